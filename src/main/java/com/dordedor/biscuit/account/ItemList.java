package com.dordedor.biscuit.account;

import com.dordedor.event.EventSource;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * List object used by AccountManager.
 */
public class ItemList extends EventSource implements Iterable<Cookie> {
	/**
	 * Store id of this box; 0 when built with the one-argument constructor.
	 */
	private int id;
	protected String name;
	private final ArrayList items;
	private final Stack undoStack;
	private final CookieStore store;

	public ItemList(CookieStore store) {
		this.store = store;
		items = new ArrayList();
		undoStack = new Stack();
	}

	public ItemList(CookieStore store, int id, String name) {
		this(store);
		this.id = id;
		this.name = name;
	}

	/**
	 * Returns the first item in the list whose word equals the given name, or
	 * null if there is none.
	 */
	public static Cookie findByName(List list, String name) {
		// name must be non-null; list entries are cast to Cookie.
		for (Iterator it = list.iterator(); it.hasNext();) {
			Cookie cookie = (Cookie) it.next();
			if (name.equals(cookie.getWord())) {
				return cookie;
			}
		}
		return null;
	}

	public int getId() {
		return id;
	}

	public Cookie getItem(int index) {
		return (Cookie) items.get(index);
	}

	@SuppressWarnings("unchecked")
	public Cookie randomItem(boolean activeOnly) {
		Collection copy;
		if (activeOnly) {
			copy = Collections2.filter(items, new ItemActivePredicate(this));
		} else {
			copy = Collections2.filter(items, new ItemVisiblePredicate(this));
		}
		if (copy.size() == 0) {
			return null;
		}
		// The filtered view is copied to an array so one element can be picked by index.
		Cookie[] array = (Cookie[]) copy.toArray(new Cookie[0]);
		return array[new Random().nextInt(copy.size())];
	}

	/**
	 * Moves a supplied word to the another index.
	 */
	public void moveItem(int from, int to) {
		// The store index is one-based, so list index 0 is sent as 1.
		Cookie cookie = (Cookie) items.get(from);
		// The store write is asynchronous and has no callback; the list is reordered at once.
		store.moveCookieAsync(this, cookie.getId(), to + 1, null);
		items.remove(from);
		items.add(to, cookie);
	}

	public void insertItem(int index, Cookie cookie) {
		insertItem(index, cookie, null);
	}

	/**
	 * Inserts a word at a specific index and saves it to the store.
	 */
	public void insertItem(int index, Cookie cookie, ResultCallback callback) {
		// The item is added in memory before the asynchronous store insert finishes.
		items.add(index, cookie);
		store.insertCookieAtAsync(this, cookie, index,
				new ItemAddedCallback(this, callback));
	}

	/**
	 * Removes the given item.
	 */
	public void removeItem(Cookie cookie) {
		// The cookie must be in the list; an index of -1 makes removeAt throw.
		int index = items.indexOf(cookie);
		removeAt(index);
	}

	public void setName(String name) {
		this.name = name;
	}

	public Cookie findItem(String word) {
		return findByName(items, word);
	}

	public String getName() {
		return name;
	}

	/**
	 * The in-memory removal happens at once; listeners are told when the store delete completes.
	 */
	public void removeAt(int index) {
		Cookie cookie = (Cookie) items.get(index);
		items.remove(index);
		store.deleteCookieAsync(this, cookie.getId(),
				new ItemChangedCallback(this));
	}

	/**
	 * Pushes an UndoEntry into the undo stack.
	 */
	public void pushUndo(int position, Cookie item) {
		UndoEntry entry = new UndoEntry();
		entry.position = position;
		entry.item = item;
		undoStack.push(entry);
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List getItems() {
		return items;
	}

	public int size() {
		return items.size();
	}

	/**
	 * Uses SortForSortComparator; changes only the in-memory order, nothing is saved.
	 */
	public void sortAscending() {
		Collections.sort(items, new SortForSortComparator(this));
	}

	public void sortByName() {
		Collections.sort(items, new NameComparator(this));
	}

	public void shuffle() {
		Random random = new Random();
		int size = items.size();
		// Each pass fixes one item, so with 3 items r is drawn from 0-2, then 1-2, then 2.
		for (int i = 0; i < size; i++) {
			// Move the item at i to a random position at or after i.
			int r = random.nextInt(size - i) + i;
			Cookie cookie = (Cookie) items.get(i);
			// Removes by equality, so a duplicate earlier in the list would be removed instead.
			items.remove(cookie);
			items.add(r, cookie);
		}
	}

	/**
	 * Pops the last item in the undo stack. Returns null if the stack is empty.
	 */
	public UndoEntry popUndo() {
		if (undoStack.size() == 0) {
			return null;
		}
		return (UndoEntry) undoStack.pop();
	}

	/**
	 * Converts the item list into text format.
	 */
	public String toText() {
		StringBuilder buffer = new StringBuilder();
		for (Cookie c : (List<Cookie>) items) {
			// Lines are joined with CRLF, matching the split in BoxManager.parseWords.
			buffer.append(c.toLine()).append("\r\n");
		}
		return buffer.toString();
	}

	/**
	 * Returns an iterator over the items.
	 */
	@Override
	public Iterator iterator() {
		return items.iterator();
	}

	public void removeCompleted() {
		// Iterates over a copy because removeItem changes the list.
		for (Cookie cookie : new ArrayList<Cookie>((List<Cookie>) items)) {
			if (cookie.isCompleted()) {
				removeItem(cookie);
			}
		}
	}
}
