/*
 * A successful upload clears both flags, so later failures no longer stop the service and the next
 * location may start a new send.
 */
package com.pelterel.locafie.service;

class PvtOneToOneUpdateSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {

    final PvtOneToOneShareService service;
    PvtOneToOneUpdateSuccessListener(PvtOneToOneShareService ctx) {
        service = ctx;
    }

    @Override
    public void onSuccess(Void aVoid) {

        service.responseRequired = false;
        service.sending = false;

    }

}
