/*
 * Holds the in-memory list of word boxes loaded from the CookieStore, tracks which box is current,
 * and copies each change into the store asynchronously while firing events for listeners. The
 * settings, store, history and wordLookup fields are assigned from outside before init() runs, and
 * init loads the boxes, builds the eaten-cookie holder and zeroes the pending count in that order.
 * The selection is held both as currentIndex (persisted as a box id in settings) and as
 * currentBox. selectFirstBox turns the index into currentBox, so code that reorders or removes
 * boxes recomputes currentIndex from currentBox. Words arrive through addWord, handleIntent,
 * importFile and addWords.
 */
package com.dordedor.biscuit.account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import com.dordedor.biscuit.dictionary.DictionaryManager;
import com.dordedor.biscuit.event.EventDispatcher;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.UsageLogger;
import com.google.common.collect.Iterables;
import com.google.common.io.Files;

/**
 * Manages the word boxes and the current box selection.
 */
public class BoxManager extends EventDispatcher {
	BiscuitPreferences settings;
	CookieStore store;
	UsageLogger history;
	DictionaryManager wordLookup;

	/**
	 * Raw list of ItemList in display order; every index parameter in this class refers to it, and
	 * loadBoxes replaces it as a whole.
	 */
	List boxes;
	/**
	 * Becomes -1 when no box matches, for example when the saved box id is not in the list.
	 */
	private int currentIndex;
	private ItemList currentBox;
	private EatenCookieHolder eatenCookies;
	/**
	 * Incremented once for each word addWord starts inserting; only resetPending sets it back to
	 * zero.
	 */
	private int pendingCount;
	private boolean loaded;
	boolean eatenBoxMode;

	/**
	 * Each line is parsed against the dictionary and lines whose parse returns false are dropped,
	 * so the result can be shorter than the input.
	 */
	private ArrayList toWords(List words) {
		ArrayList list = new ArrayList();
		for (Iterator it = words.iterator(); it.hasNext();) {
			String word = (String) it.next();
			Cookie cookie = new Cookie();
			if (cookie.parse(word, wordLookup)) {
				list.add(cookie);
			}
		}
		return list;
	}

	/**
	 * Synchronous counterpart of createBox that returns the store id; a negative id from the store
	 * means nothing is added to the list and -1 is returned.
	 */
	private int addBox(String boxName, String ownerName) {
		int id = store.insertBox(boxName);
		if (id < 0) {
			return -1;
		}
		// Log operation
		history.countBakeAll();
		ItemList newBox = new ItemList(store, id, boxName);
		boxes.add(newBox);
		dispatch("event_add_list", (Object) boxName);
		return id;
	}

	private boolean isValidIndex(int index) {
		return index >= 0 && index < boxes.size();
	}

	private void initEatenCookies() {
		eatenCookies = new EatenCookieHolder(store);
	}

	/**
	 * Returns the new or existing cookie, or null when the word is rejected. Every rejected or
	 * duplicate word reports null to the callback at once, and an inserted word reports only after
	 * the store write completes, so the callback always fires exactly once.
	 */
	public Cookie addWord(String word, ResultCallback callback) {
		String text = word.trim();
		// A word made only of whitespace trims to the empty string and is rejected here.
		if ("".equals(text)) {
			if (callback != null) {
				callback.onResult(null);
			}
			return null;
		} else if ("ko".equals(wordLookup.getFromLanguageName())
				|| "es".equals(wordLookup.getFromLanguageName())
				|| text.matches("[a-zA-Z]*")) {
			// Okay to insert word
		} else {
			if (callback != null) {
				callback.onResult(null);
			}
			return null;
		}
		// Check for duplicates
		ItemList table = getCurrentBox();
		// Duplicates are found by an exact, case-sensitive match on the word in the current box.
		Cookie existingItem = table.findItem(text);
		if (existingItem != null) {
			// Already in the box; return the existing item.
			if (callback != null) {
				callback.onResult(null);
			}
			return existingItem;
		}
		String foreign = "";
		String native_ = "";
		if (!"".equals(text)) {
			// A non-null search result holds the word in position 0 and its meaning in position 1;
			// when no foreign word comes back, the typed text is stored with an empty meaning.
			String[] meaning = wordLookup.search(text, false, 0);
			if (meaning != null) {
				foreign = meaning[0];
				native_ = meaning[1];
			}
			if ("".equals(foreign)) {
				foreign = text;
				native_ = "";
			}
		}
		pendingCount++;
		Cookie cookie = new Cookie(foreign, native_);
		// insertItem adds to the in-memory list before starting the store write, so index 0
		// already holds the new cookie when the next line reads it.
		table.insertItem(0, cookie, new BoxUpdatedCallback(this, callback));
		return table.getItem(0);
	}

