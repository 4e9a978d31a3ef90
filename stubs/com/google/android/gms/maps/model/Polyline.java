// Stand-in for Google Maps' Polyline (play-services-maps): keeps the line's points; draws nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private List<LatLng> points;

	public Polyline(PolylineOptions options) {
		this.points = new ArrayList<>(options.getPoints());
	}

	public List<LatLng> getPoints() {
		return new ArrayList<>(points);
	}

	public void setPoints(List<LatLng> points) {
		this.points = new ArrayList<>(points);
	}

	public boolean isVisible() {
		// Nothing here hides a line.
		return true;
	}
}
