/*
 * Clears the owning activity's trackingSession when creating a tracking session fails, reaching
 * the activity through the TrackingUpdateRunnable, and logs the exception text.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class CreateSessionFailureListener implements OnFailureListener {

    final TrackingUpdateRunnable owner;

    CreateSessionFailureListener(TrackingUpdateRunnable owner){
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        owner.activity.trackingSession = null;
        Log.e("MainActivity", "Create tracking session failed: " + e.toString());
    }
}
