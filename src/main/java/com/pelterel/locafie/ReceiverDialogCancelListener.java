/*
 * Dialog button handler owned by the service result receiver; its click runs no code for any
 * button.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class ReceiverDialogCancelListener implements DialogInterface.OnClickListener {
    final ServiceResultReceiver owner;

    ReceiverDialogCancelListener(ServiceResultReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
