/*
 * Reacts to the end of the Firestore delete started by GroupMemberRemoveListener. On success it
 * shows a long toast and finishes the group members activity. On failure it logs the exception and
 * shows an error toast, and the activity stays open.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class GroupLeaveCompleteListener implements OnCompleteListener<Void> {

    /**
     * The activity reached through this listener supplies the context, the strings and finish().
     */
    final GroupMemberRemoveListener removeListener;

    GroupLeaveCompleteListener(GroupMemberRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // On success the screen closes, since the user is no longer in the group; a toast outlives it.
        if (task.isSuccessful()) {
            Toast.makeText(removeListener.activity.context, removeListener.activity.getString(R.string.grp_left_and_close), Toast.LENGTH_LONG).show();
            removeListener.activity.finish();
        } else {
            // The log tag names the activity, so these errors appear under that activity's tag.
            Log.e("GroupMembersActivity", "onEvent: Error: " + task.getException());
            Toast.makeText(removeListener.activity.context, removeListener.activity.getString(R.string.grp_sth_wrng_close_grp), Toast.LENGTH_LONG).show();
        }
    }
}
