/*
 * Dialog button handler that finishes the permission activity on click, regardless of which button
 * fired it.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class PermissionDeniedFinishListener implements DialogInterface.OnClickListener {
    final PermissionActivity activity;

    PermissionDeniedFinishListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
