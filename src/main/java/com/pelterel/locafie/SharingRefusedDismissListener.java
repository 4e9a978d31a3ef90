package com.pelterel.locafie;

import android.content.DialogInterface;

/**
 * OK button of the dialogs that refuse sharing a transport picked from the search list; it only
 * dismisses the dialog.
 */
class SharingRefusedDismissListener implements DialogInterface.OnClickListener {
    final TransportLookupListener parent;

    SharingRefusedDismissListener(TransportLookupListener parent) {
        this.parent = parent;
    }

    /**
     * The dialog closes by itself after a button click, so there is nothing to do here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
