/*
 * Adds the creator's membership record after the new group document has been stored, then passes
 * control to CreateGroupCompleteListener. The record copies the group's name and unique id from
 * the GroupCreateListener that started the chain. The user's id, username, full name, avatar and
 * last known location are read from PrefsHelper. If the group write failed, the activity goes back
 * to idle and shows a toast.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.GeoPoint;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.GroupMember;

import java.util.Date;

class GroupMemberCreateListener implements OnCompleteListener<DocumentReference> {

    final GroupCreateListener creator;

    GroupMemberCreateListener(GroupCreateListener creator) {
        this.creator = creator;
    }

    @Override
    public void onComplete(Task<DocumentReference> task) {
        if (task.isSuccessful()) {
            // This is the Firestore-generated id of the group just added, and it links the
            // membership to its group.
            final String groupId = task.getResult().getId();
            GroupMember groupMember = new GroupMember();
            groupMember.setGroupId(groupId);
            groupMember.setGroupName(this.creator.groupName);
            groupMember.setGroupUniqueId(this.creator.uniqueId);
            groupMember.setOwner(true);
            // If a preference is missing, an empty string is stored, except the avatar, which
            // falls back to avatar_1.
            groupMember.setUserId(PrefsHelper.getString("user_firebase_auth_id", ""));
            groupMember.setUserUsername(PrefsHelper.getString("user_username", ""));
            groupMember.setUserFullName(PrefsHelper.getString("user_full_name", ""));
            groupMember.setUserStaticAvatarId(PrefsHelper.getString("user_profile_picture", "avatar_1"));
            groupMember.setLastUpdate(new Date());
            groupMember.setJoinedAt(new Date());
            // Both coordinates default to 0 when no location has been saved.
            final double latitude = PrefsHelper.getDouble("user_last_latitude", 0d);
            final double longitude = PrefsHelper.getDouble("user_last_longitude", 0d);
            // Only the latitude is tested, so lastLocation is written only when the latitude is
            // non-zero. For example, a saved pair of 0 and 12.5 leaves it unset.
            if (latitude != 0) {
                groupMember.setLastLocation(new GeoPoint(latitude, longitude));
            }

            // Passes this listener along so that the final step can still reach the creator's
            // fields and the activity.
            this.creator.activity.firestore.collection(GroupMember.COLLECTION_NAME).add(groupMember)
                    .addOnCompleteListener(new CreateGroupCompleteListener(this));
        } else {
            // No group was stored, so no membership is written, and the buttons are restored so
            // the user can retry.
            this.creator.activity.setUiState(this.creator.activity.stateIdle);
            Toast.makeText(this.creator.activity.context, this.creator.activity.getString(R.string.grp_check_internet), Toast.LENGTH_LONG).show();
            Log.e("CreateGroupActivity", "1: onComplete: " + task.getException());
        }
    }
}
