/*
 * Robolectric tests of the launcher Splash, which should fetch ad unit ids from a local panel
 * server, store them in the ads row and open AnaAk about a second later. The cases are ids from
 * the panel, empty panel ids (resource defaults stored), an unreachable panel (nothing stored) and
 * no network (earlier ids kept, else defaults).
 */
package com.torlebex.morninja;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.appdata.db.AdDatabaseHelper;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final String[] panelIds = {"panel-banner", "panel-kare", "panel-gecis"};
	private final String[] defaultIds = {app.getString(R.string.banner_ad_unit_id),
			app.getString(R.string.kare_ad_unit_id), app.getString(R.string.interstitial_unit_id)};

	private static String freePort() throws Exception {
		// Port 0 lets the system pick a free port; closing the socket frees it for the panel, or
		// leaves it with no listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			return String.valueOf(socket.getLocalPort());
		}
	}

	// the ads panel stand-in with that ids file, and Splash pointed at it
	private static void startPanel(String idsFile) throws Exception {
		String port = freePort();
		// main returns once its server is started, so the panel answers from its own threads while
		// the test runs.
		panel.AdsPanel.main(new String[] {port, idsFile});
		System.setProperty("adspanel", "http://127.0.0.1:" + port);
	}

	// starts the launcher as the manifest declares it
	private Splash splash() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Splash.class, launch).setup().get();
	}

	// the screen that the splash's thread opens after about a second
	private String opened() throws InterruptedException {
		// Polls up to 100 times at 100 ms, about ten seconds; peek leaves the intent queued and
		// the get below removes it, so each call waits for a new start.
		for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
		}
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	private String[] stored() {
		Cursor ids = new AdDatabaseHelper(app).getAdUnitIds();
		ids.moveToFirst();
		return new String[] {ids.getString(1), ids.getString(2), ids.getString(3)};
	}

	@Test
	public void panelIdsAreStoredAndMainScreenOpens() throws Exception {
		startPanel("stubs/ads-panel.properties");
		splash();
		assertEquals(AnaAk.class.getName(), opened());
		assertArrayEquals(panelIds, stored());
	}

	@Test
	public void emptyBannerFromPanelStoresDefaults() throws Exception {
		// An empty properties file lists no app, so the panel answers with three empty ids.
		startPanel(File.createTempFile("no-ids", ".properties").getPath());
		splash();
		assertEquals(AnaAk.class.getName(), opened());
		assertArrayEquals(defaultIds, stored());
	}

	@Test
	public void unreachablePanelStoresNothing() throws Exception {
		System.setProperty("adspanel", "http://127.0.0.1:" + freePort());
		splash();
		assertEquals(AnaAk.class.getName(), opened());
		// new String[3] is three nulls: the ads row must still hold nulls, so nothing was written.
		assertArrayEquals(new String[3], stored());
	}

	@Test
	public void withoutNetworkStoredIdsStayElseDefaults() throws Exception {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The active network is saved to be restored below; null makes the device report no active
		// network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		splash();
		assertEquals(AnaAk.class.getName(), opened());
		assertArrayEquals(defaultIds, stored());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		startPanel("stubs/ads-panel.properties");
		splash();
		assertEquals(AnaAk.class.getName(), opened());

		shadowOf(connectivity).setActiveNetworkInfo(null);
		splash();
		assertEquals(AnaAk.class.getName(), opened());
		assertArrayEquals(panelIds, stored());
	}

	@Test
	public void backKeyOpensMainScreenAtOnce() throws Exception {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// The back key must start AnaAk at once, before the splash's delay ends; opened then waits
		// for the delayed start, which must still come.
		splash().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(AnaAk.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		opened();
	}
}
