/*
 * OK button listener for the dialog shown when the first sharing check fails to load; the click
 * does nothing more.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class SharingQueryFailDismissListener implements DialogInterface.OnClickListener {
    final TransportSharingStartListener parent;

    SharingQueryFailDismissListener(TransportSharingStartListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
