/*
 * Receives fused location results for EduLocationShareService. It stores the newest fix in the
 * service's lastLocation and starts the share loop on the first result. Later results only refresh
 * the fix, because startSharingLocation sets sharing to true.
 */
package com.pelterel.locafie.service;

import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class EduLocationCallback extends LocationCallback {
    final EduLocationShareService service;

    EduLocationCallback(EduLocationShareService service) {
        this.service = service;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // A null result returns early, so lastLocation keeps its previous fix and the loop is not
        // started.
        if (locationResult == null){
            return;
        }

        service.lastLocation = locationResult.getLastLocation();

        Log.e(service.tag, "Latest Location: " + service.lastLocation.toString());

        Log.e(service.tag, "initLocationCallback(): inside isSharing");
        if (!service.sharing) {
            service.startSharingLocation();
        }
    }
}
