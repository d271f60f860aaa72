/*
 * Main screen: after making sure the bundled database is copied in place, it lists each item's
 * title and, on a tap, opens WebSayfa with the row's id and title as string extras. One cursor
 * serves both the adapter and the click listener.
 */
package com.torlebex.morninja;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.appdata.db.AdDatabaseHelper;

import java.io.IOException;

public class AnaAk extends Activity {

	public AdDatabaseHelper database;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.ana_ak);

		database = new AdDatabaseHelper(this);
		try {
			database.updateDatabase();
		} catch (IOException mIOException) {
			throw new Error("UnableToUpdateDatabase");
		}

		// SimpleCursorAdapter needs the _id column, so the id handed to the click listener is the
		// row's _id.
		final Cursor items = database.getItems();
		ListView liste = (ListView) findViewById(R.id.liste);
		liste.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, items,
				new String[] {"title"}, new int[] {android.R.id.text1}, 0));
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Moving the shared cursor first makes column 1, the title, that of the tapped
				// row.
				items.moveToPosition(position);
				Intent intent = new Intent(AnaAk.this, WebSayfa.class);
				intent.putExtra("itemid", String.valueOf(id));
				intent.putExtra("itemisim", items.getString(1));
				startActivity(intent);
			}
		});
	}
}