	public EatenCookieHolder getEatenCookies() {
		return eatenCookies;
	}

	public ItemList getBoxById(int id) {
		for (Iterator it = boxes.iterator(); it.hasNext();) {
			ItemList box = (ItemList) it.next();
			if (box.getId() == id) {
				return box;
			}
		}
		return null;
	}

	/**
	 * Moves a box from one index to another index.
	 */
	public void moveBox(int from, int to) {
		// Both indices must be in range, or nothing happens. For example, moving 0 to 2 in [A, B,
		// C] gives [B, C, A].
		if (isValidIndex(from) && isValidIndex(to)) {

			// Log operation
			history.countBakeMark();
			ItemList box = (ItemList) boxes.get(from);
			boxes.remove(from);
			boxes.add(to, box);
			// Recomputed from currentBox because the selected box may have shifted position.
			currentIndex = boxes.indexOf(currentBox);
			// The store is given a position one greater than the list index, so the move above
			// sends position 3.
			store.moveBoxAsync(box.getId(), to + 1, null);
		}
	}

	public void renameBox(int boxIndex, final String newName) {
		// Invalid names are dropped without any event; boxIndex must be in range because get
		// throws otherwise.
		if (isValidName(newName)) {
			// Log operation
			history.countBakeRepeat();
			ItemList box = (ItemList) boxes.get(boxIndex);
			String oldName = box.getName();
			box.setName(newName);
			store.renameBoxAsync(box.getId(), newName, null);
			// The event payload joins the two names with an arrow, for example "Fruit->Fruits".
			dispatch("event_change_list_name", (Object) (oldName + "->" + newName));
		}
	}

	/**
	 * Handles a deep link intent by its host: add, addJSON and x-callback-url.
	 * Calls the callback directly when nothing was added.
	 */
	public void handleIntent(Intent intent, ResultCallback callback) {
		// Set only when at least one word was handed on, so the caller's callback fires directly
		// when the intent added nothing; the callback must be non-null for that path.
		boolean handled = false;
		Uri url = intent.getData();
		if (url != null) {
			String host = url.getHost();
			if ("add".equals(host)) {
				// The whole query string, not a named parameter, is taken as the single word.
				String word = (url.getQuery() != null) ? url.getQuery() : "";
				addWord(word, callback);
				intent.setData(null);
				handled = true;
			} else if ("addJSON".equals(host)) {
				JSONArray array = null;
				try {
					array = new JSONArray(url.getQuery());
				} catch (JSONException exception) {
				}
				if (array != null && array.length() > 0) {
					// The count lives in a one-element array so that every CountdownCallback
					// created below decrements the same value.
					int[] counter = { array.length() };
					for (int i = 0; i < array.length(); i++) {
						String word = "";
						try {
							word = array.getString(i);
						} catch (JSONException se) {
							// Ignore
						}
						// An element that cannot be read as a string stays empty; addWord rejects
						// it but still calls back, so the countdown still reaches zero.
						addWord(word, new CountdownCallback(this, counter,
								callback));
					}
					handled = true;
				}
				// The data is cleared so that a later call with the same intent finds nothing to
				// handle.
				intent.setData(null);
			} else if ("x-callback-url".equals(host)) {
				List<String> crumbs = url.getPathSegments();
				String cmd = (crumbs.size() > 0) ? crumbs.get(0) : "";
				if ("add".equals(cmd)) {
					String boxName = url.getQueryParameter("box");
					if (!TextUtils.isEmpty(boxName)) {
						// Despite its name, removeBox selects the box with this name and makes it
						// current, so the word below goes into that box.
						removeBox(boxName);
					}
					String word = url.getQueryParameter("word");
					if (!TextUtils.isEmpty(word)) {
						String meaning = url.getQueryParameter("meaning");
						if (!TextUtils.isEmpty(meaning)) {
							// With a meaning supplied the cookie is inserted directly, skipping
							// the language check, the duplicate check, the dictionary lookup and
							// the pending count.
							Cookie cookie = new Cookie(word, meaning);
							getCurrentBox().insertItem(0, cookie,
									new BoxRefreshCallback(this, callback));
						} else {
							addWord(word, callback);
						}
						handled = true;
					}
				}
				intent.setData(null);
			}
		}
		if (!handled) {
			callback.onResult(null);
		}
	}

