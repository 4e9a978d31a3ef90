package com.pelterel.locafie;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Group;
import com.pelterel.locafie.models.GroupMember;

class GroupLookupListener2 implements OnCompleteListener<QuerySnapshot> {
    final JoinGroupActivity activity;
    final String password;

    GroupLookupListener2(JoinGroupActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.e()) {
            if (task.b().isEmpty()) {
                activity.setButtonsState(1);
                activity.groupIdInput.setError("No group found! Check the Group Id, and try again.");
            } else {
                Group group = task.b().b().get(0).toObject(Group.class);
                group.setId(task.b().b().get(0).c());
                if (group.getPassword().equals(password)) {
                    activity.firestore.a(GroupMember.COLLECTION_NAME).a(GroupMember.FIELD_GROUP_ID, group.getId()).a(GroupMember.FIELD_USER_ID, activity.user.B()).a().addOnCompleteListener(new JoinGroupMemberCheckListener(this, group));
                } else {
                    activity.setButtonsState(1);
                    activity.passwordInput.setError("Group password did not match!");
                }
            }
        } else {
            activity.setButtonsState(1);
            Toast.makeText(activity.context, activity.getString(R.string.join_grp_sth_wrng_chk_internet), Toast.LENGTH_LONG).show();
        }
    }
}
