/*
 * Keeps the fragment's member map and its two marker maps in step with each batch of changes to
 * the group's member documents. For every change the member is rebuilt from its document and its
 * old entry is taken out. It then either loses its marker (the document was removed or has no
 * location) or gets a marker added or moved, with update time and speed attached as the marker's
 * tag. markersByUserId and markerUserIds mirror each other, so they are always changed together. A
 * failed event only logs and returns, which leaves the loading overlay showing.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.GroupMember;
import com.pelterel.locafie.models.InfoWindowData;

/**
 * Mirrors the current group's member documents on the map, one marker per user: added, moved and
 * re-iconed, removed. A member that has not shared a location yet has no marker.
 */
class GroupMembersListener implements EventListener<QuerySnapshot> {
    final PrivateFragment fragment;

    GroupMembersListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(QuerySnapshot snapshots, FirebaseFirestoreException e) {
        if (e != null) {
            Log.e(PrivateFragment.TAG, "onEvent: group members: " + e);
            return;
        }

        for (DocumentChange change : snapshots.getDocumentChanges()) {
            GroupMember member = change.getDocument().toObject(GroupMember.class);
            // The document id is not a stored field, so it is copied from the snapshot; the maps
            // are keyed by the member's user id instead.
            member.setId(change.getDocument().getId());
            String userId = member.getUserId();
            Marker marker = fragment.markersByUserId.get(userId);
            // Removing first means a removed or location-less member ends with no entry, and
            // previous keeps the old state that supplies the start bearing for the icon animation.
            GroupMember previous = fragment.groupMembers.remove(userId);

            // A member whose location is still null is handled exactly like a removed document.
            if (change.getType() == DocumentChange.Type.REMOVED || member.getLastLocation() == null) {
                if (marker != null) {
                    marker.remove();
                    fragment.markerUserIds.remove(marker);
                    fragment.markersByUserId.remove(userId);
                }
                continue;
            }

            fragment.groupMembers.put(userId, member);
            LatLng position = new LatLng(member.getLastLocation().getLatitude(), member.getLastLocation().getLongitude());
            if (marker == null) {
                marker = fragment.map.addMarker(new MarkerOptions()
                        .position(position)
                        .title(member.getUserFullName())
                        .icon(BitmapDescriptorFactory.fromBitmap(fragment.createMarkerBitmap(
                                member.getUserFullName(), member.getLastBearing(), member.getLastUpdate()))));
                fragment.markerUserIds.put(marker, userId);
                fragment.markersByUserId.put(userId, marker);
            } else {
                marker.setPosition(position);
                // previous is non-null here because the member is always put into groupMembers
                // before its first marker is created.
                fragment.updateMarkerIcon(marker, previous.getLastBearing(), member.getLastBearing(), member.getLastUpdate());
            }

            // A new tag replaces the old one on every change, so the info window shows this
            // change's update time and speed.
            InfoWindowData infoWindowData = new InfoWindowData();
            infoWindowData.setLastUpdate(member.getLastUpdate());
            infoWindowData.setSpeed(member.getLastSpeed());
            marker.setTag(infoWindowData);
        }

        // Hidden after every successful batch, including the first one, which may be empty.
        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
