/*
 * Keeps the map's transport markers in step with a live Firestore query. Added documents create a
 * Transport and a marker, linked both ways by document id. Modified documents animate the marker
 * to the new position and bearing and drop its cached route and distance. Removed documents tear
 * those links down. While markersNeedClear is set, the first batch fits the camera to all new
 * markers plus the user; an empty transport set re-arms that flag. State is shared with
 * MainActivity and the other listeners through its maps and caches.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.view.View;

import com.google.maps.android.SphericalUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.Interpolator;
import com.pelterel.locafie.helpers.MarkerAnimator;
import com.pelterel.locafie.models.Transport;

class TransportSnapshotListener implements EventListener<QuerySnapshot> {
    final MainActivity activity;

    TransportSnapshotListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
        // On a listener error the snapshot is not used; the message is shown only before the first
        // successful fit, and the loading overlay stays as it was.
        if (e != null) {
            if (activity.markersNeedClear) {
                activity.messageText.setText(activity.getString(R.string.edu_error_loading_transport));
                activity.messageLayout.setVisibility(View.VISIBLE);
            }
            Log.e("MainActivity", "listen:error: ", e);
            return;
        }

        // An event with no changes still falls through to the empty-set check below.
        if (snapshots.getDocumentChanges().size() == 0) {
            Log.e("MainActivity", "No document in db listener event!");
        } else {
            // The bounds collect only positions of markers added in this event, plus
            // currentLocation further down.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (DocumentChange dc : snapshots.getDocumentChanges()) {

                // The cache flag is only logged; cached changes are handled the same as server
                // ones.
                if (dc.getDocument().getMetadata().isFromCache()) {
                    Log.e("MainActivity", "onEvent: from cache");
                }

                switch (dc.getType()) {
                    case ADDED:
                        Log.e("MainActivity", "Added transport: " + dc.getDocument().getData());
                        Log.e("MainActivity", dc.getDocument().getId() + " => " + dc.getDocument().getData());
                        // The document is stored under its id so later MODIFIED and REMOVED events
                        // can find it.
                        Transport transport = dc.getDocument().toObject(Transport.class);
                        transport.setTransportId(dc.getDocument().getId());
                        activity.allTransports.put(dc.getDocument().getId(), transport);
                        LatLng latLng = new LatLng(transport.getLocation().getLatitude(), transport.getLocation().getLongitude());
                        // The icon is the activity's rotated drawable at the bearing cut to an
                        // int, anchored at its center so rotation pivots on the position.
                        Marker marker = activity.googleMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .icon(AppUtils.toBitmapDescriptor(activity.getRotateDrawable((int) transport.getBearing())))
                                .title(transport.getTransportName())
                                .anchor(0.5f, 0.5f));
                        // Two maps link marker and id both ways: markerTransportIds for clicks and
                        // replies, transportMarkers for updates and removals.
                        activity.markerTransportIds.put(marker, dc.getDocument().getId());
                        activity.transportMarkers.put(dc.getDocument().getId(), marker);
                        // Only the first batch after markersNeedClear shapes the camera; later
                        // additions leave it alone.
                        if (activity.markersNeedClear) {
                            builder.include(latLng);
                        }
                        break;

                    case MODIFIED:
                        Log.d("MainActivity", "Modified transport: " + dc.getDocument().getData());
                        // This expects an earlier ADDED for the same id; an unknown id gives null
                        // and the next line that reads it throws.
                        Transport oldTransport = activity.allTransports.get(dc.getDocument().getId());
                        Transport newTransport = dc.getDocument().toObject(Transport.class);
                        GeoPoint newLocation = newTransport.getLocation();
                        GeoPoint oldLocation = oldTransport.getLocation();
                        // The old bearing is captured before any update so the rotation starts
                        // from what is currently drawn.
                        float initialBearing = oldTransport.getBearing();

                        // An update that changes neither location nor bearing, such as speed
                        // alone, is ignored entirely, speed included.
                        if (!oldLocation.equals(newLocation) ||
                                oldTransport.getBearing() != newTransport.getBearing()) {
                            Log.e("MainActivity", "onEvent: MODIFIED: Old Loc: " + oldTransport.getLocation().toString() + ", New Loc: " + newLocation.toString());
                            Log.e("MainActivity", "onEvent: MODIFIED: Distance: " + SphericalUtil.computeDistanceBetween(new LatLng(oldLocation.getLatitude(), oldLocation.getLongitude()), new LatLng(newLocation.getLatitude(), newLocation.getLongitude())));
                            // The stored Transport is updated in place from the raw map rather
                            // than replaced, so its other fields and the id set on add survive.
                            oldTransport.setLocation((GeoPoint) dc.getDocument().getData().get(Transport.FIELD_LOCATION));
                            oldTransport.setSpeed(Float.valueOf(dc.getDocument().getData().get(Transport.FIELD_SPEED).toString()));
                            // While a rotation is running the stored bearing is not overwritten,
                            // yet the rotation below still targets the new bearing.
                            if (!activity.markerAnimating) {
                                oldTransport.setBearing(Float.valueOf(dc.getDocument().getData().get(Transport.FIELD_BEARING).toString()));
                            }
                            marker = activity.transportMarkers.get(dc.getDocument().getId());
                            // The marker slides along a spherical interpolation to the updated
                            // location.
                            MarkerAnimator.animateMarkerTo(marker, new LatLng(oldTransport.getLocation().getLatitude(), oldTransport.getLocation().getLongitude()), new Interpolator.Spherical());
                            activity.animateMarker(marker, initialBearing, newTransport.getBearing());
                            // A moved vehicle makes the cached route and distance stale, so both
                            // are dropped and the snippet cleared.
                            activity.directionsCache.remove(marker);
                            activity.distanceCache.remove(marker);
                            marker.setSnippet(null);
                            // An open info window is refreshed straight away instead of waiting
                            // for the next tap.
                            if (marker.isInfoWindowShown()) {
                                activity.showMarkerInfo(marker, false);
                            }
                        }

                        break;

                    case REMOVED:
                        Log.e("MainActivity", "Removed transport: " + dc.getDocument().getData());
                        // The marker may be absent, for example if an add was never seen; the
                        // transport entry is still removed below.
                        marker = activity.transportMarkers.get(dc.getDocument().getId());
                        if (marker != null) {
                            // Both checks can pass for one marker; clearing and stopping twice
                            // leaves the same empty route.
                            if (marker.isInfoWindowShown()) {
                                activity.routePoints.clear();
                                activity.drawRoute(activity.routePoints);
                                activity.stopTrackingUpdate();
                            }
                            if (activity.selectedMarker != null) {
                                if (marker.equals(activity.selectedMarker)) {
                                    activity.routePoints.clear();
                                    activity.drawRoute(activity.routePoints);
                                    activity.stopTrackingUpdate();
                                }
                            }
                            // Every cache and both link maps lose the marker before it is taken
                            // off the map.
                            activity.directionsCache.remove(marker);
                            activity.distanceCache.remove(marker);
                            activity.markerTransportIds.remove(marker);
                            activity.transportMarkers.remove(dc.getDocument().getId());
                            marker.remove();
                        }
                        activity.allTransports.remove(dc.getDocument().getId());
                        break;
                }
            }

            // build() needs at least one included point, which comes from an ADDED change or from
            // currentLocation here.
            if (activity.markersNeedClear) {
                if (activity.currentLocation != null) {
                    builder.include(new LatLng(activity.currentLocation.latitude, activity.currentLocation.longitude));
                }
                Log.e("MainActivity", "Center: " + builder.build().getCenter().toString());
                // The padding is given in dp and converted to pixels for the camera update.
                activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), AppUtils.dpToPx(activity.mapPaddingDp, activity.getResources())));
                // Clearing the flag means later events move markers without refitting the camera.
                activity.markersNeedClear = false;
            }
        }

        // This runs after errors are ruled out, including for events with no changes.
        if (activity.allTransports.size() == 0) {
            activity.messageText.setText(activity.getString(R.string.edu_no_active_transport_this_moment));
            activity.messageLayout.setVisibility(View.VISIBLE);
            // Setting the flag again lets the next added transport refit the camera from scratch.
            activity.markersNeedClear = true;
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.currentLocation, 15f));
        } else {
            activity.messageLayout.setVisibility(View.GONE);
        }

        // The overlay is hidden on every successful event, whether or not anything changed.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
