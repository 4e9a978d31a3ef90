/*
 * Dialog button handler owned by the service result receiver that takes no action on any click.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class ReceiverDialogDismissListener implements DialogInterface.OnClickListener {
    final ServiceResultReceiver owner;

    ReceiverDialogDismissListener(ServiceResultReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
