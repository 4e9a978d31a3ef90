/*
 * Broadcast receiver through which MainActivity learns the outcome of its sharing service, read
 * from an int extra named service_result. Codes 2, 3 and 4 each stop sharing and show a
 * non-cancelable dialog explaining why. Code 1 switches the UI into sharing mode. Any other code,
 * including 0, which getInt returns when the key is absent, is ignored.
 */
package com.pelterel.locafie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

class ServiceResultReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ServiceResultReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get extra data included in the Intent
        Bundle bundle = intent.getExtras();
        // An intent with no extras carries no result, so nothing happens.
        if (bundle == null) return;

        final int result = bundle.getInt("service_result");
        switch (result) {
            case 3:
                // 🔴 INTERNET -- End connection
                activity.stopSharing();
                // Sharing is stopped before the dialog is built, so the session ends even if the
                // user never presses OK.
                AlertDialog.Builder noInternetBuilder = new AlertDialog.Builder(activity.context);
                noInternetBuilder.setTitle(activity.getString(R.string.edu_session_stopped));
                noInternetBuilder.setMessage(activity.getString(R.string.edu_no_internet_2_minutes));
                noInternetBuilder.setPositiveButton(activity.getString(R.string.all_ok), new ReceiverDialogDismissListener(this));
                // With setCancelable(false), back presses and outside taps do not close the
                // dialog; only its button does, and the same holds for all three dialogs.
                noInternetBuilder.setCancelable(false);
                noInternetBuilder.show();
                break;
            case 2:
                // 🔴 Something went wrong -- End connection
                activity.stopSharing();
                AlertDialog.Builder errorBuilder = new AlertDialog.Builder(activity.context);
                errorBuilder.setTitle(activity.getString(R.string.edu_error));
                errorBuilder.setMessage(activity.getString(R.string.edu_something_wrong));
                errorBuilder.setPositiveButton(activity.getString(R.string.all_ok), new ReceiverDialogCancelListener(this));
                errorBuilder.setCancelable(false);
                errorBuilder.show();
                break;
            case 4:
                // 🔴 DISTANCE -- End connection
                activity.stopSharing();
                AlertDialog.Builder distanceBuilder = new AlertDialog.Builder(activity.context);
                distanceBuilder.setTitle(activity.getString(R.string.edu_invalid_share));
                distanceBuilder.setMessage(activity.getString(R.string.edu_far_from_transport));
                distanceBuilder.setPositiveButton(activity.getString(R.string.all_ok), new ReceiverDialogConfirmListener(this));
                distanceBuilder.setCancelable(false);
                distanceBuilder.show();
                break;
            case 1:
                // Transport go along.
                activity.updateUI(activity.modeSharingStarted);
                break;
            default:
                break;
        }
    }
}
