package com.pelterel.locafie.service;

import android.util.Log;

// Checks that the current sharing session still exists on the server
class EduSessionCheckListener implements com.google.android.gms.tasks.c_2<com.google.firebase.firestore.i> {

    final EduLocationUpdateTask owner;
    EduSessionCheckListener(EduLocationUpdateTask task) { this.owner = task; }

    @Override
    public void a(com.google.android.gms.tasks.g<com.google.firebase.firestore.i> task) {
        // Any existing document counts as a live session; a missing one means it expired on the
        // server, reported as result 3.
        if (task.b().a())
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
