/*
 * Handles the one-off request for the device's last known position in PrivateFragment: centres the
 * map there at zoom level 15 and hides the loading overlay.
 */
package com.pelterel.locafie;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class LastLocationCallback implements OnCompleteListener<Location> {
    final PrivateFragment fragment;

    LastLocationCallback(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<Location> task) {
        // Every path ends by hiding the loading overlay, so the map is never left covered whatever
        // the outcome.
        if (task.isSuccessful()) {
            // A successful task can still return no location; the map then stays where it is.
            if (task.getResult() == null) {
                fragment.loadingLayout.setVisibility(View.GONE);
                return;
            }

            fragment.map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            new LatLng(
                                    task.getResult().getLatitude(),
                                    task.getResult().getLongitude()),
                            15.0F
                    )
            );
            fragment.loadingLayout.setVisibility(View.GONE);
        } else {
            // When the request fails, the camera falls back to the fragment's stored lastLatLng,
            // which LocationUpdateCallback refreshes on each update, using the same zoom of 15.
            fragment.map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(fragment.lastLatLng, 15.0F));
            fragment.loadingLayout.setVisibility(View.GONE);
        }
    }
}
