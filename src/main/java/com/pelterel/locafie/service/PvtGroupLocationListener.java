package com.pelterel.locafie.service;

import android.location.Location;
import android.util.Log;

class PvtGroupLocationListener implements com.google.android.gms.tasks.OnCompleteListener<Location> {

    final PvtGroupShareService service;
    PvtGroupLocationListener(PvtGroupShareService context) {
        service = context;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Location> task) {

        // A one-off location read; on failure, or with no last location, the service keeps waiting
        // for periodic updates.
        if (task.isSuccessful() && task.getResult() != null) {
            service.lastLocation = task.getResult();
            Log.e("PvtGroupShareService", "Latest Location: " + service.lastLocation.toString());

            if (!service.uploadingLocation) service.uploadLocation();

        } else {
            Log.e("PvtGroupShareService", "startLocationUpdates(): onComplete: " + task.getException());
        }
    }
}
