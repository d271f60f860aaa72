package com.appdata.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

// The app's database: the bundled copy in the assets holds the ads row and the items.
public class AdDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "morninja.db";
	private final Context context;

	public AdDatabaseHelper(Context context) {
		// Version 1 with empty onCreate and onUpgrade means the tables come only from the asset
		// copy. So updateDatabase must run before the first getReadableDatabase, which would
		// otherwise leave an empty file that then blocks the copy.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	// copies the bundled database out of the assets on first start; one that exists stays
	public void updateDatabase() throws IOException {
		File db = context.getDatabasePath(DB_NAME);
		if (!db.exists()) {
			db.getParentFile().mkdirs();
			try (InputStream in = context.getAssets().open(DB_NAME)) {
				Files.copy(in, db.toPath());
			}
		}
	}

	// the one row: 1 banner, 2 kare, 3 gecis
	public Cursor getAdUnitIds() {
		return getReadableDatabase().rawQuery("SELECT _id, banner, kare, gecis FROM ads", null);
	}

	public void saveAdUnitIds(String banner, String kare, String gecis) {
		// There is no WHERE, so every row of ads gets the three ids.
		getWritableDatabase().execSQL("UPDATE ads SET banner = ?, kare = ?, gecis = ?", new Object[] {banner, kare, gecis});
	}

	// 0 id, 1 title, 2 detail
	public Cursor getItem(int id) {
		return getReadableDatabase().rawQuery("SELECT _id, title, detail FROM items WHERE _id = " + id, null);
	}

	public Cursor getItems() {
		return getReadableDatabase().rawQuery("SELECT _id, title FROM items ORDER BY _id", null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
