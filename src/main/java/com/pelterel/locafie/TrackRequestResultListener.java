/*
 * Receives the outcome of writing a TrackRequest document started by SendTrackRequestListener.
 * Only a failure is reported, as a short toast in the fragment's context; success stays silent.
 */
package com.pelterel.locafie;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

class TrackRequestResultListener implements OnCompleteListener<DocumentReference> {
    final SendTrackRequestListener sender;

    TrackRequestResultListener(SendTrackRequestListener sender) {
        this.sender = sender;
    }

    @Override
    public void onComplete(Task<DocumentReference> task) {
        if (!task.isSuccessful()) {
            Toast.makeText(sender.fragment.context, "request failed", Toast.LENGTH_SHORT).show();
        }
    }
}
