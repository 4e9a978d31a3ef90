/*
 * Shows a blocking dialog on the permission screen while the broadcast's boolean "state" extra is
 * true, and hides it when the extra is false. Only one dialog is kept, in activity.dialog: it is
 * built the first time and reshown after that.
 */
package com.pelterel.locafie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

class AirplaneModeReceiver extends BroadcastReceiver {

    final PermissionActivity activity;

    AirplaneModeReceiver(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AirplaneMode", "Service state changed");
        if (intent.getBooleanExtra("state", false)) {
            if(activity.dialog == null) {
                AlertDialog.Builder airplaneDialogBuilder = new AlertDialog.Builder(activity.context);
                // The dialog cannot be cancelled, so the only way out is the exit button, which
                // finishes the activity.
                airplaneDialogBuilder.setCancelable(false);
                airplaneDialogBuilder.setTitle(activity.getString(R.string.permission_airplane_title));
                airplaneDialogBuilder.setMessage(activity.getString(R.string.permission_airplane_message));
                airplaneDialogBuilder.setNegativeButton(activity.getString(R.string.permission_exit), new PermissionExitClickListener(this));
                activity.dialog = airplaneDialogBuilder.show();
            } else {
                // Reshows the dialog hidden earlier instead of building another, and calls
                // updateStatus, which runs only on this reshow path.
                activity.dialog.show();
                activity.updateStatus();
            }
        } else if (activity.dialog != null) {
            activity.dialog.hide();
        }
    }
}
