/*
 * Runs on the fragment's handler and reschedules itself every two minutes, redrawing the markers
 * of group members whose last update is stale.
 */
package com.pelterel.locafie;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.pelterel.locafie.models.GroupMember;

import java.util.Date;
import java.util.Map;

class MarkerRefreshTask implements Runnable {
    final GroupLookupListener lookupListener;

    MarkerRefreshTask(GroupLookupListener lookupListener) {
        this.lookupListener = lookupListener;
    }

    @Override
    public void run() {
        for (Map.Entry<String, GroupMember> item : lookupListener.mapFragment.groupMembers.entrySet()) {
            GroupMember member = item.getValue();
            Date now = new Date();
            long diffInMs = now.getTime() - member.getLastUpdate().getTime();

            // Stale means more than 120000 ms old: a member last updated 150 s ago is redrawn,
            // while one updated 90 s ago keeps its icon.
            if (diffInMs > 60000 * 2) {
                Marker marker = lookupListener.mapFragment.markersByUserId.get(item.getKey());

                // Members with no marker on the map yet are skipped.
                if (marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(lookupListener.mapFragment.createMarkerBitmap(marker.getTitle(), member.getLastBearing(), member.getLastUpdate())));
                }
            }
        }

        lookupListener.mapFragment.handler.postDelayed(this, 60000 * 2);
    }
}
