/*
 * Periodic task on the main activity's handler that keeps a Firestore record of the current
 * tracking session. The first run builds the session in memory and shows the tracking banner.
 * While the session has no document id, it is added to Firestore once adShown is true; after that,
 * each run refreshes lastUpdate and duration and overwrites the document. Every run reposts itself
 * using an interval read from remote config.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.pelterel.locafie.models.SessionTrack;

import java.util.Date;
import java.util.concurrent.TimeUnit;

class TrackingUpdateRunnable implements Runnable {
    final MainActivity activity;

    TrackingUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.trackingSession == null) {
            Log.e("MainActivity", "startTrackingUpdate(): Create tracking session");
            // Start time and lastUpdate both begin at the current time, so the duration starts at
            // 0.
            activity.trackingSession = new SessionTrack(
                    activity.user.getUid(),
                    activity.instituteId,
                    activity.routeId,
                    activity.typeId,
                    activity.trackedTransport.getTransportId(),
                    new Date(),
                    new Date(),
                    0L,
                    true
            );

            activity.trackingText.setText("Tracking " + activity.trackedTransport.getTransportName());
            activity.trackingInfoLayout.setVisibility(View.VISIBLE);
        }

        // Until the session has an id, runs with adShown false write nothing, and the following
        // run checks again.
        if(activity.trackingSession.getId() == null) {
            if(activity.adShown && activity.trackingSession != null) {
                Task<DocumentReference> task =activity.firestore.collection(SessionTrack.COLLECTION_NAME).add(activity.trackingSession);
                task.addOnSuccessListener(new CreateSessionSuccessListener(this));
                task.addOnFailureListener(new CreateSessionFailureListener(this));
            }
        } else {
            Log.e("MainActivity", "startTrackingUpdate(): Update tracking session");

            activity.trackingSession.setLastUpdate(new Date());
            long sessionDuration = activity.trackingSession.getLastUpdate().getTime() - activity.trackingSession.getStartTime().getTime();
            // Duration is whole seconds since the start; for example, 150500 ms elapsed becomes
            // 150, because toSeconds truncates.
            sessionDuration = TimeUnit.MILLISECONDS.toSeconds(sessionDuration);
            activity.trackingSession.setDuration(sessionDuration);
            Log.e("MainActivity", "startTrackingUpdate(): Update tracking session: duration: " + String.valueOf(sessionDuration));
            // set() replaces the whole document with the current session fields.
            activity.firestore.collection(SessionTrack.COLLECTION_NAME).document(activity.trackingSession.getId()).set(activity.trackingSession).addOnFailureListener(new TrackingUpdateFailureListener(this));
        }
        // Reschedule itself using the interval from remote config
        activity.handler.postDelayed(this, Integer.valueOf(activity.remoteConfig.getString("edu_tracking_update_to_server_interval_time_milli")));
    }
}
