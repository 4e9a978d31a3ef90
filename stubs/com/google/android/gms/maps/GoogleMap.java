// Stand-in for Google Maps' GoogleMap (play-services-maps, a renderer inside Play services): keeps in memory
// what the app puts on the map (markers, lines, camera, zoom limits, listeners, info-window adapter, controls)
// and draws nothing. Beyond the real API, a test reads the map with getMarkers, getPolylines and getInfoWindow,
// and taps it with clickMarker and clickMap.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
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
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f, 0, 0);
	private float minZoom = 2.0f;
	private float maxZoom = 21.0f;
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;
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
		float zoom = update.zoom != null ? update.zoom : camera.zoom;
		camera = new CameraPosition(update.target, Math.max(minZoom, Math.min(maxZoom, zoom)), camera.tilt, camera.bearing);
	}

	// No frames are drawn here, so the camera gets where it goes at once.
	public final void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public final CameraPosition getCameraPosition() {
		return camera;
	}

	public final void setMinZoomPreference(float minZoomPreference) {
		minZoom = minZoomPreference;
	}

	public final void setMaxZoomPreference(float maxZoomPreference) {
		maxZoom = maxZoomPreference;
	}

	public final float getMinZoomLevel() {
		return minZoom;
	}

	public final float getMaxZoomLevel() {
		return maxZoom;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		// No permission check here; Maps throws SecurityException without location permission.
		myLocationEnabled = enabled;
	}

	public final boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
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
		// When there is no adapter or both its methods give null, the window here is null; Maps
		// draws its default window.
		infoWindow = window != null || infoWindowAdapter == null ? window : infoWindowAdapter.getInfoContents(marker);
	}

	/** Stand-in: the user taps a marker. Unless the listener consumes the tap, its window shows and the camera centres on it. */
	public final void clickMarker(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return;
		}
		marker.showInfoWindow();
		moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
	}

	/** Stand-in: the user taps the map away from any marker, which closes an open info window. */
	public final void clickMap(LatLng point) {
		for (Marker marker : markers) {
			marker.hideInfoWindow();
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}
