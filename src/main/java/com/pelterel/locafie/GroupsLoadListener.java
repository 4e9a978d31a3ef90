/*
 * First stage of filling PrivateFragment's search box: takes the user's group memberships from
 * Firestore and adds each group to the fragment's search lists. It then starts the trusted-contact
 * query, whose listener, TrustedContactsLoadListener, finishes the job and reaches the fragment
 * back through this object. The search progress indicator is turned off at the end of the chain,
 * and here only on failure.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.GroupMember;
import com.pelterel.locafie.models.TrustedContact;

class GroupsLoadListener implements OnCompleteListener<QuerySnapshot> {
    final PrivateFragment fragment;

    GroupsLoadListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                GroupMember groupMember = documentSnapshot.toObject(GroupMember.class);
                // toObject does not fill in the document id, so it is set by hand from the
                // snapshot.
                groupMember.setId(documentSnapshot.getId());

                // Groups are keyed by their unique id with no prefix, while contacts get an @
                // prefix, so both kinds can share searchItems and searchResultsByName.
                fragment.searchItems.add(groupMember.getGroupUniqueId());
                fragment.searchResultsByName.put(groupMember.getGroupUniqueId(), groupMember);

                Log.e(PrivateFragment.TAG, "Available Group: " +
                        groupMember.getGroupUniqueId() + "|" + groupMember.getId());
            }

            // Trusted Contacts Loading
            fragment.firestore.collection(TrustedContact.COLLECTION_NAME)
                    .whereEqualTo(TrustedContact.FIELD_TRUSTED_USER_ID, fragment.currentUser.getUid())
                    .get()
                    .addOnCompleteListener(new TrustedContactsLoadListener(this));
        } else {
            // On failure the contact query is never started, so no contacts are loaded and no
            // adapter is built in this chain.
            Log.e(PrivateFragment.TAG, "onComplete: Groups: " + task.getException());

            Toast.makeText(fragment.context, "Data loading failed! Check your Internet connection.",
                    Toast.LENGTH_SHORT).show();

            // Hide search loading progress bar.
            fragment.setSearchLoading(false);
        }
    }
}
