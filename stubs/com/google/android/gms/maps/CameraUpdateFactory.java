// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps): builds camera moves. With no screen here,
// a move to bounds centres the camera on them and keeps its zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, null);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		// Ignores padding and keeps zoom; Maps zooms to fit the bounds.
		return new CameraUpdate(bounds.getCenter(), null);
	}
}