	/**
	 * Selects the box with the supplied name, if there is one.
	 */
	public void removeBox(String box) {
		// Only the first box whose name matches exactly is selected; selectBox records the index
		// and persisted id, and selectFirstBox then turns it into currentBox and fires the event.
		// With no match, nothing changes.
		for (int i = 0; i < boxes.size(); i++) {
			ItemList iList = (ItemList) boxes.get(i);
			if (box.equals(iList.getName())) {
				selectBox(i);
				selectFirstBox();
				break;
			}
		}
	}

	/**
	 * Reads the given file line by line and imports it into the named box.
	 */
	public void importFile(String boxName, File file) {
		try {
			// Lines are read as UTF-8; a missing or unreadable file is caught below and imports
			// nothing.
			List<String> words = Files.readLines(file, com.google.common.base.Charsets.UTF_8);
			ArrayList list = toWords(words);
			addWords(boxName, list);
		} catch (FileNotFoundException fe) {
		} catch (IOException io) {
		}
	}

	/**
	 * Asynchronously adds a new empty box with the supplied name.
	 */
	public void createBox(String boxName, String ownerName) {
		// The new box appears in the list only later, when the store calls back with a
		// non-negative id.
		store.insertBoxAsync(boxName, new BoxCreatedCallback(this, boxName));
	}

