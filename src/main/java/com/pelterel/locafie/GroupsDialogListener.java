/*
 * A GroupsActivity dialog button handler whose onClick body is empty, so a click has only the
 * dialog's standard dismissal as its effect.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class GroupsDialogListener implements DialogInterface.OnClickListener {

    final GroupsActivity activity;

    GroupsDialogListener(GroupsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
