/*
 * Handles a failed step of session start for EduLocationShareService, reached through the owner
 * chain of EduSessionStartListener. It broadcasts result 2, removes the pending loop run and stops
 * the service; stopSelf leads to onDestroy, which does the remaining cleanup.
 */
package com.pelterel.locafie.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class InitFailureListener implements OnFailureListener {
    final EduSessionStartListener owner;

    InitFailureListener(EduSessionStartListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e(owner.owner.service.tag, "Share Initializing Failed: " + e.toString());

        owner.owner.service.sendServiceResult(2);
        owner.owner.service.handler.removeCallbacks(owner.owner.service.shareLoopTask);
        owner.owner.service.stopSelf();
    }
}
