/*
 * On a failed group upload, clears uploadingLocation so a later location can retry, and if no
 * upload has succeeded yet, sends result 2 and stops the service.
 */
package com.pelterel.locafie.service;

import android.util.Log;

class PvtGroupUpdateFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    final PvtGroupShareService service;
    PvtGroupUpdateFailureListener(PvtGroupShareService context) {
        this.service = context;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("PvtGroupShareService", "onFailure: Group sharing location update failed!");
        service.uploadingLocation = false;
        // firstShare is cleared before stopping, so this stop path runs at most once.
        if (service.firstShare) {
            service.firstShare = false;
            service.sendServiceResult(2);
            service.stopSelf();
        }
    }
}
