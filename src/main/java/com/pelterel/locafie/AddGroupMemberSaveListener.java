/*
 * Final step of adding a user to a group. It reacts to the Firestore write of the new GroupMember
 * document that GroupMemberLookupListener started, and reaches AddGroupMemberActivity through that
 * listener's parent chain.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

class AddGroupMemberSaveListener implements OnCompleteListener<DocumentReference> {
    final GroupMemberLookupListener parent;

    AddGroupMemberSaveListener(GroupMemberLookupListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<DocumentReference> task) {
        // On success, the username kept by the lookup listener goes into the toast and the screen
        // closes. On failure, the buttons are re-enabled so the user can retry, and the exception
        // is logged.
        if (task.isSuccessful()) {
            Toast.makeText(parent.parent.activity.context, "The user \"" + parent.user.getUsername() + "\" successfully added to the group.", Toast.LENGTH_LONG).show();
            parent.parent.activity.finish();
        } else {
            parent.parent.activity.setButtonsState(parent.parent.activity.STATE_ENABLED);
            Toast.makeText(parent.parent.activity.context, parent.parent.activity.getString(R.string.grp_member_cant_add_check_internet), Toast.LENGTH_LONG).show();
            Log.e("AddGroupMemberActivity", "1: onComplete: " + task.getException());
        }
    }
}
