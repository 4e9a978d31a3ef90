/*
 * Receives continuous location updates for PrivateFragment: stores the newest fix in the fragment
 * and in preferences, and follows it with the map camera while the fragment is idle.
 */
package com.pelterel.locafie;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.pelterel.locafie.helpers.PrefsHelper;

class LocationUpdateCallback extends LocationCallback {
    final PrivateFragment fragment;

    LocationUpdateCallback(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // checking the result is null
        if (locationResult == null) {
            return;
        }

        // Getting the last location
        Location lastLocation = locationResult.getLastLocation();

        // When a batch holds several fixes, getLastLocation returns the most recent one, and only
        // that one is used.
        Log.e(PrivateFragment.TAG, "Latest Location: " + lastLocation.toString());

        // lastLatLng is also the fallback position LastLocationCallback uses when its own request
        // fails.
        fragment.lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        // Latitude and longitude are saved under separate keys as doubles.
        PrefsHelper.putDouble("user_last_latitude", lastLocation.getLatitude());
        PrefsHelper.putDouble("user_last_longitude", lastLocation.getLongitude());

        // In any other state the camera is left alone, so updates do not pull the map away while
        // the user is doing something else.
        if (fragment.currentState == fragment.STATE_IDLE) {
            fragment.map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            fragment.lastLatLng,
                            15.0F));
        }
    }
}
