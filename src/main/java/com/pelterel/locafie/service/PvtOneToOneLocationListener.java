package com.pelterel.locafie.service;

import android.location.Location;
import android.util.Log;

class PvtOneToOneLocationListener implements com.google.android.gms.tasks.c_2<Location> {

    final PvtOneToOneShareService service;
    PvtOneToOneLocationListener(PvtOneToOneShareService context) {
        service = context;
    }

    @Override
    public void a(com.google.android.gms.tasks.g<Location> task) {

        // On success this does the same as the periodic callback; a failure is just logged.
        if (task.e()) {

            service.lastLocation = task.b();
            Log.e("PvtOneToOneShareService", "Latest Location: " + service.lastLocation.toString());

            if (!service.sending) service.sendTrackingResponse();

        } else {

            Log.e("PvtOneToOneShareService", "startLocationUpdates(): onComplete: " + task.a());

        }

    }
}
