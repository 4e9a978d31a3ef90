/*
 * Dialog button listener tied to an AboutActivity; its onClick does no work, so a press adds
 * nothing beyond the dialog's own handling.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class AboutActivityCancelListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutActivityCancelListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
