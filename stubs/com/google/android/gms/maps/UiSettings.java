// Stand-in for Google Maps' UiSettings (play-services-maps): switches for the map's own controls, which the map
// stand-in does not show.
package com.google.android.gms.maps;

public final class UiSettings {
	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setMapToolbarEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
