/*
 * Receives periodic location results for the group sharing service, stores the latest location on
 * it and starts an upload unless one is already running.
 */
package com.pelterel.locafie.service;

import android.util.Log;

import com.google.android.gms.location.LocationResult;

class PvtGroupLocationCallback extends com.google.android.gms.location.LocationCallback {

    final PvtGroupShareService service;
    PvtGroupLocationCallback(PvtGroupShareService context) {
        service = context;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {

        if (locationResult == null) {
            Log.e("PvtGroupShareService", "onLocationResult: location result is null");
            return;
        }

        // Only the result's getLastLocation() location is kept; the upload starts only when none is already
        // running.
        service.lastLocation = locationResult.getLastLocation();
        Log.e("PvtGroupShareService", "Latest Location: " + service.lastLocation.toString());

        // uploadingLocation is cleared by the group update listeners on success or failure, so a
        // result arriving mid-upload only replaces lastLocation until a later result starts the
        // next upload.
        if (!service.uploadingLocation) service.uploadLocation();

    }
}
