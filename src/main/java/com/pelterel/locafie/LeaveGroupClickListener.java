/*
 * One object is both the confirm button's handler and the delete's completion listener. The member
 * id given at construction goes from the tap to the Firestore delete, and the result comes back to
 * onComplete on the same instance. Success shows a Snackbar on the groups screen's main container;
 * failure logs the exception and shows a toast.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.pelterel.locafie.models.GroupMember;

/**
 * Confirm handler for the owner's "leave and close": deletes the owner's membership document with
 * the given id and reports the result on the groups screen.
 */
class LeaveGroupClickListener implements DialogInterface.OnClickListener, OnCompleteListener<Void> {

    final GroupsActivity groupsActivity;
    final String memberId;

    LeaveGroupClickListener(GroupsActivity groupsActivity, String memberId) {
        this.groupsActivity = groupsActivity;
        this.memberId = memberId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not read, so the delete runs for whichever dialog button this listener is set
        // on.
        groupsActivity.firestore.collection(GroupMember.COLLECTION_NAME)
                .document(memberId)
                .delete()
                .addOnCompleteListener(this);
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Snackbar.make(groupsActivity.mainContainer, groupsActivity.getString(R.string.grp_left_and_close), Snackbar.LENGTH_LONG).show();
        } else {
            Log.e("GroupsActivity", "onEvent: Error: " + task.getException());
            Toast.makeText(groupsActivity.context, groupsActivity.getString(R.string.grp_sth_wrng_close_grp), Toast.LENGTH_LONG).show();
        }
    }
}
