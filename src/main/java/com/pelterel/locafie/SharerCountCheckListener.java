/*
 * Second check before MainActivity starts sharing a transport's location: receives the current
 * sharing sessions for that transport and starts sharing only if their count is below a
 * remote-config limit. On success it switches the activity into sharing and makes sure location
 * updates run again. When the transport is full or the query fails, it shows a non-cancelable
 * error dialog and returns the UI to tracking mode. It is created by
 * TransportSharingStartListener, which supplies the activity and the transport.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

class SharerCountCheckListener implements OnCompleteListener<QuerySnapshot> {
    final TransportSharingStartListener parent;

    SharerCountCheckListener(TransportSharingStartListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The limit is read from the remote config key edu_max_transport_sharer. For example,
            // with a limit of 3, two existing sessions allow a start and three do not; a limit of
            // 0 blocks every start.
            long maxSharers = parent.activity.remoteConfig.getLong("edu_max_transport_sharer");
            if (task.getResult().size() < maxSharers) {
                // The steps run in a set order: tracking stops, the sharing flag is raised,
                // location updates stop and transports are removed from the map, then the chosen
                // transport is stored before startSharing runs.
                parent.activity.stopTrackingUpdate();

                parent.activity.isSharing = true;

                parent.activity.stopLocationUpdates();
                parent.activity.removeTransportsFromMap();

                // Start sharing transport location info.
                parent.activity.sharingTransport = parent.transport;
                parent.activity.startSharing();

                // Start location updates again if they are not running.
                if (!parent.activity.locationUpdatesRunning) {
                    parent.activity.startLocationUpdates();
                }

                // Loading completed.
                parent.activity.loadingLayout.setVisibility(View.GONE);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity.context);
                builder.setTitle(parent.activity.getString(R.string.edu_error));
                builder.setMessage("Can't start sharing! " +
                        "The maximum number of sharer reached.");
                builder.setPositiveButton(parent.activity.getString(R.string.all_ok),
                        new SharerLimitDismissListener(this));
                builder.setCancelable(false);
                builder.show();

                // The UI returns to tracking mode at once, without waiting for the user to press
                // OK.
                parent.activity.updateUI(parent.activity.modeTracking);
            }
        } else {
            parent.activity.updateUI(parent.activity.modeTracking);
            Log.e("MainActivity", "onComplete: Query Failed: 2:" + task.getException());

            AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity.context);
            builder.setTitle(parent.activity.getString(R.string.edu_error));
            builder.setMessage("Can't start sharing! " +
                    "Check your internet connection.");
            builder.setPositiveButton(parent.activity.getString(R.string.all_ok),
                    new SharerQueryFailDismissListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }
}
