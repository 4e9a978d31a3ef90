/*
 * On a failed one-to-one upload, clears sending so the next location can retry, and when a
 * response was still required, clears that flag, builds an error dialog and stops the service.
 */
package com.pelterel.locafie.service;

import android.util.Log;

class PvtOneToOneUpdateFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    final PvtOneToOneShareService service;
    PvtOneToOneUpdateFailureListener(PvtOneToOneShareService ctx) {
        service = ctx;
    }

    @Override
    public void onFailure(Exception e) {

        Log.e("PvtOneToOneShareService", "onFailure: Group sharing location update failed!");

        service.sending = false;

        // responseRequired is cleared before stopping, so a later failure only resets sending and
        // leaves the service running.
        if (service.responseRequired) {

            service.responseRequired = false;

            androidx.appcompat.app.AlertDialog.Builder ad = new androidx.appcompat.app.AlertDialog.Builder(service.appContext)
                    .setTitle("Sharing failed!")
                    .setMessage("Something wrong in sharing.")
                    .setNegativeButton("Ok`", new PvtOneToOneDialogClickListener(this));

            service.stopSelf();
        }

    }

}
