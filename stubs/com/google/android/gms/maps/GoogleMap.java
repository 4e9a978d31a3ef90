// Stand-in for Google Maps' GoogleMap (play-services-maps, a renderer inside Play services): keeps in memory
// what the app puts on the map (markers, lines, the marker-click listener, the info-window adapter) and draws
// nothing; with no view to move, camera moves, zoom limits and controls do nothing. Beyond the real API, a test
// reads the map with getMarkers, getPolylines and getInfoWindow, and taps a marker with clickMarker.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<>();
	private final List<Polyline> polylines = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	private OnMarkerClickListener markerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private View infoWindow;

	GoogleMap() {
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public final Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public final void moveCamera(CameraUpdate update) {
	}

	public final void animateCamera(CameraUpdate update) {
	}

	public final void setMinZoomPreference(float minZoomPreference) {
	}

	public final void setMaxZoomPreference(float maxZoomPreference) {
	}

	public final void setMyLocationEnabled(boolean enabled) {
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/** Stand-in: the markers on the map, in the order they were added. */
	public final List<Marker> getMarkers() {
		return markers;
	}

	/** Stand-in: the lines on the map, in the order they were added. */
	public final List<Polyline> getPolylines() {
		return polylines;
	}

	/**
	 * Stand-in: the view the info-window adapter gave for the marker whose window is shown, or null. As in Maps,
	 * the window is drawn once when it is shown, so a later change shows only after showInfoWindow again.
	 */
	public final View getInfoWindow() {
		for (Marker marker : markers) {
			if (marker.isInfoWindowShown()) {
				return infoWindow;
			}
		}
		return null;
	}

	/** Stand-in: called by Marker.showInfoWindow to draw the window. */
	public final void drawInfoWindow(Marker marker) {
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		infoWindow = window != null || infoWindowAdapter == null ? window : infoWindowAdapter.getInfoContents(marker);
	}

	/** Stand-in: the user taps a marker. Unless the listener consumes the tap, its window shows. */
	public final void clickMarker(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return;
		}
		marker.showInfoWindow();
	}
}
