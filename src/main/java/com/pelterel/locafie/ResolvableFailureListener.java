package com.pelterel.locafie;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Handles a failed location settings check by offering the system dialog that can fix it.
 */
class ResolvableFailureListener implements OnFailureListener {
    final PermissionActivity activity;

    ResolvableFailureListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Failures that are not resolvable are dropped, leaving the status unchanged.
        if (e instanceof ResolvableApiException) {
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            try {
                // Show the dialog by calling startResolutionForResult().
                ResolvableApiException resolvable = (ResolvableApiException) e;
                // Request code 1 comes back in the activity's result callback to identify this
                // resolution.
                resolvable.startResolutionForResult(activity,
                        1);
            } catch (IntentSender.SendIntentException sendEx) {
                // Ignore the error.
            }
        }
    }
}
