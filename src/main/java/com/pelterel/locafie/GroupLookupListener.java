/*
 * Handles the fetch of a group document for PrivateFragment. If the document exists, the fragment
 * starts following members, starts the sharing service and begins the periodic marker refresh;
 * otherwise a toast explains the failure.
 */
package com.pelterel.locafie;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

class GroupLookupListener implements OnCompleteListener<DocumentSnapshot> {
    final PrivateFragment mapFragment;

    GroupLookupListener(PrivateFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            // A missing document is treated as either no such group or no membership.
            if (task.getResult().exists()) {
                mapFragment.listenGroupMembers();
                mapFragment.startSharingService();

                // Created once and reused, so removeCallbacks can find the same instance that was
                // posted earlier.
                if (mapFragment.pendingRunnable == null) {
                    mapFragment.pendingRunnable = new MarkerRefreshTask(this);
                }

                // Each successful lookup posts the task again, in place of a post still pending.
                mapFragment.handler.removeCallbacks(mapFragment.pendingRunnable);
                mapFragment.handler.post(mapFragment.pendingRunnable);
            } else {
                Toast.makeText(mapFragment.context, "Group not exist or you are not a member of the group.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mapFragment.context, "Something wrong! Check your Internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
