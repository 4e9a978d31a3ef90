/*
 * Exit button on the maintenance screen; finishAffinity closes this activity and the activities
 * below it in the task.
 */
package com.pelterel.locafie;

import android.view.View;

class MaintenanceExitClickListener implements View.OnClickListener {
    final MaintenanceActivity activity;

    MaintenanceExitClickListener(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
