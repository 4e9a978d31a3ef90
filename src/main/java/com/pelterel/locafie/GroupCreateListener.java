/*
 * Handles the result of a group lookup query and, when the result is empty, writes a new group
 * owned by the signed-in user. Once that write finishes, control passes to
 * GroupMemberCreateListener, which reads this object's name and unique id fields. A non-empty
 * result is reported on the unique id field. A failed query returns the activity to its idle state
 * and shows a toast.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Group;

import java.util.Date;

/**
 * Holds the input values from the create screen so that this listener and the next one in the
 * chain can reach them.
 */
class GroupCreateListener implements OnCompleteListener<QuerySnapshot> {

    final CreateGroupActivity activity;
    final String groupName;
    final String uniqueId;
    final String password;

    GroupCreateListener(CreateGroupActivity activity, String groupName, String uniqueId, String password) {
        this.activity = activity;
        this.groupName = groupName;
        this.uniqueId = uniqueId;
        this.password = password;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // An empty result is the only case in which creation goes ahead.
            if (task.getResult().isEmpty()) {
                Group group = new Group();
                group.setName(this.groupName);
                group.setUniqueId(this.uniqueId);
                group.setPassword(this.password);
                group.setOwnerUserId(this.activity.currentUser.getUid());
                group.setCreatedAt(new Date());

                // The owner's membership is added only after the group document exists, because
                // that membership needs the generated group id.
                this.activity.firestore.collection(Group.COLLECTION_NAME).add(group)
                        .addOnCompleteListener(new GroupMemberCreateListener(this));

            } else {
                // The buttons are re-enabled before the error is shown, so the user can edit the
                // id and try again.
                this.activity.setUiState(this.activity.stateIdle);
                this.activity.uniqueIdInput.setError(this.activity.getString(R.string.grp_id_exists));
            }
        } else {
            // The query itself failed, so nothing was written.
            this.activity.setUiState(this.activity.stateIdle);
            Toast.makeText(this.activity.context, this.activity.getString(R.string.grp_check_internet), Toast.LENGTH_LONG).show();
            Log.e("CreateGroupActivity", "1: onComplete: " + task.getException());
        }
    }
}
