package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.models.GroupMember;

/**
 * Confirm button for a group member dialog; despite the name, it calls startGroupSharing with that
 * member.
 */
class RemoveGroupMemberListener implements DialogInterface.OnClickListener {
    final PrivateFragment activity;
    final GroupMember member;

    RemoveGroupMemberListener(PrivateFragment activity, GroupMember member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startGroupSharing(member);
    }
}
