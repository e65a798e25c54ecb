/* Stand-in for Google Mobile Ads, written for this project from its callers: no network and no ads; a request carries nothing. */
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
