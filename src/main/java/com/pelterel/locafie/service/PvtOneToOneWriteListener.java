package com.pelterel.locafie.service;

import android.widget.Toast;

class PvtOneToOneWriteListener implements com.google.android.gms.tasks.c_2<com.google.firebase.firestore.h> {

    final PvtOneToOneShareService service;
    PvtOneToOneWriteListener(PvtOneToOneShareService ctx) {
        service = ctx;
    }

    @Override
    public void a(com.google.android.gms.tasks.g<com.google.firebase.firestore.h> task) {

        // The location is uploaded only after the write has succeeded; on failure the service
        // stops with a toast.
        if (task.e()) {
            service.uploadLocation();
        } else {
            Toast.makeText(service.appContext, "Location sharing failed!", Toast.LENGTH_LONG).show();
            service.stopSelf();
        }

    }

}
