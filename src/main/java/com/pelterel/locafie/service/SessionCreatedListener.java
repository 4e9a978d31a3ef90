/*
 * Completes session creation for EduLocationShareService, reached through its
 * EduSessionStartListener owner. It stores the new document id in currentSession and clears
 * sessionPending. It records in preferences that a transport share is running under that id, then
 * broadcasts result 1.
 */
package com.pelterel.locafie.service;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.pelterel.locafie.helpers.PrefsHelper;

class SessionCreatedListener implements OnSuccessListener<DocumentReference> {
    final EduSessionStartListener owner;

    SessionCreatedListener(EduSessionStartListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(DocumentReference documentReference) {

        Log.e(owner.owner.service.tag, "initLocationCallback(): Initialize current sharing session: success");

        // The id set here is the document key that updateSessionLocation writes to and onDestroy
        // deletes.
        owner.owner.service.currentSession.setId(documentReference.getId());
        owner.owner.service.sessionPending = false;

        PrefsHelper.putBoolean("share_transport_running", true);
        PrefsHelper.putString("share_current_session_share_current_id",
                documentReference.getId());

        owner.owner.service.sendServiceResult(1);
    }
}
