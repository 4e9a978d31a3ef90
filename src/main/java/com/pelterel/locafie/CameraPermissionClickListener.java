/*
 * Click handler that asks the system for the camera permission on behalf of MainActivity.
 */
package com.pelterel.locafie;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

class CameraPermissionClickListener implements View.OnClickListener {
    final MainActivity activity;

    CameraPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The request code comes from the activity so its permission-result callback can match this
     * request; the answer arrives asynchronously, not in this method.
     */
    @Override
    public void onClick(View view) {
        // Request Camera Permission
        ActivityCompat.requestPermissions(
                activity,
                new String[]{Manifest.permission.CAMERA},
                activity.requestCameraPermission
        );
    }
}
