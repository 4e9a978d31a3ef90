/*
 * On any dialog button click, shows the main screen's loading overlay, then asynchronously queries
 * Firestore for transports matching the stored name within the activity's current institute. The
 * result is handed to a TransportQueryCompleteListener built around this listener.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;
import android.view.View;

import com.pelterel.locafie.models.Transport;

class TransportDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final String transportName;

    TransportDialogClickListener(MainActivity activity, final String transportName) {
        this.activity = activity;
        this.transportName = transportName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The overlay becomes visible before the query starts, so it covers the wait.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // Look up the transport with this name at the selected institute
        activity.firestore.collection(Transport.COLLECTION_NAME).whereEqualTo(Transport.FIELD_TRANSPORT_NAME, transportName).whereEqualTo(Transport.FIELD_INSTITUTE_ID, activity.instituteId).get().addOnCompleteListener(new TransportQueryCompleteListener(this));
    }
}
