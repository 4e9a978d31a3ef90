/*
 * First check before MainActivity starts sharing a transport's location. It treats any returned
 * document as a sign that the user is already sharing on another device. If none is found, it
 * queries the transport's current sharing sessions and hands the result to
 * SharerCountCheckListener. Otherwise, or on failure, it shows a non-cancelable error dialog and
 * returns the UI to tracking mode.
 */
package com.pelterel.locafie;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.SessionShareCurrent;
import com.pelterel.locafie.models.Transport;

class TransportSharingStartListener implements OnCompleteListener<QuerySnapshot> {
    final MainActivity activity;
    /**
     * The transport chosen for sharing; SharerCountCheckListener reads it when sharing begins.
     */
    final Transport transport;

    TransportSharingStartListener(MainActivity activity, Transport transport) {
        this.activity = activity;
        this.transport = transport;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // Only a successful query with an empty result lets sharing proceed to the count check.
        if (task.isSuccessful()) {
            // If the sharing session is not busy.
            if (task.getResult().isEmpty()) {
                // Sharing session check against the maximum sharer.
                activity.firestore.collection(SessionShareCurrent.COLLECTION_NAME)
                        .whereEqualTo(SessionShareCurrent.FIELD_TRANSPORT_ID,
                                transport.getTransportId())
                        .get()
                        .addOnCompleteListener(new SharerCountCheckListener(this));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setTitle(activity.getString(R.string.edu_error));
                builder.setMessage("Can't start sharing! " +
                        "You already sharing in another device! If it's not true then try again after a couple of minutes.");
                builder.setPositiveButton(activity.getString(R.string.all_ok),
                        new SharingDeviceConflictDismissListener(this));
                builder.setCancelable(false);
                builder.show();

                // The UI is reset to tracking right away; the dialog's OK button adds nothing
                // further.
                activity.updateUI(activity.modeTracking);
            }
        } else {
            Log.e("MainActivity", "onComplete: Query Failed: 4:" + task.getException());

            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            builder.setTitle(activity.getString(R.string.edu_error));
            builder.setMessage("Can't start sharing! " +
                    "Check your internet connection.");
            builder.setPositiveButton(activity.getString(R.string.all_ok),
                    new SharingQueryFailDismissListener(this));
            builder.setCancelable(false);
            builder.show();

            activity.updateUI(activity.modeTracking);
        }
    }
}
