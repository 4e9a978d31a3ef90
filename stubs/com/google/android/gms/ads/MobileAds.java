// Stand-in for AdMob's MobileAds (play-services-ads, an ad service that talks to Play services): there is no
// ad service to start here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
	private MobileAds() {
	}

	public static void initialize(Context context, String applicationCode) {
	}
}
