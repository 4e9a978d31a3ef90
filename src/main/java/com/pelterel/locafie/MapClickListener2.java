package com.pelterel.locafie;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.pelterel.locafie.helpers.AppUtils;

class MapClickListener2 implements GoogleMap.OnMapClickListener{
    final MainActivity activity;

    MapClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        AppUtils.hideKeyboard(activity.context, activity.searchInput);
    }
}
