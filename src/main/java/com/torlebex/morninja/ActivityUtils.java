package com.torlebex.morninja;

import android.app.Activity;

public class ActivityUtils {

	// back from a screen: close it
	public static void handleBack(Activity activity) {
		// This only finishes the activity; the one below it shows again.
		activity.finish();
	}
}
