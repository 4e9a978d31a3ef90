package com.pelterel.locafie;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

/**
 * Last step of creating a group: the owner's membership is saved. The screen closes on success;
 * on failure it says so and stays open for a retry.
 */
class CreateGroupCompleteListener implements OnCompleteListener<DocumentReference> {

    final GroupMemberCreateListener creator;

    CreateGroupCompleteListener(GroupMemberCreateListener creator) {
        this.creator = creator;
    }

    @Override
    public void onComplete(Task<DocumentReference> task) {
        // The activity is reached back through the listener chain that began the group creation.
        CreateGroupActivity activity = this.creator.creator.activity;
        if (task.isSuccessful()) {
            Toast.makeText(activity.context, activity.getString(R.string.grp_created_success), Toast.LENGTH_LONG).show();
            // RESULT_OK tells the opening screen that a group was created.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Back to idle first, so the form can be sent again.
            activity.setUiState(activity.stateIdle);
            Toast.makeText(activity.context, activity.getString(R.string.grp_check_internet), Toast.LENGTH_LONG).show();
            Log.e("CreateGroupActivity", "2: onComplete: " + task.getException());
        }
    }
}
