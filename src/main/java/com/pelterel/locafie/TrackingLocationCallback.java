/*
 * Applies each fused location update to the map state that MainActivity holds. Each result first
 * blanks the transport markers' snippets and stores currentLocation. The isSharing flag then picks
 * the path. While sharing, the camera follows the user and the user's own marker is created or
 * animated. Otherwise the position is saved to preferences, and either transport listening starts
 * or the route caches are emptied.
 */
package com.pelterel.locafie;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.Interpolator;
import com.pelterel.locafie.helpers.MarkerAnimator;
import com.pelterel.locafie.helpers.PrefsHelper;

import java.util.Map;

class TrackingLocationCallback extends LocationCallback {

    final MainActivity activity;

    TrackingLocationCallback(MainActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
            return;
        }
        // The snippet on every transport marker is reset on each update, whichever branch runs
        // next.
        for(Map.Entry<Marker, String> entry : activity.markerTransportIds.entrySet()){
            entry.getKey().setSnippet(null);
        }
        Location location = locationResult.getLastLocation();
        Log.e("MainActivity", "Latest Location: " + location.toString());
        activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

        if (activity.isSharing) {
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(activity.currentLocation.latitude, activity.currentLocation.longitude)));
            Marker userMarker = activity.userMarker;
            // On the first fix while sharing, the marker is created flat, centred and unrotated,
            // with the bearing reset to 0. The method then returns without animating.
            if (userMarker == null) {
                activity.lastBearing = 0.0F;
                activity.userMarker = activity.googleMap.addMarker(new MarkerOptions().position(activity.currentLocation).icon(AppUtils.toBitmapDescriptor(activity.getRotateDrawable(0))).rotation(0.0F).anchor(0.5F, 0.5F));
                activity.userMarker.setFlat(true);
                activity.userMarker.setSnippet(activity.getString(R.string.edu_this_is_you));
                return;
            }
            MarkerAnimator.animateMarkerTo(userMarker, new LatLng(activity.currentLocation.latitude, activity.currentLocation.longitude), new Interpolator.Spherical());
            // The rotation animates from the previous bearing to the new one. lastBearing is
            // updated afterwards so the next update starts from this heading: for example,
            // bearings 90 then 120 animate from 90 to 120.
            activity.animateMarker(userMarker, activity.lastBearing, location.getBearing());
            activity.lastBearing = location.getBearing();
            return;
        }
        // Only the non-sharing path saves the last position to preferences.
        PrefsHelper.putDouble("user_last_latitude", location.getLatitude());
        PrefsHelper.putDouble("user_last_longitude", location.getLongitude());

        Log.e("MainActivity", "initLocationCallback(): For Tracking: inside");
        // markersNeedClear chooses between calling listenForTransports and emptying the
        // directions, distance and route caches. In the second case drawRoute then receives the
        // now-empty routePoints list.
        if (activity.markersNeedClear) {
            Log.e("MainActivity", "initLocationCallback(): isFirstTransportFetch: true");
            activity.listenForTransports();
        }
        else {
            Log.e("MainActivity", "initLocationCallback(): isFirstTransportFetch: false");
            activity.directionsCache.clear();
            activity.distanceCache.clear();
            activity.routePoints.clear();
            activity.drawRoute(activity.routePoints);
        }
    }
}
