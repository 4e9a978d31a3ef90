// Stand-in for the fused location LocationCallback (play-services-location): told of each new location.
package com.google.android.gms.location;

public class LocationCallback {
	public void onLocationResult(LocationResult result) {
	}
}
