/*
 * Reports the outcome of deleting a member document. On success it shows a Snackbar on the
 * activity's main container; on failure it logs the error and shows a toast. It reaches the
 * activity through the confirm listener that started the delete.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

class KickMemberListener implements OnCompleteListener<Void> {

    final KickConfirmListener confirm;

    KickMemberListener(KickConfirmListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            /* Now showing a notification */
            Snackbar.make(this.confirm.activity.mainContainer, this.confirm.activity.getString(R.string.grp_member_kicked), Snackbar.LENGTH_LONG).show();
        } else {
            // Firestore treats deleting a document that is already gone as a success, so this
            // branch covers requests the server rejected.
            Log.e("GroupMembersActivity", "onEvent: Error: " + task.getException());
            Toast.makeText(this.confirm.activity.context, this.confirm.activity.getString(R.string.grp_sth_wrng_kick), Toast.LENGTH_LONG).show();
        }
    }
}
