/*
 * Dialog button handler for the about screen whose click runs no code, whichever button fired it.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class AboutDialogNoOpListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutDialogNoOpListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
