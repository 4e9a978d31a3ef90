/*
 * Fills the institute spinner from a Firestore query result, storing each institute model and its
 * document id on the location preference activity, then swaps the loading view for the form. If
 * the query fails, it shows a toast and finishes the activity.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Institute;

import java.util.ArrayList;

class InstituteLoadListener implements OnCompleteListener<QuerySnapshot> {

    final LocationPreferenceActivity activity;

    InstituteLoadListener(LocationPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The array has one slot per document, filled in query order.
            final String[] instituteNames = new String[task.getResult().size()];
            if(activity.institutes == null)
                activity.institutes = new ArrayList<>();

            int i = 0;
            for (QueryDocumentSnapshot document : task.getResult()) {
                Log.d("LocationPreference", document.getId() + " => " + document.getData());
                Institute institute = document.toObject(Institute.class);
                // Sets the id from the snapshot so each stored institute carries its document id.
                institute.setId(document.getId());
                activity.institutes.add(institute);
                // The spinner label comes from the raw FIELD_NAME entry. It is written in the same
                // pass that appends the id, so label i matches the id added in that pass.
                instituteNames[i++] = document.getData().get(Institute.FIELD_NAME).toString();
                activity.instituteIds.add(document.getId());
            }

            ArrayAdapter<String> instituteAdapter = new ArrayAdapter<>(activity.context, R.layout.simple_list_item_style_one, android.R.id.text1, instituteNames);
            activity.instituteSpinner.setAdapter(instituteAdapter);
            // Preselects the saved institute by finding the position of its id; indexOf returns -1
            // when selectedInstituteId is not among the loaded ids.
            activity.instituteSpinner.setSelection(activity.instituteIds.indexOf(activity.selectedInstituteId));
            activity.preferenceLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            Log.d("LocationPreference", "Error getting documents: " + task.getException());
            // The form can't be filled without the list, so the screen closes with a message.
            Toast.makeText(activity.context, activity.getString(R.string.join_grp_sth_wrng_chk_internet), Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
