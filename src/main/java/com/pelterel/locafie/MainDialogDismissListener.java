package com.pelterel.locafie;

import android.content.DialogInterface;

/**
 * Dismiss-button handler. The dialog closes by itself on a button press, so nothing else is
 * needed.
 */
class MainDialogDismissListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // we are not doing here anything
        // just hiding the dialog
    }
}
