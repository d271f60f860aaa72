// Stand-in for the ads SDK's ad size: BANNER is the 320x50 dp banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	/**
	 * Width is dropped here; the real BANNER is 320 dp wide.
	 */
	public static final AdSize BANNER = new AdSize(50);
	private final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}

	// the height in pixels for the context's density
	public int getHeightInPixels(Context context) {
		return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
	}
}
