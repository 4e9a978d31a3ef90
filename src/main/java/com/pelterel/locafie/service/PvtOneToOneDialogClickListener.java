/*
 * Click handler for the negative button of the one-to-one failure dialog; its onClick takes no
 * action.
 */
package com.pelterel.locafie.service;

import android.content.DialogInterface;

class PvtOneToOneDialogClickListener implements DialogInterface.OnClickListener {

    final PvtOneToOneUpdateFailureListener owner;
    PvtOneToOneDialogClickListener(PvtOneToOneUpdateFailureListener parent) {
        owner = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }

}
