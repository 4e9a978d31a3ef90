/*
 * Handles the first step of joining a group. It checks the lookup result, compares the entered
 * password with the matched group's password, and on a match queries for an existing membership of
 * the current user in that group. That query's result goes to JoinGroupMemberCheckListener. Each
 * failing branch returns the buttons to the idle state so the user can try again.
 */
package com.pelterel.locafie;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Group;
import com.pelterel.locafie.models.GroupMember;

class JoinGroupLookupListener implements OnCompleteListener<QuerySnapshot> {
    final JoinGroupActivity activity;
    /**
     * Password the user typed, kept for comparison once the query returns.
     */
    final String password;

    JoinGroupLookupListener(JoinGroupActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult().isEmpty()) {
                activity.setButtonsState(activity.stateIdle);
                activity.groupIdInput.setError("No group found! Check the Group Id, and try again.");
            } else {
                // Only the first matching document is used; any others are ignored.
                Group group = task.getResult().getDocuments().get(0).toObject(Group.class);
                group.setId(task.getResult().getDocuments().get(0).getId());
                if (group.getPassword().equals(password)) {
                    // The buttons stay busy here; the next listener decides when to reset them.
                    activity.firestore.collection(GroupMember.COLLECTION_NAME).whereEqualTo(GroupMember.FIELD_GROUP_ID, group.getId()).whereEqualTo(GroupMember.FIELD_USER_ID, activity.user.getUid()).get().addOnCompleteListener(new JoinGroupMemberCheckListener(this, group));
                } else {
                    activity.setButtonsState(activity.stateIdle);
                    activity.passwordInput.setError("Group password did not match!");
                }
            }
        } else {
            activity.setButtonsState(activity.stateIdle);
            Toast.makeText(activity.context, activity.getString(R.string.join_grp_sth_wrng_chk_internet), Toast.LENGTH_LONG).show();
        }
    }
}
