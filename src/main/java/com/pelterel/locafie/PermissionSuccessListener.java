/*
 * Success callback for the location settings check; it has the permission activity refresh its
 * status once every setting is satisfied.
 */
package com.pelterel.locafie;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

class PermissionSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    final PermissionActivity activity;

    PermissionSuccessListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        // All location settings are satisfied.
        activity.updateStatus();
    }
}
