/* Stand-in for Google Mobile Ads, written for this project from its callers: no network and no ads; the size of a banner. */
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * BANNER carries no size here; in Google Mobile Ads it is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
