/*
 * Dialog button handler that starts the share check for one transport. It shows the activity's
 * loading layout and fetches that transport's document by id, passing itself to
 * TransportLookupListener so the result can reach the activity.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;
import android.view.View;

import com.pelterel.locafie.models.Transport;

class TransportShareDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final Transport transport;

    TransportShareDialogListener(MainActivity activity, Transport transport) {
        this.activity = activity;
        this.transport = transport;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Loading is shown before the fetch starts, and TransportLookupListener hides it again
        // whatever the outcome.
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.firestore.collection(Transport.COLLECTION_NAME).document(transport.getTransportId()).get().addOnCompleteListener(new TransportLookupListener(this));
    }
}
