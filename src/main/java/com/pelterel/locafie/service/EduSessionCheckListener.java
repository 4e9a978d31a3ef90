package com.pelterel.locafie.service;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

// Checks that the current sharing session still exists on the server
class EduSessionCheckListener implements OnCompleteListener<DocumentSnapshot> {

    final EduLocationUpdateTask owner;
    EduSessionCheckListener(EduLocationUpdateTask task) { this.owner = task; }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        // A failed read leaves enabled false, so the next run of the loop checks again.
        if (!task.isSuccessful())
            return;
        // Any existing document counts as a live session; a missing one means it expired on the
        // server, reported as result 3.
        if (task.getResult().exists())
            // Session exists in server and it is feasible to update the session data.
            owner.service.updateSessionLocation();
        else {
            // Stop the service
            Log.e("EduLocationShareService", "Session expired in server.");
            owner.service.sendServiceResult(3);
            // stop the update loop
            owner.service.handler.removeCallbacks(owner.service.shareLoopTask);
            owner.service.stopSelf();
        }
    }
}
