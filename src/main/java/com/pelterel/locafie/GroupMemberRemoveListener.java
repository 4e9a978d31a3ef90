/*
 * Dialog button handler that deletes one document from the group member collection in Firestore.
 * It passes itself to GroupLeaveCompleteListener, which reaches the activity through it once the
 * delete ends.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.models.GroupMember;

class GroupMemberRemoveListener implements DialogInterface.OnClickListener {
    final GroupMembersActivity activity;

    final String memberId;

    GroupMemberRemoveListener(GroupMembersActivity activity, String memberId) {
        this.activity = activity;
        this.memberId = memberId;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button wired to this listener starts the
        // asynchronous delete.
        activity.firestore.collection(GroupMember.COLLECTION_NAME)
                .document(memberId)
                .delete()
                .addOnCompleteListener(new GroupLeaveCompleteListener(this));
    }
}
