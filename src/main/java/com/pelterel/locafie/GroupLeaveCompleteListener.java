package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

/**
 * Result of deleting a group member document, reported on the members screen.
 */
class GroupLeaveCompleteListener implements OnCompleteListener<Void> {

    final GroupMemberRemoveListener removeListener;

    GroupLeaveCompleteListener(GroupMemberRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // On success the screen closes, since the user is no longer in the group.
        if (task.isSuccessful()) {
            Snackbar
                    .make(removeListener.activity.mainContainer, removeListener.activity.getString(R.string.grp_left_and_close), Snackbar.LENGTH_LONG)
                    .show();
            removeListener.activity.finish();
        } else {
            // Failure keeps the screen open and only logs and toasts the error.
            Log.e("GroupMembersActivity", "onEvent: Error: " + task.getException());
            Toast.makeText(removeListener.activity.context, removeListener.activity.getString(R.string.grp_sth_wrng_close_grp), Toast.LENGTH_LONG).show();
        }
    }
}
