/*
 * Handles the result of adding a transport document. On success it stores the generated id on the
 * transport, starts sharing it and reloads the list of available transports; on failure it shows a
 * toast. The loading layout is hidden in both cases. It reaches the activity through the query
 * listener and the dialog listener that led here.
 */
package com.pelterel.locafie;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.pelterel.locafie.models.Transport;

class TransportShareListener implements OnCompleteListener<DocumentReference> {

    final TransportQueryCompleteListener queryListener;
    final Transport transport;

    TransportShareListener(TransportQueryCompleteListener queryListener, Transport transport) {
        this.queryListener = queryListener;
        this.transport = transport;
    }

    @Override
    public void onComplete(Task<DocumentReference> task) {
        // The generated id is set before runSharingProcess so that sharing receives a transport
        // carrying its new document id.
        if (task.isSuccessful()) {
            /* Save transport Id for going later in the process */
            this.transport.setTransportId(task.getResult().getId());
            /* Now the sharing process should start */
            this.queryListener.dialogListener.activity.runSharingProcess(this.transport);
            /* Again loading the transport list again */
            this.queryListener.dialogListener.activity.loadAvailableTransports();
        } else {
            // On failure no sharing starts and the transport list is not reloaded.
            Toast.makeText(this.queryListener.dialogListener.activity.context, this.queryListener.dialogListener.activity.getString(R.string.edu_can_not_start_sharing), Toast.LENGTH_LONG).show();
        }

        /* Hiding the loading view */
        this.queryListener.dialogListener.activity.loadingLayout.setVisibility(View.GONE);
    }
}
