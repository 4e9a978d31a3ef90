/*
 * Dialog button handler for the private screen whose click runs no code, whatever button fired it.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class PrivateDialogIgnoreListener implements DialogInterface.OnClickListener {
    final PrivateActivity activity;

    PrivateDialogIgnoreListener(PrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //do nothing
    }
}
