// Stand-in for AdMob's AdListener (play-services-ads): told when an ad view's ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
