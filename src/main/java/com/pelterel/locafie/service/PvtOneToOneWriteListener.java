/*
 * Completes the add of a document for one-to-one sharing: on success it starts the service's
 * location upload, otherwise it shows a long toast and stops the service.
 */
package com.pelterel.locafie.service;

import android.widget.Toast;

class PvtOneToOneWriteListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.DocumentReference> {

    final PvtOneToOneShareService service;
    PvtOneToOneWriteListener(PvtOneToOneShareService ctx) {
        service = ctx;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentReference> task) {

        // The upload begins only once the write has succeeded.
        if (task.isSuccessful()) {
            service.uploadLocation();
        } else {
            Toast.makeText(service.appContext, "Location sharing failed!", Toast.LENGTH_LONG).show();
            service.stopSelf();
        }

    }

}
