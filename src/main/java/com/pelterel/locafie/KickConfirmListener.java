/*
 * Dialog button handler that deletes one membership document by its id and reports the outcome
 * through KickMemberListener.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.models.GroupMember;

class KickConfirmListener implements DialogInterface.OnClickListener {

    final GroupMembersActivity activity;
    final String memberId;

    KickConfirmListener(GroupMembersActivity activity, String id) {
        this.activity = activity;
        this.memberId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the membership with this document id is removed. The result listener receives this
        // object so it can reach the activity.
        this.activity.firestore.collection(GroupMember.COLLECTION_NAME)
                .document(this.memberId)
                .delete()
                .addOnCompleteListener(new KickMemberListener(this));
    }
}
