package com.pelterel.locafie.service;

import android.util.Log;

import com.google.android.gms.location.LocationResult;

class PvtOneToOneLocationCallback extends com.google.android.gms.location.LocationCallback {

    final PvtOneToOneShareService service;
    PvtOneToOneLocationCallback(PvtOneToOneShareService context) {
        service = context;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {

        if (locationResult == null) {
            Log.e("PvtOneToOneShareService", "onLocationResult: location result is null");
            return;
        }

        // Only the result's getLastLocation() location is kept; a response is sent only when none is already in
        // flight.
        service.lastLocation = locationResult.getLastLocation();
        Log.e("PvtOneToOneShareService", "Latest Location: " + service.lastLocation.toString());

        if (!service.sending) service.sendTrackingResponse();

    }
}
