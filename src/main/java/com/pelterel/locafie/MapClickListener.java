/*
 * Hides the soft keyboard of the fragment's search view whenever the user taps the map, using the
 * fragment's stored context.
 */
package com.pelterel.locafie;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.pelterel.locafie.helpers.AppUtils;

class MapClickListener implements GoogleMap.OnMapClickListener {

    final PrivateFragment fragment;

    MapClickListener(PrivateFragment privateFragment) {
        this.fragment = privateFragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        AppUtils.hideKeyboard(this.fragment.context, this.fragment.searchView);
    }
}
