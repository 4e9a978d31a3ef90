package com.pelterel.locafie;

import android.content.DialogInterface;

/**
 * Negative-button handler. The dialog closes by itself on a button press, so nothing else is
 * needed.
 */
class GroupMembersDismissListener implements DialogInterface.OnClickListener {

    final GroupMembersActivity activity;

    GroupMembersDismissListener(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // we are not doing here anything
        // just hiding the dialog
    }
}
