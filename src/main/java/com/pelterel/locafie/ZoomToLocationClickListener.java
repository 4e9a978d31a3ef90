/*
 * Click handler that animates the map camera to the activity's stored currentLocation at zoom
 * level 15.
 */
package com.pelterel.locafie;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;

class ZoomToLocationClickListener implements View.OnClickListener {
    final MainActivity activity;

    ZoomToLocationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.currentLocation, 15f));
    }
}
