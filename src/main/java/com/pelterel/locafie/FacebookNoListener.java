package com.pelterel.locafie;

import android.content.DialogInterface;

/**
 * No button listener for the AboutActivity Facebook dialog; it only dismisses the dialog.
 */
class FacebookNoListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    FacebookNoListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: an AlertDialog button click closes the dialog by itself.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
