/*
 * Logs why deleting the live session document failed during EduLocationShareService's onDestroy.
 * Nothing is retried and no service state changes.
 */
package com.pelterel.locafie.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class RemoveSessionFailureListener implements OnFailureListener {
    final EduLocationShareService service;
    RemoveSessionFailureListener(EduLocationShareService service) {
        this.service = service;
    }

    @Override
    public void onFailure(@NonNull Exception e) {

        Log.e(service.tag, "Remove the live session from database failed: " + e.toString());
    }
}
