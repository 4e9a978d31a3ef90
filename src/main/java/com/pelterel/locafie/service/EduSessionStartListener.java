/*
 * Handles the read of the transport document that the update task's first run requests, and either
 * ends the sharing service or creates the session document. On a successful read of an available
 * transport, the transport's stored location is compared with the service's last location, and a
 * distance over distanceThreshold sends result 4, removes the pending loop task and stops the
 * service. Otherwise a new SessionShareCurrent is built from the service's ids and last location
 * and added to its collection. A failed read sends result 2 and stops the service in the same way.
 */
package com.pelterel.locafie.service;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.GeoPoint;
import com.google.maps.android.SphericalUtil;
import com.pelterel.locafie.models.SessionShareCurrent;
import com.pelterel.locafie.models.Transport;

import java.util.Date;

// Checks the fetched transport before creating a new sharing session
class EduSessionStartListener implements OnCompleteListener<DocumentSnapshot> {

    /**
     * Update task whose service supplies the ids, last location, handler and Firestore instance
     * used here.
     */
    final EduLocationUpdateTask owner;
    EduSessionStartListener(EduLocationUpdateTask task) { this.owner = task; }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {

        if (task.isSuccessful()) {

            // An unavailable transport skips the distance check entirely, so a session is still
            // created for it.
            Transport transport = task.getResult().toObject(Transport.class);
            // An available transport must be close to the current location
            if (transport.isAvailable()) {
                LatLng lastPoint = new LatLng(transport.getLocation().getLatitude(), transport.getLocation().getLongitude());
                LatLng currentPoint = new LatLng(owner.service.lastLocation.getLatitude(), owner.service.lastLocation.getLongitude());
                // Spherical distance in meters between the transport's stored point and the
                // device; e.g. with a threshold of 500 and a distance of 800 the service is
                // stopped.
                Double distance = SphericalUtil.computeDistanceBetween(lastPoint, currentPoint);

                if (distance > owner.service.distanceThreshold) {
                    Log.e("EduLocationShareService", "Current location is so far from the bus location: " + lastPoint.toString() + " --> " +
                            currentPoint.toString() + " : " + distance + " meters.");
                    owner.service.sendServiceResult(4);
                    // stop the update loop
                    owner.service.handler.removeCallbacks(owner.service.shareLoopTask);
                    owner.service.stopSelf();
                    return;
                }
            }

            // Start a new sharing session
            owner.service.currentSession = new SessionShareCurrent(
                    owner.service.userAuthId, owner.service.instituteId, owner.service.routeId, owner.service.typeId, owner.service.transportId, new Date(), new Date(), 0L, 0.0f,
                    new GeoPoint(owner.service.lastLocation.getLatitude(), owner.service.lastLocation.getLongitude()),
                    owner.service.lastLocation.getSpeed(), owner.service.lastLocation.getBearing()
            );

            // The session starts with equal start and last-update dates and duration 0; the update
            // task later recomputes duration as lastUpdate minus startTime in seconds.
            Task<DocumentReference> createTask = owner.service.firestore.collection(SessionShareCurrent.COLLECTION_NAME).add(owner.service.currentSession);
            createTask.addOnSuccessListener(new SessionCreatedListener(this));
            createTask.addOnFailureListener(new InitFailureListener(this));

        } else {
            // Result 2 here is distinct from the 4 sent for the distance case, so the receiver can
            // tell the two stops apart.
            owner.service.sendServiceResult(2);
            // stop the update loop
            owner.service.handler.removeCallbacks(owner.service.shareLoopTask);
            owner.service.stopSelf();
        }

    }
}
