/*
 * Logs the exception when writing the tracking session to Firestore fails. It changes no state, so
 * the next scheduled run of the update runnable writes again.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class TrackingUpdateFailureListener implements OnFailureListener {
    final TrackingUpdateRunnable owner;

    TrackingUpdateFailureListener(TrackingUpdateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("MainActivity", "Update tracking session failed: " + e.toString());
    }
}
