// Stand-in for the fused location LocationSettingsResponse (play-services-location): the answer when the
// device's location settings meet the request.
package com.google.android.gms.location;

public class LocationSettingsResponse {
	LocationSettingsResponse() {
	}
}
