/*
 * Fills the wizard's institute spinner from a Firestore query result. Each document becomes an
 * Institute carrying its document id and is appended to the activity's institute list and id list.
 * The document's name field feeds a string array that backs the spinner adapter. On failure the
 * activity's error dialog is shown.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Institute;

import java.util.ArrayList;

class InstituteListLoadListener implements OnCompleteListener<QuerySnapshot> {
    final WizardActivity activity;

    InstituteListLoadListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The array is sized to the result count, so index i is filled exactly once per
            // document.
            String[] institutesArray = new String[task.getResult().size()];
            // An existing list is appended to rather than replaced; instituteIds is used as-is and
            // must already be non-null.
            if (activity.institutes == null) {
                activity.institutes = new ArrayList<>();
            }
            int i = 0;
            for (QueryDocumentSnapshot document : task.getResult()) {
                Log.d("WizardActivity", document.getId() + " => " + document.getData());
                Institute institute = document.toObject(Institute.class);
                institute.setId(document.getId());
                activity.institutes.add(institute);

                // The name comes from the raw data map by Institute.FIELD_NAME; a document without
                // that field throws on toString().
                institutesArray[i] = document.getData().get(Institute.FIELD_NAME).toString();

                // When the lists start empty, spinner position n matches instituteIds entry n and
                // institutes entry n.
                activity.instituteIds.add(document.getId());
                i++;
            }
            ArrayAdapter<String> instituteArrayAdapter = new ArrayAdapter<>(activity.context,
                    R.layout.simple_list_item_style_one, android.R.id.text1, institutesArray);

            activity.instituteSpinner.setAdapter(instituteArrayAdapter);
        } else {
            Log.d("WizardActivity", "Error getting documents: ", task.getException());
            // The overlay stays up behind the retry dialog, which loads everything again.
            activity.errorDialogBuilder.show();
        }
    }
}
