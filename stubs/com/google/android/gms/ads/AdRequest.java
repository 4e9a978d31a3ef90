// Stand-in for AdMob's AdRequest (play-services-ads): a request for one ad.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
