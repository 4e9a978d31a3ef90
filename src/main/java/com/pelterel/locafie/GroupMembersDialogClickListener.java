/*
 * Dialog click handler that holds the group members activity. Its click body is empty, so the
 * button only closes the dialog.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class GroupMembersDialogClickListener implements DialogInterface.OnClickListener{

    final GroupMembersActivity activity;
    GroupMembersDialogClickListener(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
