/*
 * Dialog button handler owned by the service result receiver; clicking it runs no code, whichever
 * button.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class ReceiverDialogConfirmListener implements DialogInterface.OnClickListener {
    final ServiceResultReceiver owner;

    ReceiverDialogConfirmListener(ServiceResultReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
