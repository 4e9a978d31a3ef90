/*
 * Exit button of the airplane-mode dialog; it finishes the permission activity that the receiver
 * belongs to.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class PermissionExitClickListener implements DialogInterface.OnClickListener {
    final AirplaneModeReceiver owner;

    PermissionExitClickListener(AirplaneModeReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
