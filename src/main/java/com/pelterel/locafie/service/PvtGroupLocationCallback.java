package com.pelterel.locafie.service;

import android.util.Log;

import com.google.android.gms.location.LocationResult;

class PvtGroupLocationCallback extends com.google.android.gms.location.d_2 {

    final PvtGroupShareService service;
    PvtGroupLocationCallback(PvtGroupShareService context) {
        service = context;
    }

    @Override
    public void a(LocationResult locationResult) {

        if (locationResult == null) {
            Log.e("PvtGroupShareService", "onLocationResult: location result is null");
            return;
        }

        // Only the result's y() location is kept; the upload starts only when none is already
        // running.
        service.lastLocation = locationResult.y();
        Log.e("PvtGroupShareService", "Latest Location: " + service.lastLocation.toString());

        if (!service.uploadingLocation) service.uploadLocation();

    }
}
