/*
 * Second step of adding a user to a group: receives the query for existing GroupMember documents
 * matching this user and group, and decides whether to create a new membership. The User found by
 * MemberUsernameLookupListener travels in the user field, while the group id, name and unique id
 * come from the parent's AddGroupMemberActivity. A new document is then written, with
 * AddGroupMemberSaveListener as the next step, and that listener reads both fields back.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.GroupMember;
import com.pelterel.locafie.models.User;

import java.util.Date;

class GroupMemberLookupListener implements OnCompleteListener<QuerySnapshot> {
    final MemberUsernameLookupListener parent;
    final User user;

    GroupMemberLookupListener(MemberUsernameLookupListener parent, User user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // An empty result means the user is not yet in this group; any match, even a single
            // one, blocks a duplicate membership.
            if (task.getResult().isEmpty()) {
                GroupMember groupMember = new GroupMember();
                groupMember.setGroupId(parent.activity.groupId);
                groupMember.setGroupName(parent.activity.groupName);
                groupMember.setGroupUniqueId(parent.activity.groupUniqueId);
                // Members added through this path are never marked as owners of the group.
                groupMember.setOwner(false);

                groupMember.setUserId(user.getId());
                groupMember.setUserUsername(user.getUsername());
                groupMember.setUserFullName(user.getFullName());
                groupMember.setUserStaticAvatarId(user.getStaticAvatarId());
                // Location, bearing and speed are copied from the user's stored profile as the
                // member's starting values.
                groupMember.setLastLocation(user.getLastLocation());
                groupMember.setLastBearing(user.getLastBearing());
                groupMember.setLastSpeed(user.getLastSpeed());
                // Both timestamps use the device clock at the moment of creation, each taken by
                // its own Date call.
                groupMember.setLastUpdate(new Date());
                groupMember.setJoinedAt(new Date());

                parent.activity.firestore.collection(GroupMember.COLLECTION_NAME)
                        .add(groupMember)
                        .addOnCompleteListener(new AddGroupMemberSaveListener(this));
            } else {
                // Buttons are re-enabled on every path that does not continue to another step, so
                // the form can be used again.
                parent.activity.setButtonsState(parent.activity.STATE_ENABLED);
                Toast.makeText(parent.activity.context, parent.activity.getString(R.string.grp_user_already_in_grp), Toast.LENGTH_LONG).show();
            }
        } else {
            // failed
            parent.activity.setButtonsState(parent.activity.STATE_ENABLED);
            Toast.makeText(parent.activity.context, parent.activity.getString(R.string.grp_member_cant_add_check_internet), Toast.LENGTH_LONG).show();
            Log.e("AddGroupMemberActivity", "2: onComplete: " + task.getException());
        }
    }
}
