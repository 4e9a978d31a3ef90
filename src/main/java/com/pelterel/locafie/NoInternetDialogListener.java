/*
 * Handles OK on the no-connection dialog built by TransportQueryCompleteListener. The empty body
 * leaves only the dialog closing.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class NoInternetDialogListener implements DialogInterface.OnClickListener{
    final TransportQueryCompleteListener queryListener;

    NoInternetDialogListener(TransportQueryCompleteListener queryListener) {
        this.queryListener = queryListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
