/* Stand-in for Google Mobile Ads, written for this project from its callers: no network and no ads; the banner is a plain View that
   shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(final Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(final String pAdUnitId) {
	}

	public void setAdSize(final AdSize pAdSize) {
	}

	/**
	 * Checks nothing here; Google's loadAd throws when size or unit id is unset.
	 */
	public void loadAd(final AdRequest pAdRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
