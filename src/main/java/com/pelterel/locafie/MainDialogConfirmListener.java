/*
 * Dialog button handler that calls MainActivity.stopSharing, whichever button it is attached to.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class MainDialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopSharing();
    }
}
