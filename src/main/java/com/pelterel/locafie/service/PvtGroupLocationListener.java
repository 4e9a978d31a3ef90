package com.pelterel.locafie.service;

import android.location.Location;
import android.util.Log;

class PvtGroupLocationListener implements com.google.android.gms.tasks.c_2<Location> {

    final PvtGroupShareService service;
    PvtGroupLocationListener(PvtGroupShareService context) {
        service = context;
    }

    @Override
    public void a(com.google.android.gms.tasks.g<Location> task) {

        // A one-off location read; on failure the service keeps waiting for periodic updates.
        if (task.e()) {
            service.lastLocation = task.b();
            Log.e("PvtGroupShareService", "Latest Location: " + service.lastLocation.toString());

            if (!service.uploadingLocation) service.uploadLocation();

        } else {
            Log.e("PvtGroupShareService", "startLocationUpdates(): onComplete: " + task.a());
        }
    }
}
