/*
 * Creates and migrates the SQLite file "database.sql" holding three tables: cookie boxes, the
 * cookies in each box, and eaten cookies that point back to the box they came from. onCreate
 * builds the version 3 schema directly, while onUpgrade brings older files to it one step at a
 * time.
 */
package com.dordedor.biscuit.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CookieDatabaseHelper extends SQLiteOpenHelper {
	public CookieDatabaseHelper(final Context context) {
		// Raising this version makes SQLiteOpenHelper call onUpgrade on existing files, so every
		// bump needs a matching step there and the same change in onCreate.
		super(context, "database.sql", null, 3);
	}
	
	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE cookie_boxes (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, `order` INT, server_id TEXT, revision INT, dirty BOOLEAN, deleted BOOLEAN);");
		// Box names are unique ignoring case, so "Box" and "box" cannot both exist.
		db.execSQL("CREATE UNIQUE INDEX cookie_boxes_name ON cookie_boxes (name COLLATE NOCASE);");
		// At most one box per order value; moving boxes one row at a time has to avoid two rows
		// briefly sharing a value.
		db.execSQL("CREATE UNIQUE INDEX cookie_boxes_order ON cookie_boxes (`order`);");
		// The cascade deletes a box's cookies with it, but SQLite applies it only when foreign-key
		// enforcement is turned on for the connection.
		db.execSQL("CREATE TABLE cookies (id INTEGER PRIMARY KEY AUTOINCREMENT, box_id INTEGER NOT NULL, word TEXT NOT NULL, meaning TEXT NOT NULL, checked BOOLEAN NOT NULL, dimmed BOOLEAN NOT NULL, `order` INT, user_meaning BOOLEAN NOT NULL DEFAULT 0, created_date REAL NOT NULL DEFAULT 0, uri INT NOT NULL DEFAULT 0, language INT NOT NULL DEFAULT 0, FOREIGN KEY (box_id) REFERENCES cookie_boxes(id) ON DELETE CASCADE);");
		// Order is unique within each box, not across boxes.
		db.execSQL("CREATE UNIQUE INDEX cookies_order ON cookies (box_id, `order`);");
		db.execSQL("CREATE TABLE eaten_cookies (id INTEGER PRIMARY KEY AUTOINCREMENT, original_box_id INTEGER NOT NULL, eaten_date REAL NOT NULL, word TEXT NOT NULL, meaning TEXT NOT NULL, FOREIGN KEY (original_box_id) REFERENCES cookie_boxes(id) ON DELETE SET NULL);");
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
		// oldVersion is advanced after each step so one call chains them: a file at version 1
		// opened as version 3 gets user_meaning, then the three columns below, and existing rows
		// receive the declared defaults of 0.
		if (oldVersion == 1 && newVersion > 1) {
			db.execSQL("ALTER TABLE cookies ADD COLUMN user_meaning BOOLEAN NOT NULL DEFAULT 0;");
			oldVersion = 2;
		}
		if (oldVersion == 2 && newVersion > 2) {
			db.execSQL("ALTER TABLE cookies ADD COLUMN created_date REAL NOT NULL DEFAULT 0;");
			db.execSQL("ALTER TABLE cookies ADD COLUMN uri INT NOT NULL DEFAULT 0;");
			db.execSQL("ALTER TABLE cookies ADD COLUMN language INT NOT NULL DEFAULT 0;");
		}
	}
}
