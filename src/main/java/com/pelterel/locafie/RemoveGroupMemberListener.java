package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.models.GroupMember;

/**
 * Confirm button for a group member dialog; despite the name, it calls startGroupSharing with that
 * member.
 */
class RemoveGroupMemberListener implements DialogInterface.OnClickListener {
    final PrivateFragment fragment;
    final GroupMember member;

    RemoveGroupMemberListener(PrivateFragment fragment, GroupMember member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startGroupSharing(member);
    }
}
