/*
 * Cancel button handler for a trusted-contacts dialog; a click does nothing beyond the dialog's
 * own dismissal.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class TrustedContactsCancelListener implements DialogInterface.OnClickListener {
    final TrustedContactsActivity activity;

    TrustedContactsCancelListener(TrustedContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
