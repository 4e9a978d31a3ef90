/*
 * Reports the result of the group-membership delete that LeaveGroupConfirmListener starts,
 * reaching the screen through parent.groupsActivity. On success it shows a long Snackbar on
 * mainContainer with grp_left_success. On failure it logs the task's exception and shows a long
 * Toast with grp_sth_wrng_left. Neither branch changes any state; only the message shown differs.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

class LeaveGroupCompleteListener implements OnCompleteListener<Void>{

    final LeaveGroupConfirmListener parent;

    LeaveGroupCompleteListener(LeaveGroupConfirmListener parent){
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if(task.isSuccessful()){
            Snackbar.make(parent.groupsActivity.mainContainer,
                    parent.groupsActivity.getString(R.string.grp_left_success),
                    Snackbar.LENGTH_LONG)
                    .show();
        } else {
            Log.e("GroupsActivity", "onEvent: Error: " + task.getException());
            Toast.makeText(parent.groupsActivity.context,
                    parent.groupsActivity.getString(R.string.grp_sth_wrng_left),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
