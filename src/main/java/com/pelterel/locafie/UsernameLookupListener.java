/*
 * Handles the username search started by AddTrustedContactActivity and starts the duplicate check
 * for the found user. A failed or empty search unlocks the activity's buttons and shows a toast.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.TrustedContact;
import com.pelterel.locafie.models.User;

// Searching for Username that given by user
class UsernameLookupListener implements OnCompleteListener<QuerySnapshot> {
    final AddTrustedContactActivity activity;

    UsernameLookupListener(AddTrustedContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult().isEmpty()) {
                activity.setButtonsState(activity.STATE_ENABLED);
                Toast.makeText(activity.context, activity.getString(R.string.tc_username_not_found), Toast.LENGTH_LONG).show();
            } else {
                // Only the first matching document is used; if several users share the username,
                // the rest are ignored.
                final User trustedUser = task.getResult().getDocuments().get(0).toObject(User.class);
                // The id is set by hand from the document id; the duplicate check and the stored
                // contact both use it.
                trustedUser.setId(task.getResult().getDocuments().get(0).getId());
                // Both conditions must match: a contact owned by the current user that points at
                // the found user.
                activity.firestore.collection(TrustedContact.COLLECTION_NAME)
                        .whereEqualTo(TrustedContact.FIELD_USER_ID, activity.currentUser.getUid())
                        .whereEqualTo(TrustedContact.FIELD_TRUSTED_USER_ID, trustedUser.getId())
                        .get()
                        .addOnCompleteListener(new TrustedContactCheckListener(this, trustedUser));
            }
        } else {
            activity.setButtonsState(activity.STATE_ENABLED);
            Toast.makeText(activity.context, activity.getString(R.string.tc_contact_cant_add_check_internet), Toast.LENGTH_LONG).show();
            Log.e(activity.tag, "3: onComplete: " + task.getException());
        }
    }
}
