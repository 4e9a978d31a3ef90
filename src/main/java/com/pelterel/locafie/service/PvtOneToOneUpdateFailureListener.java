package com.pelterel.locafie.service;

import android.util.Log;

class PvtOneToOneUpdateFailureListener implements com.google.android.gms.tasks.d_2 {

    final PvtOneToOneShareService service;
    PvtOneToOneUpdateFailureListener(PvtOneToOneShareService ctx) {
        service = ctx;
    }

    @Override
    public void a(Exception e) {

        Log.e("PvtOneToOneShareService", "onFailure: Group sharing location update failed!");

        // Only a failure while a response is required stops the service; other failures are just
        // logged.
        if (service.responseRequired) {

            service.responseRequired = false;
            service.sending = false;

            androidx.appcompat.app.l.Builder ad = new androidx.appcompat.app.l.Builder(service.appContext)
                    .b("Sharing failed!")
                    .a("Something wrong in sharing.")
                    .a("Ok`", new PvtOneToOneDialogClickListener(this));

            service.stopSelf();
        }

    }

}
