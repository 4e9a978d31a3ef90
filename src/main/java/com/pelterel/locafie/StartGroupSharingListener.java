package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.models.GroupMember;

/**
 * Yes button of the "Join to group share" dialog: it calls startGroupSharing with that member.
 */
class StartGroupSharingListener implements DialogInterface.OnClickListener {
    final PrivateFragment fragment;
    final GroupMember member;

    /**
     * The member is captured when the dialog is built, so Yes acts on the member the dialog asked
     * about.
     */
    StartGroupSharingListener(PrivateFragment fragment, GroupMember member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startGroupSharing(member);
    }
}
