/*
 * Handles OK on the conflict dialog built by TransportQueryCompleteListener. The empty click body
 * leaves only the dialog closing.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class TransportConflictDialogListener implements DialogInterface.OnClickListener{
    final TransportQueryCompleteListener queryListener;

    TransportConflictDialogListener(TransportQueryCompleteListener queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
