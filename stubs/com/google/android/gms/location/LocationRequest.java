// Stand-in for the fused location LocationRequest (play-services-location, which needs Play services on a
// device): how often and how precisely the app wants location updates. The GPS provider that stands in for
// the device takes its fastest interval and smallest displacement; it has no other interval or priority.
package com.google.android.gms.location;

public final class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	long fastestInterval = 600000L;
	float smallestDisplacement;

	public LocationRequest() {
	}

	public LocationRequest setInterval(long millis) {
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		fastestInterval = millis;
		return this;
	}

	public LocationRequest setSmallestDisplacement(float meters) {
		smallestDisplacement = meters;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		return this;
	}
}
