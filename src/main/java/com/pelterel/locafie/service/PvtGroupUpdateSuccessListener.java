/*
 * After a successful group upload, clears the first-share and in-progress flags, counts the upload
 * and broadcasts result 3 with that count for the UI.
 */
package com.pelterel.locafie.service;

import android.content.Intent;
import android.util.Log;

class PvtGroupUpdateSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {

    final PvtGroupShareService service;
    PvtGroupUpdateSuccessListener(PvtGroupShareService context) {
        service = context;
    }

    @Override
    public void onSuccess(Void aVoid) {

        // With firstShare cleared, later upload failures only reset uploadingLocation and no
        // longer stop the service.
        service.firstShare = false;
        service.uploadingLocation = false;

        // counter counts successful uploads; e.g. the third success broadcasts service_counter 3.
        service.counter++;
        Log.e("PvtGroupShareService", "onSuccess: counter: " + service.counter);

        // Broadcast for UI update
        Intent intent = new Intent("com.pelterel.locafie.service.pvt_group_share_service");
        intent.putExtra("service_result", 3);
        intent.putExtra("service_counter", service.counter);
        service.sendBroadcast(intent);

    }
}
