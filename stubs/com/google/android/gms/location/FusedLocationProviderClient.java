// Stand-in for the fused location FusedLocationProviderClient (play-services-location, which needs Play
// services on a device): stands in for the device by taking its fixes from Android's LocationManager GPS
// provider of the application context (under Robolectric a test sets them with ShadowLocationManager).
// Each update reaches the callback as a LocationResult; the calls answer with Tasks of play-services-tasks.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
	private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();
	private final LocationManager locationManager;

	FusedLocationProviderClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
		removeLocationUpdates(callback);
		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
			}
		};
		synchronized (listeners) {
			listeners.put(callback, listener);
		}
		// Timing follows the fastest interval only; unlike the fused client, setInterval has no
		// effect here.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval,
				request.smallestDisplacement, listener, looper != null ? looper : Looper.myLooper());
		return Tasks.forResult(null);
	}

	public Task<Void> removeLocationUpdates(LocationCallback callback) {
		LocationListener listener;
		synchronized (listeners) {
			listener = listeners.remove(callback);
		}
		if (listener != null) {
			locationManager.removeUpdates(listener);
		}
		return Tasks.forResult(null);
	}

	public Task<Location> getLastLocation() {
		return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
	}
}
