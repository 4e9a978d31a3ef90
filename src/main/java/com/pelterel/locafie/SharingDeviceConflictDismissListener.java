/*
 * OK button listener for the dialog shown when sharing appears active on another device; the click
 * does nothing more.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class SharingDeviceConflictDismissListener implements DialogInterface.OnClickListener {
    final TransportSharingStartListener parent;

    SharingDeviceConflictDismissListener(TransportSharingStartListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
