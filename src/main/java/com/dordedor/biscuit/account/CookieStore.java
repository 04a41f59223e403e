/*
 * Persists named boxes, the ordered cookie rows in each box (word, meaning, flags, dates) and a
 * log of eaten cookies in SQLite through one CookieDatabaseHelper. Boxes and cookies keep an
 * `order` column. Inserts, moves and deletes renumber it with a pair of UPDATEs that first negate
 * the affected rows and then flip them back shifted by one. Editing a box or its cookies marks the
 * box dirty. toJson exports each box as a tombstone, a full record or an id/revision reference,
 * and mergeJson applies a returned document, storing server ids and clearing dirty. The *Async
 * methods do their work on the calling thread and then pass the result to the callback.
 */
package com.dordedor.biscuit.account;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dordedor.login.JsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookieStore {
	
	/**
	 * Every method gets its readable or writable database from this helper when it runs, rather
	 * than keeping one open in a field.
	 */
	private final CookieDatabaseHelper helper;
	
	public CookieStore(Context context) {
		this.helper = new CookieDatabaseHelper(context);
	}
	
	/**
	 * Appends the box after all existing ones at position max order + 1 and returns the new row id
	 * cast to int. The -1 branch is taken only when that computed position is negative.
	 */
	public int insertBox(String name) {
		int order = getMaxBoxOrder();
		if (order >= 0) {
			SQLiteDatabase db = helper.getWritableDatabase();
			SQLiteStatement stat = db.compileStatement("INSERT INTO cookie_boxes (name, `order`) VALUES (?, ?)");
			stat.bindString(1, name);
			stat.bindLong(2, order);
			return (int)stat.executeInsert();
		}
		return -1;
	}
	
	/**
	 * Runs insertBox synchronously and hands the new id, or -1, to cb.
	 */
	public void insertBoxAsync(String name, ResultCallback cb) {
		deliver(cb, insertBox(name));
	}
	
	
	/**
	 * Returns ItemList objects carrying only id and name, in box order, each bound to this store.
	 * Their cookies are not read here; loadCookies fills them.
	 */
	public List listBoxes() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// should not return ones marked as deleted locally
		Cursor cursor = db.rawQuery("SELECT id, name FROM cookie_boxes WHERE NOT(deleted=1) OR deleted IS NULL ORDER BY `order`", null);
		ArrayList boxes = new ArrayList();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String name = cursor.getString(1);
			boxes.add(new ItemList(this, id, name));
		}
		cursor.close();
		return boxes;
	}
	public void moveBoxAsync(int boxId, int order, ResultCallback cb) {
		deliver(cb, moveBox(boxId, order));
	}
	public void deleteBoxAsync(int boxId, ResultCallback cb) {
		deliver(cb, deleteBox(boxId));
	}
	public void renameBoxAsync(int boxId, String name, ResultCallback cb) {
		deliver(cb, renameBox(boxId, name));
	}
	public void insertEatenCookieAsync(EatenCookie cookie, ResultCallback cb) {
		deliver(cb, insertEatenCookie(cookie));
	}
	public void moveCookieAsync(ItemList box, int cookieId, int order, ResultCallback cb) {
		deliver(cb, moveCookie(box, cookieId, order));
	}
	public void deleteCookieAsync(ItemList box, int cookieId, ResultCallback cb) {
		deliver(cb, deleteCookie(box, cookieId));
	}
	/**
	 * The boolean from insertCookieAt is dropped and the callback receives null, unlike the other
	 * wrappers, which pass on the operation's result.
	 */
	public void insertCookieAtAsync(ItemList mBox, Cookie cookie, int idx, ResultCallback cb) {
		insertCookieAt(mBox, cookie, idx);
		deliver(cb, null);
	}
	public void updateCookieAsync(ItemList mBox, Cookie cookie, ResultCallback cb) {
		deliver(cb, updateCookie(mBox, cookie));
	}
	/**
	 * A null callback is skipped, so any async wrapper can be called without one.
	 */
	void deliver(ResultCallback cb, Object o) {
		if (cb != null) cb.onResult(o);
	}
	/**
	 * The callback receives true even if mergeJson stopped early, because mergeJson catches its
	 * own JSONException.
	 */
	public void mergeJsonAsync(JSONObject oldJson, JSONObject updatedJson, ResultCallback cb) {
		mergeJson(oldJson, updatedJson);
		deliver(cb, true);
	}
	
	
	/**
	 * Builds {"schema":1,"boxes":[...]} over every box row, tombstones included. Each entry
	 * carries the local row id as "_recordId" so a later mergeJson can match entries back to rows.
	 * Created dates are stamped first so no cookie is exported with a date of 0.
	 */
	public JSONObject toJson() {
		stampCreatedDates();
		
		SQLiteDatabase db = helper.getReadableDatabase();
		// COALESCE turns a NULL server_id into a zero-length string, which the length test below
		// treats as a box never stored on the server.
		Cursor cursor = db.rawQuery("SELECT id, name, COALESCE(server_id, ''), revision, dirty, deleted FROM cookie_boxes", null);
		
		JSONArray boxesJson = new JSONArray();
		while (cursor.moveToNext()) {
			int rid = cursor.getInt(0);
			String name = cursor.getString(1);
			String serverId = cursor.getString(2);
			int revision = cursor.getInt(3);
			boolean dirty = cursor.getInt(4) != 0;
			boolean deleted = cursor.getInt(5) != 0;
			
			JsonBuilder box = new JsonBuilder()
				.putInt("_recordId", rid);
					
			// The checks run in this order, so a deleted box is always sent as a tombstone even if
			// it is dirty. An unsynced box sends its name and cookies without an id. A synced,
			// dirty box sends id, revision, name and cookies. A synced, clean box sends only id
			// and revision as a reference.
			if (deleted) {
				box.putObject("id", serverId)
				.putBoolean("deleted", true);
			} else if (serverId.length() == 0) {
				box.putObject("name", name)
				.putObject("cookies", getCookiesJson(rid));
			} else if (dirty) {
				box.putObject("id", serverId)
				.putInt("revision", revision)
				.putObject("name", name)
				.putObject("cookies", getCookiesJson(rid));
			} else {
				box.putObject("id", serverId)
				.putInt("revision", revision);
			}
			boxesJson.put(box);
		}
		cursor.close();
		
		return new JsonBuilder()
			.putInt("schema", 1)
			.putObject("boxes", boxesJson);
	}
	
	
	/**
	 * Walks the boxes of both documents in step, pairing entry i of oldJson with entry i of
	 * updatedJson. The updatedJson entry supplies the local "_recordId". A JSONException anywhere
	 * ends the whole walk, and boxes already handled stay applied.
	 */
	public void mergeJson(JSONObject oldJson, JSONObject updatedJson) {
		try {
			JSONArray oldBoxes = oldJson.getJSONArray("boxes");
			JSONArray updatedBoxes = updatedJson.getJSONArray("boxes");
			
			for (int i = 0; i < oldBoxes.length(); i++) {
				JSONObject oldBox = oldBoxes.isNull(i) ? null : oldBoxes.getJSONObject(i);
				JSONObject updatedBox = i < updatedBoxes.length() ? updatedBoxes.getJSONObject(i) : null;
				
				// A null entry in oldJson means the box is gone, so the paired local row is
				// removed with forced set: the row is deleted outright and no tombstone is left.
				if (oldBox == null) {
					// this resource is deleted
					if (updatedBox != null) {
						removeBox(updatedBox.getInt("_recordId"), true);
					}
					
				} else if (oldBox.has("name") || oldBox.has("cookies")) {
					// full version
					int _rid;
					// With no paired updated entry the box is not known locally, so a new box is
					// appended at the end and its id is used below.
					if (updatedBox == null) {
						_rid = insertBox(oldBox.getString("name"));
						
					} else {
						_rid = updatedBox.getInt("_recordId");
						renameBox(_rid, oldBox.getString("name"));
					}
					
					// The order of these calls matters. renameBox and insertCookiesFromJson both
					// set dirty=1, and updateBoxServerId then resets it to 0, so the box counts as
					// in sync after the merge.
					insertCookiesFromJson(_rid, oldBox.getJSONArray("cookies"));
					updateBoxServerId(_rid, oldBox.getString("id"), oldBox.getInt("revision"));
					
				} else {
					// reference version
					if (updatedBox != null) {
						// A reference entry changes no content; only the server id and revision
						// are written, which also clears dirty.
						int _rid = updatedBox.getInt("_recordId");
						updateBoxServerId(_rid, oldBox.getString("id"), oldBox.getInt("revision"));
					}
				}
			}
		} catch (JSONException e) {
		}
	}
	
	
	/**
	 * Empties all three tables; no renumbering is needed because no rows remain.
	 */
	public void clearAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DELETE FROM eaten_cookies");
		db.execSQL("DELETE FROM cookies");
		db.execSQL("DELETE FROM cookie_boxes");
	}
	
	
	/**
	 * Cookies saved with a created_date of 0, such as those written by updateCookie or
	 * insertCookieAt with a null date, get the current time in milliseconds since the epoch, bound
	 * as a double.
	 */
	private void stampCreatedDates() {
		SQLiteDatabase db = helper.getWritableDatabase();
		
		long now = Calendar.getInstance().getTime().getTime();
		SQLiteStatement nstat = db.compileStatement("UPDATE cookies SET created_date=? WHERE created_date=0");
		nstat.bindDouble(1, now);
		nstat.execute();
	}
	
	/**
	 * Returns -1 when no row has this id; if the loop saw several rows it would keep the last
	 * value.
	 */
	private int getBoxOrder(int recordId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT `order` FROM cookie_boxes WHERE id=?", new String[] { String.valueOf(recordId) });
		int rt = -1;
		while (cursor.moveToNext()) {
			rt = cursor.getInt(0);
		}
		cursor.close();
		return rt;
	}
	
	/**
	 * SQL MAX skips the NULL orders of tombstones, so they do not affect the next position. For
	 * live orders 1, 2, 3 this returns 4.
	 */
	private int getMaxBoxOrder() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT MAX(`order`) FROM cookie_boxes", null);
		int rt = -1;
		while (cursor.moveToNext()) {
			rt = cursor.getInt(0) + 1;
		}
		cursor.close();
		return rt;
	}
	
	
	/**
	 * A box counts as synced when its server_id is not NULL. removeBox uses this to choose between
	 * a tombstone and a real delete.
	 */
	private boolean boxHasServerId(int rid) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT server_id FROM cookie_boxes WHERE id=?", new String[] { String.valueOf(rid)});
		boolean isSynced = false;
		while (cursor.moveToNext()) {
			//get synced id flag
			String sid = cursor.getString(0);
			if (sid != null) {
				isSynced = true;
			}
		}
		cursor.close();
		return isSynced;
	}
	
	/**
	 * Cookie counterpart of getBoxOrder; returns -1 when the id is not found.
	 */
	private int getCookieOrder(int cookieId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT `order` FROM cookies WHERE id=?", new String[] { String.valueOf(cookieId) });
		int rt = -1;
		while (cursor.moveToNext()) {
			rt = cursor.getInt(0);
		}
		cursor.close();
		return rt;
	}
	
	public boolean removeBox(int boxId, boolean forced) {
		
		SQLiteDatabase db = helper.getWritableDatabase();
		// With forced set, or when the box has no server id, the row is deleted outright; either
		// way the boxes after it move up to close the gap. A tombstone has no order (read as 0).
		int boxOrder = getBoxOrder(boxId);
		if (!forced && boxHasServerId(boxId)) {
			// The tombstone keeps the row so toJson can still report its server id with
			// deleted=true. The name is replaced by a timestamped placeholder, and the order is
			// cleared so the box drops out of the numbering and out of getMaxBoxOrder.
			SQLiteStatement setnullorder = db.compileStatement("UPDATE cookie_boxes SET `order`=NULL, deleted=1, name=? WHERE id=?");
			setnullorder.bindString(1, "deleted box when : "+Calendar.getInstance().getTimeInMillis());
			setnullorder.bindLong(2, boxId);
			setnullorder.execute();
		} else {
			SQLiteStatement stat = db.compileStatement("DELETE FROM cookie_boxes WHERE id=?");
			stat.bindLong(1, boxId);
			stat.execute();
		}
		// Closes the gap. For boxes at 1..4, deleting position 2 makes pushback turn 3 and 4 into
		// -3 and -4, and pullup then turns them into 2 and 3. Pullup matches only negated rows, so
		// no row is shifted twice. A position of 0 or -1 skips renumbering.
		if (boxOrder > 0) {
			SQLiteStatement pushback = db.compileStatement("UPDATE cookie_boxes SET `order`=-`order` WHERE `order`>?");
			pushback.bindLong(1, boxOrder);
			pushback.execute();
			
			SQLiteStatement pullup = db.compileStatement("UPDATE cookie_boxes SET `order`=-`order`-1 WHERE -`order`>?");
			pullup.bindLong(1, boxOrder);
			pullup.execute();
		}
		return true;
	}
	
	/**
	 * dirty=1 makes toJson send a synced box's full name and cookies instead of a bare reference.
	 * updateBoxServerId sets it back to 0.
	 */
	private void markBoxDirty(int boxId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteStatement stat = db.compileStatement("UPDATE cookie_boxes SET dirty=1 WHERE id=?");
		stat.bindLong(1, boxId);
		stat.execute();
	}
	
	/**
	 * Exports the box's cookies in order under the short keys w, m, f, c, u and l. f packs
	 * checked=0x01, dimmed=0x02 and user_meaning=0x04, so a checked cookie with a user meaning
	 * gets f=5.
	 */
	private JSONArray getCookiesJson(int boxId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT word, meaning, checked, dimmed, user_meaning, created_date, uri, language"
				+ " FROM cookies WHERE box_id=? ORDER BY `order`", new String[] { String.valueOf(boxId)});
		JSONArray cookiesJson = new JSONArray();
		while (cursor.moveToNext()) {
			String word = cursor.getString(0);
			String meaning = cursor.getString(1);
			boolean checked = cursor.getInt(2) != 0;
			boolean dimmed = cursor.getInt(3) != 0;
			boolean userMeaning = cursor.getInt(4) != 0;
			double createdDate = cursor.getDouble(5);
			int uri = cursor.getInt(6);
			int lang = cursor.getInt(7);
			
			int flags = 0;
			if (checked) {
				flags |= 0x01;
			}
			if (dimmed) {
				flags |= 0x02;
			}
			if (userMeaning) {
				flags |= 0x04;
			}
			
			JsonBuilder cookieJson = new JsonBuilder()
				.putObject("w", word)
				.putObject("m", meaning)
				.putInt("f", flags)
				.putDouble("c", createdDate)
				.putInt("u", uri)
				.putInt("l", lang);
			
			cookiesJson.put(cookieJson);
		}
		cursor.close();
		
		return cookiesJson;
	}
	

	
	/**
	 * Stores the server's id and revision and resets dirty to 0, so the next toJson sends this box
	 * as a reference unless it is edited again.
	 */
	private boolean updateBoxServerId(int rid, String sid, int revision) {
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteStatement updateBox = db.compileStatement("UPDATE cookie_boxes SET server_id=?, revision=?, dirty=0 WHERE id=?");
		updateBox.bindString(1, sid);
		updateBox.bindLong(2, revision);
		updateBox.bindLong(3, rid);
		updateBox.execute();
		return true;
	}
	
	/**
	 * Replaces all cookies of the box with the array's entries, numbered 1, 2, 3 in array order.
	 * Missing f, c, u and l default to 0, while an entry lacking w or m throws inside the try and
	 * is not inserted. The box is marked dirty first; mergeJson clears that afterwards.
	 */
	private boolean insertCookiesFromJson(int boxId, JSONArray cookieArray) {
		markBoxDirty(boxId);
		SQLiteDatabase db = helper.getWritableDatabase();
		
		SQLiteStatement em = db.compileStatement("DELETE FROM cookies WHERE box_id=?");
		em.bindLong(1, boxId);
		em.execute();
		
		SQLiteStatement stat = db.compileStatement("INSERT INTO cookies (box_id, `order`, word, meaning, checked, dimmed, user_meaning, created_date, uri, language) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		
		int n = 1;
		for (int i = 0; i < cookieArray.length(); i++) {
			try {
				JSONObject cookieJson = cookieArray.getJSONObject(i);
				String word = cookieJson.getString("w");
				String meaning = cookieJson.getString("m");
				int flags = cookieJson.optInt("f", 0);
				boolean checked = (flags & 0x01) != 0;
				boolean dimmed = (flags & 0x02) != 0;
				boolean userMeaning = (flags & 0x04) != 0;
				double createdDate = cookieJson.optDouble("c", 0);
				int uri = cookieJson.optInt("u", 0);
				int lang = cookieJson.optInt("l", 0);
				
				stat.bindLong(1, boxId);
				stat.bindLong(2, n);
				stat.bindString(3, word);
				stat.bindString(4, meaning);
				stat.bindLong(5, checked ? 1 : 0L);
				stat.bindLong(6, dimmed ? 1 : 0L);
				stat.bindLong(7, userMeaning ? 1 : 0L);
				stat.bindDouble(8, createdDate);
				stat.bindLong(9, uri);
				stat.bindLong(10, lang);
				stat.executeInsert();
			} catch (JSONException e) {
			}
			n++;
		}
		return true;
	}
	
	/**
	 * Four steps. s1 sets the moved row's order to NULL so the range updates skip it. s2 negates
	 * the rows between the old and new positions, s3 flips them back shifted by one, and s4 places
	 * the box. With 1..5, moving 2 to 4 turns 3 and 4 into 2 and 3. Moving 4 to 2 turns 2 and 3
	 * into 3 and 4.
	 */
	public boolean moveBox(int boxId, int newOrder) {
		SQLiteDatabase db = helper.getWritableDatabase();
		
		int origOrder = getBoxOrder(boxId);
		// Nothing to renumber when the position is unchanged; this also returns true when the box
		// is not found and newOrder is -1.
		if (origOrder == newOrder) return true;
		
		SQLiteStatement s1 = db.compileStatement("UPDATE cookie_boxes SET `order`=NULL WHERE id=?");
		s1.bindLong(1, boxId);
		s1.execute();
		s1.close();
		
		SQLiteStatement s2;
		if (origOrder < newOrder) {
			s2 = db.compileStatement("UPDATE cookie_boxes SET `order`=-`order` WHERE `order`>? AND `order`<=?");
		} else {
			s2 = db.compileStatement("UPDATE cookie_boxes SET `order`=-`order` WHERE `order`<? AND `order`>=?");
		}
		s2.bindLong(1, origOrder);
		s2.bindLong(2, newOrder);
		s2.execute();
		s2.close();
		
		SQLiteStatement s3;
		if (origOrder < newOrder) {
			s3 = db.compileStatement("UPDATE cookie_boxes SET `order`=-`order`-1 WHERE -`order`>? AND -`order`<=?");
		} else {
			s3 = db.compileStatement("UPDATE cookie_boxes SET `order`=-`order`+1 WHERE -`order`<? AND -`order`>=?");
		}
		s3.bindLong(1, origOrder);
		s3.bindLong(2, newOrder);
		s3.execute();
		
		SQLiteStatement s4 = db.compileStatement("UPDATE cookie_boxes SET `order`=? WHERE id=?");
		s4.bindLong(1, newOrder);
		s4.bindLong(2, boxId);
		s4.execute();
		
		return true;
	}
	
	/**
	 * User-facing delete: a synced box becomes a tombstone, and an unsynced one is deleted
	 * outright.
	 */
	public boolean deleteBox(int boxId) {
		return removeBox(boxId, false);
	}
	
	/**
	 * Sets dirty even if the name is unchanged, so a synced box is sent in full on the next
	 * toJson.
	 */
	public boolean renameBox(int boxId, String name) {
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteStatement stat = db.compileStatement("UPDATE cookie_boxes SET name=?, dirty=1 WHERE id=?");
		stat.bindString(1, name);
		stat.bindLong(2, boxId);
		stat.execute();
		
		return true;
	}
	
	/**
	 * Same rewrite as insertCookiesFromJson but from Cookie objects. List position i becomes order
	 * i+1, and the box is marked dirty.
	 */
	public boolean replaceCookies(int boxId, ArrayList newCookies) {
		markBoxDirty(boxId);
		
		SQLiteDatabase db = helper.getWritableDatabase();
		
		SQLiteStatement em = db.compileStatement("DELETE FROM cookies WHERE box_id=?");
		em.bindLong(1, boxId);
		em.execute();
		
		SQLiteStatement stat = db.compileStatement("INSERT INTO cookies (box_id, `order`, word, meaning, checked, dimmed, user_meaning, created_date, uri, language) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		
		int n = 1;
		for (Object cookieObj : newCookies) {
			Cookie cookie = (Cookie) cookieObj;
			stat.bindLong(1, boxId);
			stat.bindLong(2, n);
			stat.bindString(3, cookie.getWord());
			stat.bindString(4, cookie.getMeaning());
			stat.bindLong(5, cookie.isChecked() ? 1 : 0L);
			stat.bindLong(6, cookie.isDimmed() ? 1 : 0L);
			stat.bindLong(7, cookie.hasUserMeaning() ? 1 : 0L);
			stat.bindDouble(8, cookie.getCreatedDate().getTime());
			stat.bindLong(9, cookie.getUri());
			stat.bindLong(10, cookie.getLanguage());
			stat.executeInsert();
			
			n++;
		}
		return true;
	}
	
	/**
	 * Stores the eaten date as milliseconds bound as a double, then writes the generated row id
	 * back into the cookie.
	 */
	public boolean insertEatenCookie(EatenCookie cookie) {
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteStatement stat = db.compileStatement("INSERT INTO eaten_cookies (original_box_id, eaten_date, word, meaning) VALUES (?, ?, ?, ?)");
		stat.bindLong(1, cookie.getOriginalBoxId());
		stat.bindDouble(2, cookie.getEatenDate().getTime());
		stat.bindString(3, cookie.getWord());
		stat.bindString(4, cookie.getMeaning());
		int id = (int)stat.executeInsert();
		cookie.setId(id);
		
		return true;
	}
	
	public void deleteEatenCookieAsync(int recordId, ResultCallback cb) {
		deliver(cb, deleteEatenCookie(recordId));
	}
	
	/**
	 * Returns true whether or not a row matched the id.
	 */
	public boolean deleteEatenCookie(int recordId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteStatement stat = db.compileStatement("DELETE FROM eaten_cookies WHERE id=?");
		stat.bindLong(1, recordId);
		stat.execute();
		return true;
	}
	
	/**
	 * Clears the holder's list first so repeated loads do not duplicate entries, then refills it
	 * newest first. Stored millisecond doubles become Date objects again.
	 */
	public boolean loadEatenCookies(EatenCookieHolder holder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT id, original_box_id, eaten_date, word, meaning FROM eaten_cookies ORDER BY eaten_date DESC", null);
		List cookies = holder.getCookies();
		cookies.clear();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			int originalBoxId = cursor.getInt(1);
			double sdate = cursor.getDouble(2);
			String word = cursor.getString(3);
			String meaning = cursor.getString(4);
			EatenCookie cookie = new EatenCookie(word, meaning, originalBoxId);
			cookie.setId(id);
			cookie.setEatenDate(new Date((long)sdate));
			cookies.add(cookie);
		}
		cursor.close();
		return true;
	}
	
	
	/**
	 * Replaces the box's item list with its rows in order, then fires "event_update" on the box so
	 * anything listening to it sees the reload.
	 */
	public boolean loadCookies(ItemList box) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT id, word, meaning, checked, dimmed, user_meaning, created_date, uri, language FROM cookies WHERE box_id=? ORDER BY `order`", new String[] { String.valueOf(box.getId()) });
		List cookies = box.getItems();
		cookies.clear();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String word = cursor.getString(1);
			String meaning = cursor.getString(2);
			boolean checked = cursor.getInt(3) != 0;
			boolean dimmed = cursor.getInt(4) != 0;
			boolean userMeaning = cursor.getInt(5) != 0;
			double date = cursor.getDouble(6);
			int uri = cursor.getInt(7);
			int language = cursor.getInt(8);
			
			Cookie cookie = new Cookie(word, meaning);
			cookie.setId(id);
			cookie.setChecked(checked);
			cookie.setDimmed(dimmed);
			cookie.setUserMeaning(userMeaning);
			cookie.setCreatedDate(new Date((long)date));
			cookie.setUri(uri);
			cookie.setLanguage(language);
			cookies.add(cookie);
		}
		cursor.close();
		box.fireEvent("event_update");
		return true;
	}
	
	public boolean deleteCookie(ItemList box, int cookieId) {
		// The position is read before the delete because the row is gone afterwards. Later cookies
		// in the same box then move up one with the negate-and-flip pair; deleting position 2 of
		// 1..4 turns 3 and 4 into 2 and 3.
		int order = getCookieOrder(cookieId);
		markBoxDirty(box.getId());
		
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteStatement stat = db.compileStatement("DELETE FROM cookies WHERE id=?");
		stat.bindLong(1, cookieId);
		stat.execute();
		
		SQLiteStatement pushback = db.compileStatement("UPDATE cookies SET `order`=-`order` WHERE box_id=? AND `order`>?");
		pushback.bindLong(1, box.getId());
		pushback.bindLong(2, order);
		pushback.execute();
		
		SQLiteStatement pullup = db.compileStatement("UPDATE cookies SET `order`=-`order`-1 WHERE box_id=? AND -`order`>?");
		pullup.bindLong(1, box.getId());
		pullup.bindLong(2, order);
		pullup.execute();
		return true;
	}
	
	/**
	 * Same four-step scheme as moveBox, limited to this box's rows by box_id. The box is marked
	 * dirty only when the position actually changes.
	 */
	public boolean moveCookie(ItemList box, int cookieId, int order) {
		SQLiteDatabase db = helper.getWritableDatabase();
		
		int oldOrder = getCookieOrder(cookieId);
		if (oldOrder == order) return true;
		
		markBoxDirty(box.getId());
		
		SQLiteStatement s1 = db.compileStatement("UPDATE cookies SET `order`=NULL WHERE id=?");
		s1.bindLong(1, cookieId);
		s1.execute();
		s1.close();
		
		SQLiteStatement s2;
		if (oldOrder < order) {
			s2 = db.compileStatement("UPDATE cookies SET `order`=-`order` WHERE box_id=? AND `order`>? AND `order`<=?");
		} else {
			s2 = db.compileStatement("UPDATE cookies SET `order`=-`order` WHERE box_id=? AND `order`<? AND `order`>=?");
		}
		s2.bindLong(1, box.getId());
		s2.bindLong(2, oldOrder);
		s2.bindLong(3, order);
		s2.execute();
		s2.close();
		
		
		SQLiteStatement s3;
		if (oldOrder < order) {
			s3 = db.compileStatement("UPDATE cookies SET `order`=-`order`-1 WHERE box_id=? AND -`order`>? AND -`order`<=?");
		} else {
			s3 = db.compileStatement("UPDATE cookies SET `order`=-`order`+1 WHERE box_id=? AND -`order`<? AND -`order`>=?");
		}
		s3.bindLong(1, box.getId());
		s3.bindLong(2, oldOrder);
		s3.bindLong(3, order);
		s3.execute();
		
		SQLiteStatement s4 = db.compileStatement("UPDATE cookies SET `order`=? WHERE id=?");
		s4.bindLong(1, order);
		s4.bindLong(2, cookieId);
		s4.execute();
		
		return true;
	}
	
	/**
	 * Overwrites every field of the row with the cookie's id. A null created date is stored as 0,
	 * which stampCreatedDates replaces with the current time before the next export. The box is
	 * marked dirty.
	 */
	public boolean updateCookie(ItemList box, Cookie cookie) {
		markBoxDirty(box.getId());
		
		SQLiteDatabase db = helper.getWritableDatabase();
		SQLiteStatement stat = db.compileStatement("UPDATE cookies SET word=?, meaning=?, checked=?, dimmed=?, user_meaning=?, created_date=?, uri=?, language=? WHERE id=?");
		stat.bindString(1, cookie.getWord());
		stat.bindString(2, cookie.getMeaning());
		stat.bindLong(3, cookie.isChecked() ? 1 : 0L);
		stat.bindLong(4, cookie.isDimmed() ? 1 : 0L);
		stat.bindLong(5, cookie.hasUserMeaning() ? 1 : 0L);
		stat.bindDouble(6, (cookie.getCreatedDate() != null) ? cookie.getCreatedDate().getTime() : 0d);
		stat.bindLong(7, cookie.getUri());
		stat.bindLong(8, cookie.getLanguage());
		stat.bindLong(9, cookie.getId());
		stat.execute();
		
		return true;
	}
	
	/**
	 * idx is zero-based and the stored order is idx+1. Rows at or after that position move down
	 * one: with orders 1..3 and idx 1, rows 2 and 3 become -2 and -3, then 3 and 4, and the new
	 * cookie takes order 2. The generated id is written back into the cookie.
	 */
	public boolean insertCookieAt(ItemList box, Cookie cookie, int idx) {
		markBoxDirty(box.getId());
		
		SQLiteDatabase db = helper.getWritableDatabase();
		
		SQLiteStatement pushback = db.compileStatement("UPDATE cookies SET `order`=-`order` WHERE box_id=? AND `order`>=?");
		pushback.bindLong(1, box.getId());
		pushback.bindLong(2, idx+1);
		pushback.execute();
		
		SQLiteStatement pullup = db.compileStatement("UPDATE cookies SET `order`=-`order`+1 WHERE box_id=? AND -`order`>=?");
		pullup.bindLong(1, box.getId());
		pullup.bindLong(2, idx+1);
		pullup.execute();
		
		SQLiteStatement stat = db.compileStatement("INSERT INTO cookies (box_id, `order`, word, meaning, checked, dimmed, user_meaning, created_date, uri, language) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		stat.bindLong(1, box.getId());
		stat.bindLong(2, idx+1);
		stat.bindString(3, cookie.getWord());
		stat.bindString(4, cookie.getMeaning());
		stat.bindLong(5, cookie.isChecked() ? 1 : 0L);
		stat.bindLong(6, cookie.isDimmed() ? 1 : 0L);
		stat.bindLong(7, cookie.hasUserMeaning() ? 1 : 0L);
		stat.bindDouble(8, (cookie.getCreatedDate() != null) ? cookie.getCreatedDate().getTime() : 0d);
		stat.bindLong(9, cookie.getUri());
		stat.bindLong(10, cookie.getLanguage());
		int id = (int)stat.executeInsert();
		cookie.setId(id);
		return true;
	}
}
