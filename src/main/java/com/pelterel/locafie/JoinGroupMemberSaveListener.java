/*
 * Handles the final step of joining a group. After the membership record is added, it shows a
 * success toast, returns RESULT_OK and finishes the join screen; after a failed write, it resets
 * the buttons and shows a connection toast.
 */
package com.pelterel.locafie;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

class JoinGroupMemberSaveListener implements OnCompleteListener<DocumentReference> {
    /**
     * The activity is reached through two owner links: first the member-check listener, then the
     * lookup listener.
     */
    final JoinGroupMemberCheckListener owner;

    JoinGroupMemberSaveListener(JoinGroupMemberCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<DocumentReference> task) {
        if (task.isSuccessful()) {
            Toast.makeText(owner.owner.activity.context, owner.owner.activity.getString(R.string.join_grp_success), Toast.LENGTH_LONG).show();

            owner.owner.activity.setResult(Activity.RESULT_OK);
            owner.owner.activity.finish();
        } else {
            owner.owner.activity.setButtonsState(owner.owner.activity.stateIdle);
            Toast.makeText(owner.owner.activity.context, owner.owner.activity.getString(R.string.join_grp_sth_wrng_chk_internet), Toast.LENGTH_LONG).show();
        }
    }
}
