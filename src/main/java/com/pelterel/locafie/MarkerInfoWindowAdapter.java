/*
 * Builds the marker info contents in code: a vertical layout holding a bold, centred black title
 * above a grey snippet.
 */
package com.pelterel.locafie;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final MainActivity activity;

    MarkerInfoWindowAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame, and the map then asks
        // getInfoContents for what goes inside it.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new view tree is built on each call from the marker's current title and snippet.
        LinearLayout mainLayout = new LinearLayout(activity.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleText = new TextView(activity.context);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setText(marker.getTitle());

        TextView snippetText = new TextView(activity.context);
        snippetText.setTextColor(Color.GRAY);
        snippetText.setText(marker.getSnippet());

        mainLayout.addView(titleText);
        mainLayout.addView(snippetText);

        return mainLayout;
    }
}
