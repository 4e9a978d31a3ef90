/*
 * Copies the generated Firestore document id into the activity's trackingSession once the session
 * document has been created, then logs that id. trackingSession must still be set when this runs,
 * because setId is called on it directly.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

class CreateSessionSuccessListener implements OnSuccessListener<DocumentReference>{

    final TrackingUpdateRunnable owner;

    CreateSessionSuccessListener(TrackingUpdateRunnable owner){
        this.owner = owner;
    }

    @Override
    public void onSuccess(DocumentReference documentReference) {
        owner.activity.trackingSession.setId(documentReference.getId());
        Log.e("MainActivity", "Create tracking session success: " + documentReference.getId());
    }
}
