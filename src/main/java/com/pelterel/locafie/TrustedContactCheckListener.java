/*
 * Decides whether the user found by UsernameLookupListener can be added, using a query for an
 * existing contact with the same owner and trusted user. An empty result means no such contact
 * exists. A TrustedContact is then built from the current user's stored profile and the found user
 * and written, with AddTrustedContactListener handling the write. A non-empty result or a failed
 * query unlocks the activity's buttons and shows a toast.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.TrustedContact;
import com.pelterel.locafie.models.User;

import java.util.Date;

// Checking whether the found user (trustedUser) is already in the user's TC list
class TrustedContactCheckListener implements OnCompleteListener<QuerySnapshot> {
    final UsernameLookupListener lookupListener;
    final User trustedUser;

    TrustedContactCheckListener(UsernameLookupListener lookupListener, User trustedUser) {
        this.lookupListener = lookupListener;
        this.trustedUser = trustedUser;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult().isEmpty()) {
                // The owner's details come from stored preferences, each null if never saved, and
                // are passed to the contact as they are.
                String username = PrefsHelper.getString("user_username", null);
                String fullName = PrefsHelper.getString("user_full_name", null);
                String profilePicture = PrefsHelper.getString("user_profile_picture", null);
                String firebaseInstanceId = PrefsHelper.getString("user_firebase_instance_id", null);

                TrustedContact trustedContact = new TrustedContact();
                // The owner id is the uid of the user captured by the activity in onCreate.
                trustedContact.setUserId(lookupListener.activity.currentUser.getUid());
                trustedContact.setUserUsername(username);
                trustedContact.setUserFullName(fullName);
                trustedContact.setUserStaticAvatarId(profilePicture);
                trustedContact.setUserFirebaseInstanceId(firebaseInstanceId);
                trustedContact.setTrustedUserId(trustedUser.getId());
                trustedContact.setTrustedUserUsername(trustedUser.getUsername());
                trustedContact.setTrustedUserFullName(trustedUser.getFullName());
                trustedContact.setTrustedUserStaticAvatarId(trustedUser.getStaticAvatarId());
                trustedContact.setTrustedUserFirebaseInstanceId(trustedUser.getFirebaseInstanceId());
                // The timestamp is taken on the device when the contact is built.
                trustedContact.setAddedAt(new Date());

                lookupListener.activity.firestore.collection(TrustedContact.COLLECTION_NAME)
                        .add(trustedContact)
                        .addOnCompleteListener(new AddTrustedContactListener(this));
            } else {
                // Any match, even several, counts as already added.
                lookupListener.activity.setButtonsState(lookupListener.activity.STATE_ENABLED);
                Toast.makeText(lookupListener.activity.context, lookupListener.activity.getString(R.string.tc_user_already_in_tc), Toast.LENGTH_LONG).show();
            }
        } else {
            lookupListener.activity.setButtonsState(lookupListener.activity.STATE_ENABLED);
            Toast.makeText(lookupListener.activity.context, lookupListener.activity.getString(R.string.tc_contact_cant_add_check_internet), Toast.LENGTH_LONG).show();
            // The 2 prefix marks this step in the log, between the lookup (3) and the write (1).
            Log.e(lookupListener.activity.tag, "2: onComplete: " + task.getException());
        }
    }
}
