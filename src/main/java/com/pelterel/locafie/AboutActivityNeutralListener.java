package com.pelterel.locafie;

import android.content.DialogInterface;

/**
 * Neutral button listener for an AboutActivity dialog; it only dismisses the dialog.
 */
class AboutActivityNeutralListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutActivityNeutralListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
