/*
 * Deletes the GroupMember document whose id is memberId, using the activity's Firestore instance,
 * when the leave-group dialog is confirmed. The button index is ignored. The result goes to a
 * LeaveGroupCompleteListener, which holds this listener so it can reach the activity.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.models.GroupMember;

class LeaveGroupConfirmListener implements DialogInterface.OnClickListener {

    final GroupsActivity groupsActivity;
    final String memberId;

    LeaveGroupConfirmListener(GroupsActivity groupsActivity, String memberId){
        this.groupsActivity = groupsActivity;
        this.memberId = memberId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        groupsActivity.firestore.collection(GroupMember.COLLECTION_NAME)
                .document(memberId)
                .delete()
                .addOnCompleteListener(new LeaveGroupCompleteListener(this));
    }
}
