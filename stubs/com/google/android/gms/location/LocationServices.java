// Stand-in for the fused location LocationServices (play-services-location): hands out the location clients,
// which here stand in for the device through Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
	private LocationServices() {
	}

	public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
		return new FusedLocationProviderClient(context);
	}

	public static SettingsClient getSettingsClient(Context context) {
		return new SettingsClient(context);
	}
}
