package com.pelterel.locafie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Receives results from the sharing service; codes 2, 3 and 4 end sharing and show a dialog, and
 * code 1 updates the UI.
 */
class ServiceResultReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ServiceResultReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get extra data included in the Intent
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is ignored.
        if (bundle == null) return;

        // A missing key reads as 0, which falls to default and is ignored.
        final int result = bundle.getInt("service_result");
        switch (result) {
            case 3:
                // 🔴 INTERNET -- End connection
                activity.stopSharing();
                AlertDialog.Builder builder3 = new AlertDialog.Builder(activity.context);
                builder3.setTitle(activity.getString(R.string.edu_session_stopped));
                builder3.setMessage(activity.getString(R.string.edu_no_internet_2_minutes));
                builder3.setPositiveButton(activity.getString(R.string.all_ok), new ReceiverDialogDismissListener(this));
                builder3.setCancelable(false);
                builder3.show();
                break;
            case 2:
                // 🔴 Something went wrong -- End connection
                activity.stopSharing();
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity.context);
                builder2.setTitle(activity.getString(R.string.edu_error));
                builder2.setMessage(activity.getString(R.string.edu_something_wrong));
                builder2.setPositiveButton(activity.getString(R.string.all_ok), new ReceiverDialogCancelListener(this));
                builder2.setCancelable(false);
                builder2.show();
                break;
            case 4:
                // 🔴 DISTANCE -- End connection
                activity.stopSharing();
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity.context);
                builder1.setTitle(activity.getString(R.string.edu_invalid_share));
                builder1.setMessage(activity.getString(R.string.edu_far_from_transport));
                builder1.setPositiveButton(activity.getString(R.string.all_ok), new ReceiverDialogConfirmListener(this));
                builder1.setCancelable(false);
                builder1.show();
                break;
            case 1:
                // Transport go along.
                activity.updateUI(3);
                break;
            default:
                break;
        }
    }
}
