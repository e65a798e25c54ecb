/* Stand-in for Google Mobile Ads, written for this project from its callers: no network and no ads; loading marks the interstitial
   loaded and showing it uses that up. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private boolean mLoaded;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void loadAd(final AdRequest pAdRequest) {
		// Loaded at once here; Google's loads in the background and reports later.
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
	}
}
