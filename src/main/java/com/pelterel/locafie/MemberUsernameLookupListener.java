/*
 * First step of adding a user to a group from AddGroupMemberActivity: handles the query for users
 * with the entered username. If one exists, it starts the membership check, passing itself and the
 * found User to GroupMemberLookupListener. Otherwise, or if the query fails, it re-enables the
 * activity's buttons and explains why with a toast.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.GroupMember;
import com.pelterel.locafie.models.User;

class MemberUsernameLookupListener implements OnCompleteListener<QuerySnapshot> {
    final AddGroupMemberActivity activity;

    MemberUsernameLookupListener(AddGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult().isEmpty()) {
                // Username does not exist in the database.
                activity.setButtonsState(activity.STATE_ENABLED);
                Toast.makeText(activity.context, activity.getString(R.string.tc_username_not_found), Toast.LENGTH_LONG).show();
            } else {
                // Username exists; check whether the user is already a member of the group.
                User user = task.getResult().getDocuments().get(0).toObject(User.class);
                // The document id is copied into the model because toObject does not set it, and
                // the next query filters on that id.
                user.setId(task.getResult().getDocuments().get(0).getId());

                activity.firestore.collection(GroupMember.COLLECTION_NAME)
                        .whereEqualTo(GroupMember.FIELD_USER_ID, user.getId())
                        .whereEqualTo(GroupMember.FIELD_GROUP_ID, activity.groupId)
                        .get()
                        .addOnCompleteListener(new GroupMemberLookupListener(this, user));
            }
        } else { // failed
            // Both failure paths restore the buttons so the form can be submitted again.
            activity.setButtonsState(activity.STATE_ENABLED);
            Toast.makeText(activity.context, activity.getString(R.string.grp_member_cant_add_check_internet), Toast.LENGTH_LONG).show();
            Log.e("AddGroupMemberActivity", "3: onComplete: " + task.getException());
        }
    }
}
