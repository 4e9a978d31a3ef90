/*
 * Dialog button handler that does nothing; the AlertDialog still dismisses itself when its button
 * is pressed.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class MainDialogNoOpListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogNoOpListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
