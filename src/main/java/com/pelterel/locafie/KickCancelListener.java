/*
 * Serves as a dialog button listener for the group members screen whose click handler takes no
 * action.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class KickCancelListener implements DialogInterface.OnClickListener {

    final GroupMembersActivity activity;

    KickCancelListener(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
