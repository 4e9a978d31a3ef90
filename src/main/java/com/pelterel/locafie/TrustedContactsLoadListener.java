/*
 * Second and last stage of filling PrivateFragment's search box: adds each trusted contact from
 * the Firestore query to the fragment's search lists, then builds the dropdown adapter over
 * everything collected, groups included. It reaches the fragment through the GroupsLoadListener
 * that started the query.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.TrustedContact;

class TrustedContactsLoadListener implements OnCompleteListener<QuerySnapshot> {
    final GroupsLoadListener parent;

    TrustedContactsLoadListener(GroupsLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                TrustedContact trustedContact = documentSnapshot.toObject(TrustedContact.class);
                trustedContact.setId(documentSnapshot.getId());

                // Contacts are shown and keyed as @ plus the username, so a username of alex
                // becomes @alex, which sets them apart from group entries.
                parent.fragment.searchItems.add("@" + trustedContact.getUserUsername());
                parent.fragment.searchResultsByName.put("@" + trustedContact.getUserUsername(), trustedContact);

                Log.e(PrivateFragment.TAG, "Available Trusted Contact: " +
                        trustedContact.getUserUsername() + "|" + trustedContact.getId());
            }

            // The adapter is built only after both queries have run, so the list holds groups
            // first, then contacts.
            parent.fragment.searchAdapter = new ArrayAdapter<>(parent.fragment.context, android.R.layout.simple_dropdown_item_1line,
                    parent.fragment.searchItems);
            parent.fragment.searchView.setAdapter(parent.fragment.searchAdapter);

            // Hide search loading progress bar.
            parent.fragment.setSearchLoading(false);
        } else {
            // On failure the groups already collected stay in searchItems, but no new adapter is
            // built here; both paths still hide the search loader.
            Log.e(PrivateFragment.TAG, "onComplete: Trusted Contacts: " + task.getException());

            Toast.makeText(parent.fragment.context, "Data loading failed! Check your Internet connection.",
                    Toast.LENGTH_SHORT).show();

            // Hide search loading progress bar.
            parent.fragment.setSearchLoading(false);
        }
    }
}
