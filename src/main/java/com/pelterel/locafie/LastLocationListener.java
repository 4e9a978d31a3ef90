/*
 * Centers the map at zoom 15 on the device's last known location once that lookup completes. A
 * failed task falls back to the activity's stored currentLocation instead. The loading overlay is
 * hidden on every path.
 */
package com.pelterel.locafie;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class LastLocationListener implements OnCompleteListener<Location> {
    final MainActivity activity;

    LastLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Location> task) {
        if (task.isSuccessful()) {
            // A null location hides the loading overlay and leaves the camera where it was.
            if (task.getResult() == null) {
                activity.loadingLayout.setVisibility(View.GONE);
                return;
            }
            // The result is read three times here; a non-null result was guaranteed by the check
            // above.
            LatLng currlocation = new LatLng(task.getResult().getLatitude(), task.getResult().getLongitude());
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currlocation, 15f));
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            // On failure the camera goes to the stored currentLocation at the same zoom as the
            // success path.
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.currentLocation, 15f));
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
