/*
 * Hides the soft keyboard for the transport search field whenever the map is tapped; the tapped
 * position is not used.
 */
package com.pelterel.locafie;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.pelterel.locafie.helpers.AppUtils;

class MainMapClickListener implements GoogleMap.OnMapClickListener{
    final MainActivity activity;

    MainMapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        AppUtils.hideKeyboard(activity.context, activity.searchInput);
    }
}
