// Stand-in for Google Maps' Marker (play-services-maps): keeps what the app sets on a marker and whether its
// info window is shown; draws nothing. At most one marker of a map shows its info window at a time.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final GoogleMap map;
	private LatLng position;
	private String title;
	private String snippet;
	private BitmapDescriptor icon;
	private float rotation;
	private boolean flat;
	private Object tag;
	private boolean infoWindowShown;

	/**
	 * Takes only position, title, icon and rotation from the options; their anchor is dropped, and
	 * snippet, flat and tag start unset.
	 */
	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		this.icon = options.icon;
		this.rotation = options.rotation;
	}

	public void remove() {
		infoWindowShown = false;
		map.getMarkers().remove(this);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng latlng) {
		if (latlng == null) {
			throw new IllegalArgumentException("latlng cannot be null - a position is required.");
		}
		this.position = latlng;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public boolean isFlat() {
		return flat;
	}

	public void setFlat(boolean flat) {
		this.flat = flat;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void showInfoWindow() {
		if (!map.getMarkers().contains(this)) {
			return;
		}
		for (Marker other : map.getMarkers()) {
			other.infoWindowShown = false;
		}
		infoWindowShown = true;
		map.drawInfoWindow(this);
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
