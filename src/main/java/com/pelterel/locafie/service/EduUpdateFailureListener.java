/*
 * Logs a failed update of the sharing session with the exception's text; it changes no service
 * state, so enabled keeps its current value.
 */
package com.pelterel.locafie.service;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class EduUpdateFailureListener implements OnFailureListener {

    final EduLocationShareService service;
    EduUpdateFailureListener(EduLocationShareService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("EduLocationShareService", "Update sharing session failed: " + e.toString());
    }

}
