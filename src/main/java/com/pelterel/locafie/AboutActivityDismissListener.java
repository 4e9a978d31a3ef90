/*
 * Dialog button listener for AboutActivity whose onClick is empty, so pressing the button triggers
 * no extra work beyond what the dialog does itself.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class AboutActivityDismissListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutActivityDismissListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
