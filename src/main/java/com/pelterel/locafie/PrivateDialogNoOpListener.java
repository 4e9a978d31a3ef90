/*
 * Dialog button handler for the private screen that takes no action on click, for any button
 * index.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class PrivateDialogNoOpListener implements DialogInterface.OnClickListener {
    final PrivateActivity activity;

    PrivateDialogNoOpListener(PrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //do nothing
    }
}
