/*
 * Robolectric tests that tap the main list's first item and check the intent it starts. They then
 * open WebSayfa with that intent and check its header, title, styled detail, banner, and its copy
 * and back buttons. Both tests reuse tapFirstItem, which also checks that the bundled database
 * lists three items.
 */
package com.torlebex.morninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	// the main screen's tap on its first item: the intent it starts
	private Intent tapFirstItem() {
		AnaAk ana = Robolectric.buildActivity(AnaAk.class).setup().get();
		ListView liste = ana.findViewById(R.id.liste);
		assertEquals(3, liste.getCount());
		assertEquals("Wake up early", ((TextView) liste.getChildAt(0)).getText().toString());
		// The click goes through the adapter, so the started intent carries the first row's id and
		// title.
		shadowOf(liste).performItemClick(0);
		return shadowOf(ana).getNextStartedActivity();
	}

	@Test
	public void listOpensItemDetail() {
		Intent intent = tapFirstItem();
		assertEquals(WebSayfa.class.getName(), intent.getComponent().getClassName());
		// The first row's _id 1 arrives as the string "1", not as a long.
		assertEquals("1", intent.getStringExtra("itemid"));
		assertEquals("Wake up early", intent.getStringExtra("itemisim"));

		WebSayfa web = Robolectric.buildActivity(WebSayfa.class, intent).setup().get();
		assertEquals(app.getString(R.string.yazi4), web.headerView.getText().toString());
		assertEquals("Wake up early", web.textTitle.getText().toString());
		assertEquals("Get up at the same time every day & open the curtains.", web.detay.getText().toString());
		// The detail text must hold exactly one StyleSpan overlapping its first 50 characters.
		assertEquals(1, ((Spanned) web.detay.getText()).getSpans(0, 50, StyleSpan.class).length);
		RelativeLayout banner = web.findViewById(R.id.bannerbolumu);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(50, banner.getLayoutParams().height); // the 50 dp banner at the default density
	}

	@Test
	public void copyAndBackButtons() {
		WebSayfa web = Robolectric.buildActivity(WebSayfa.class, tapFirstItem()).setup().get();
		// butonf must put the whole detail text on the clipboard and show a confirming toast.
		web.findViewById(R.id.butonf).performClick();
		assertEquals(web.detay.getText().toString(), app.getSystemService(ClipboardManager.class).getText().toString());
		assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

		// butona must end the screen; isFinishing turns true once finish has been called.
		web.findViewById(R.id.butona).performClick();
		assertTrue(web.isFinishing());
	}
}