	/**
	 * Replaces the words of the named box, creating the box if needed.
	 */
	public void addWords(String currentListName, ArrayList newWords) {
		// The box is looked up by exact name and created synchronously when absent; the id it ends
		// up with is the one passed to replaceCookies, which receives the parsed words.
		ItemList foundList = findBoxByName(currentListName);
		int index;
		if (foundList == null) {
			index = addBox(currentListName, null);
		} else {
			index = foundList.getId();
		}
		store.replaceCookies(index, newWords);
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * A user who skipped login has only the lists on this device, so they are all there is.
	 */
	public void handleSkippedLogin() {
		setLoaded(true);
	}

	/**
	 * True while the main screen shows the learned words instead of a list.
	 */
	public void setEatenBoxMode(boolean eatenBoxMode) {
		this.eatenBoxMode = eatenBoxMode;
	}

	public void resetPending() {
		pendingCount = 0;
	}

	/**
	 * Only an actual change of index is logged. An index outside the list, such as -1, clears the
	 * persisted box id, and currentBox is not touched here.
	 */
	public void selectBox(int boxIndex) {
		if (currentIndex != boxIndex) {
			history.countBakeSpeak();
		}
		currentIndex = boxIndex;
		if (currentIndex >= 0 && currentIndex < boxes.size()) {
			ItemList list = (ItemList) boxes.get(currentIndex);
			settings.getCurrentBoxId().put(list.getId());
		} else {
			settings.getCurrentBoxId().remove();
		}
	}

	public void renameBoxNamed(String oldName, String newName) {
		// Null and empty names are rejected first, which also keeps isValidName from being called
		// on null.
		if (newName == null || "".equals(newName) || !isValidName(newName)) {
			return;
		}
		int index = Iterables.indexOf(boxes,
				new BoxNameMatchPredicate(this, oldName));
		if (index >= 0) {
			renameBox(index, newName);
		}
	}

	public boolean isValidName(String name) {
		// Rejects a name containing any of nine characters, such as "a/b" or "why?". An empty name
		// passes this check.
		return name.indexOf("\\") < 0 && name.indexOf("/") < 0
				&& name.indexOf(":") < 0 && name.indexOf("*") < 0
				&& name.indexOf("?") < 0 && name.indexOf("\"") < 0
				&& name.indexOf("<") < 0 && name.indexOf(">") < 0
				&& name.indexOf("|") < 0;
	}

	public int getPending() {
		return pendingCount;
	}

	public void deleteBox(int boxIndex) {
		// Log operation
		history.countBakeDelete();
		ItemList list = (ItemList) boxes.get(boxIndex);
		int id = list.getId();
		String name = list.getName();
		// The store deletion runs without a callback, and the box is removed from the list
		// immediately.
		store.deleteBoxAsync(id, (ResultCallback) null);
		boxes.remove(boxIndex);
		// The current list keeps its place; when it is the one deleted, the first list takes over.
		currentIndex = boxes.indexOf(currentBox);
		selectFirstBox();
		dispatch("event_delete_list", (Object) name);
	}

	/**
	 * Checks to see if that name is already taken by another box.
	 */
	public boolean isNameUnique(String boxName) {
		// The comparison is case-insensitive in the default locale, so "Fruit" counts as taken
		// when "fruit" exists. An empty name is never unique.
		if (boxName.equals("")) {
			return false;
		}
		for (Iterator it = boxes.iterator(); it.hasNext();) {
			ItemList list = (ItemList) it.next();
			String name = list.getName().toLowerCase(Locale.getDefault());
			if (name.equals(boxName.toLowerCase(Locale.getDefault()))) {
				return false;
			}
		}
		return true;
	}

	void init() {
		// loadBoxes must run first because it reads the store and settings and sets the current
		// box.
		loadBoxes();
		initEatenCookies();
		resetPending();
	}

	/**
	 * Deletes a box with a supplied name.
	 */
	public void deleteBoxNamed(String boxName) {
		// Only the first box whose name matches exactly is deleted; no match leaves everything
		// unchanged.
		int index = Iterables.indexOf(boxes,
				new BoxNamePredicate(this, boxName));
		if (index >= 0) {
			deleteBox(index);
		}
	}

	/**
	 * Adds a new word to the current list.
	 */
	public Cookie addWordToCurrent(String word) {
		return addWord(word, null);
	}

	/**
	 * Loads all box data and saves it to memory.
	 */
	public void loadBoxes() {
		boxes = store.listBoxes();
		for (Iterator it = boxes.iterator(); it.hasNext();) {
			ItemList list = (ItemList) it.next();
			// Cookies are loaded into every box before any event fires, so listeners see full
			// lists.
			store.loadCookies(list);
		}
		fireEvent("event_update_box_list");
		// The saved id is restored as an index; when the box is not found the index is -1 and
		// selectFirstBox falls back to the first box.
		int savedBoxId = settings.getCurrentBoxId().get();
		currentIndex = Iterables.indexOf(boxes, new BoxIdPredicate(this, savedBoxId));
		selectFirstBox();
	}

	/**
	 * Matching is exact and case-sensitive, unlike isNameUnique.
	 */
	public ItemList findBoxByName(String boxName) {
		List boxes = getBoxes();
		for (Iterator it = boxes.iterator(); it.hasNext();) {
			ItemList sList = (ItemList) it.next();
			if (sList.getName().equals(boxName)) {
				return sList;
			}
		}
		return null;
	}

	/**
	 * Selects and fires an onUpdateCurrentBox event.
	 */
	public void selectFirstBox() {
		// A non-negative current index is used as it stands. A negative one falls back to index 0,
		// which is also persisted. An empty list returns without firing the event and leaves
		// currentBox unchanged.
		int index = getCurrentIndex();
		if (index < 0) {
			if (boxes.size() == 0) {
				return;
			}
			index = 0;
			selectBox(index);
		}
		currentBox = (ItemList) boxes.get(index);
		fireEvent("event_update_current_box");
	}

	public ItemList getCurrentBox() {
		return currentBox;
	}

	/**
	 * Parses lines of text into words.
	 */
	public ArrayList parseWords(String data) {
		// Splits only on CRLF, the separator ItemList.toText writes, so the text it exports parses
		// back into the same lines.
		return toWords(Arrays.asList(data.split("\r\n")));
	}

	public List getBoxes() {
		return boxes;
	}

	/**
	 * Returns null when the current index is outside the list.
	 */
	public String getCurrentBoxName() {
		if (currentIndex >= 0 && currentIndex < boxes.size()) {
			return ((ItemList) boxes.get(currentIndex)).getName();
		}
		return null;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
