// Stand-in for the fused location LocationSettingsRequest (play-services-location): the location requests
// whose settings are to be checked. The check here asks only for the GPS provider, whatever they are.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
	private LocationSettingsRequest() {
	}

	public static final class Builder {
		public Builder addLocationRequest(LocationRequest request) {
			return this;
		}

		public LocationSettingsRequest build() {
			return new LocationSettingsRequest();
		}
	}
}
