/*
 * Shows one stored item, chosen by the itemid extra, with a banner ad above it. onCreate prepares
 * the database as the splash does and reads the first stored ad unit id for the banner. It then
 * hides three of the six buttons and fills the title and detail views from the item's row. Button
 * A goes back, and button F copies the shown detail text.
 */
package com.torlebex.morninja;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appdata.db.AdDatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Random;


public class WebSayfa extends Activity {

	public AdDatabaseHelper database;
	private static final Random random = new Random();
	public TextView headerView;
	public TextView textTitle;
	public TextView detay;


	
	@Override
	public void onBackPressed() {
		// Button A also routes here, so both back paths share ActivityUtils.handleBack.
		ActivityUtils.handleBack(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle mSavedInstance)
	{
		super.onCreate(mSavedInstance);
		setContentView(R.layout.web_detay_ic);

		Intent intent = getIntent();
		String itemid = intent.getStringExtra("itemid");
		String itemisim = intent.getStringExtra("itemisim");
		// itemid must be a decimal integer string; a missing or non-numeric extra throws
		// NumberFormatException before any view is filled.
		int problemno = Integer.parseInt(itemid);
		
		database = new AdDatabaseHelper(this);
		
		
		try {

            database.updateDatabase();

        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        try {
            database.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
  		
  		// Only the first of the three ids read here is used below, for the banner.
  		Cursor bb  = database.getAdUnitIds();
  		bb.moveToFirst();
  		String ustbannerunitID = bb.getString(1);
  		String altbannerunitID = bb.getString(2);
  		String gecisAdUnitID = bb.getString(3);

  		 
  		AdView adView = new AdView(this);
		AdSize adSize = AdSize.BANNER;
		adView.setAdSize(adSize);
		adView.setAdUnitId(ustbannerunitID);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.bannerbolumu);
		int adSizeHeightinPixels = adSize.getHeightInPixels(this);
		// The container is sized to the banner's pixel height before the ad is added, so space is
		// reserved before the ad loads.
		layout.getLayoutParams().height = adSizeHeightinPixels;
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		 
		Button bA = (Button) findViewById(R.id.butona);
		Button bB = (Button) findViewById(R.id.butonb);
		Button bC = (Button) findViewById(R.id.butonc);
		Button bD = (Button) findViewById(R.id.butond);
		Button bE = (Button) findViewById(R.id.butone);
		Button bF = (Button) findViewById(R.id.butonf);

	
		// Only buttons A, B and F remain visible.
		bE.setVisibility(View.INVISIBLE);
		bD.setVisibility(View.INVISIBLE);
		bC.setVisibility(View.INVISIBLE);

		headerView = (TextView) findViewById(R.id.header_text);
		headerView.setText(R.string.yazi4);
		
		Cursor newOne = database.getItem(problemno);
		newOne.moveToFirst();
		// The value in column 0 is read but not kept.
		newOne.getString(0);
		String title = newOne.getString(1);
		String detail = newOne.getString(2);


		bA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});


		textTitle = (TextView) findViewById(R.id.textTitle);
		detay = (TextView) findViewById(R.id.detay);

		// Decoding twice handles escaped markup: the inner call turns stored
		// "&lt;b&gt;Hi&lt;/b&gt;" into the text "<b>Hi</b>", and the outer call renders it as bold
		// "Hi".
		textTitle.setText(Html.fromHtml(Html.fromHtml(title).toString()));
		detay.setText(Html.fromHtml(Html.fromHtml(detail).toString()));
		// Lets long detail text scroll inside its TextView.
		detay.setMovementMethod(new ScrollingMovementMethod());

		bF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the displayed, already decoded detail text rather than the raw stored
				// HTML.
				clipboard.setText(detay.getText());
				Toast.makeText(WebSayfa.this.getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
			}
		});
	}



}
