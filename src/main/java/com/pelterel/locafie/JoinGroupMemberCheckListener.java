/*
 * Handles the second step of joining a group. If the membership query found nothing, it builds a
 * GroupMember from the group and the profile values cached in PrefsHelper, then adds it to
 * Firestore, with JoinGroupMemberSaveListener handling the write. An existing membership record or
 * a failed query resets the buttons and shows a toast.
 */
package com.pelterel.locafie;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.Group;
import com.pelterel.locafie.models.GroupMember;

import java.util.Date;

class JoinGroupMemberCheckListener implements OnCompleteListener<QuerySnapshot> {
    final JoinGroupLookupListener owner;
    /**
     * Group matched by the lookup, with its document id already set.
     */
    final Group group;

    JoinGroupMemberCheckListener(JoinGroupLookupListener owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // An empty result means the user has no membership record for this group yet.
            if (task.getResult().isEmpty()) {

                GroupMember groupMember = new GroupMember();
                groupMember.setGroupId(group.getId());
                groupMember.setGroupName(group.getName());
                groupMember.setGroupUniqueId(group.getUniqueId());
                // Marks the member as owner when the group's owner id equals the signed-in user's
                // uid.
                if(group.getOwnerUserId().equals(owner.activity.user.getUid()))
                    groupMember.setOwner(true);
                else
                    groupMember.setOwner(false);
                // Profile fields come from locally cached preferences, falling back to empty
                // strings, or to "avatar_1" for the picture.
                groupMember.setUserId(PrefsHelper.getString("user_firebase_auth_id", ""));
                groupMember.setUserUsername(PrefsHelper.getString("user_username", ""));
                groupMember.setUserFullName(PrefsHelper.getString("user_full_name", ""));
                groupMember.setUserStaticAvatarId(PrefsHelper.getString("user_profile_picture", "avatar_1"));
                groupMember.setLastUpdate(new Date());
                groupMember.setJoinedAt(new Date());

                double userLatitude = PrefsHelper.getDouble("user_last_latitude", 0d);
                double userLongitude = PrefsHelper.getDouble("user_last_longitude", 0d);
                // A stored latitude of 0 is read as "no saved location", so lastLocation is set
                // only for a nonzero latitude; for example, latitude 0 with longitude 12.5 leaves
                // it unset.
                if(userLatitude != 0d)
                    groupMember.setLastLocation(new GeoPoint(userLatitude, userLongitude));

                owner.activity.firestore.collection(GroupMember.COLLECTION_NAME).add(groupMember).addOnCompleteListener(new JoinGroupMemberSaveListener(this));
            } else {
                owner.activity.setButtonsState(owner.activity.stateIdle);
                Toast.makeText(owner.activity.context, owner.activity.getString(R.string.join_grp_already_member), Toast.LENGTH_LONG).show();
            }
        } else {
            owner.activity.setButtonsState(owner.activity.stateIdle);
            Toast.makeText(owner.activity.context, owner.activity.getString(R.string.join_grp_sth_wrng_chk_internet), Toast.LENGTH_LONG).show();
        }
    }
}
