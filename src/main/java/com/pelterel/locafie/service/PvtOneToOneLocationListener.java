package com.pelterel.locafie.service;

import android.location.Location;
import android.util.Log;

class PvtOneToOneLocationListener implements com.google.android.gms.tasks.OnCompleteListener<Location> {

    final PvtOneToOneShareService service;
    PvtOneToOneLocationListener(PvtOneToOneShareService context) {
        service = context;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Location> task) {

        // With a location this does the same as the periodic callback; a failure or a missing last
        // location is just logged.
        if (task.isSuccessful() && task.getResult() != null) {

            service.lastLocation = task.getResult();
            Log.e("PvtOneToOneShareService", "Latest Location: " + service.lastLocation.toString());

            if (!service.sending) service.sendTrackingResponse();

        } else {

            Log.e("PvtOneToOneShareService", "startLocationUpdates(): onComplete: " + task.getException());

        }

    }
}
