/*
 * Handles a directions JSON reply for one transport marker. It caches the first route's distance
 * and encoded polyline against the marker, then rebuilds the activity's shared route point list
 * from the marker, through the decoded path, to the user's location. It then draws that list and
 * reopens the marker's info window. Replies whose transport has left allTransports are dropped,
 * and a status other than OK is only logged.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.google.maps.android.PolyUtil;

import com.android.volley.Response;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONException;
import org.json.JSONObject;

class DirectionsResponseListener implements Response.Listener<JSONObject> {
    final MainActivity activity;
    final Marker marker;

    DirectionsResponseListener(MainActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The marker maps to a transport id; if that transport was removed while the request was
        // in flight, the reply is stale and nothing changes.
        if (activity.allTransports.get(activity.markerTransportIds.get(marker)) == null) {
            return;
        }
        try {
            Log.e("MainActivity", "directionsAPI: received JSON: " + response.toString());
            String status = response.getString("status");
            if (status.equals("OK")) {
                // Clearing first keeps points from an earlier route out of the new polyline.
                activity.routePoints.clear();
                JSONObject firstRoute = response.getJSONArray("routes").getJSONObject(0);
                // Only the first leg's distance value is cached, keyed by the marker object.
                Long distance = firstRoute.getJSONArray("legs").getJSONObject(0).getJSONObject("distance").getLong("value");
                activity.distanceCache.put(marker, distance);
                String points = firstRoute.getJSONObject("overview_polyline").getString("points");
                activity.directionsCache.put(marker, points);
                activity.routePoints.add(marker.getPosition()); //add starting point
                activity.routePoints.addAll(PolyUtil.decode(points));
                // The list ends at currentLocation, so the drawn line runs from the vehicle to the
                // user.
                activity.routePoints.add(activity.currentLocation); //add ending point
                activity.drawRoute(activity.routePoints);
                activity.suppressDirections = true;
                marker.setSnippet(null);
                activity.showMarkerInfo(marker, true);
            } else {
                Log.e("MainActivity", "DirectionsAPI status is Not OK");
            }
        } catch (JSONException e) {
            // A reply missing a key only prints the trace; by then routePoints may already be
            // cleared and the distance cached, with no redraw.
            e.printStackTrace();
        }
    }
}
