/*
 * Builds the inside of a map marker's info window in code. It shows the marker's title, bold and
 * centred. Under it, in grey, come either the speed and last update read from an InfoWindowData
 * tag or the marker's plain snippet. A new layout is made on every call, and the map's default
 * frame is kept because getInfoWindow declines.
 */
package com.pelterel.locafie.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.pelterel.locafie.models.InfoWindowData;

/**
 * Info window of the private map: the marker's title, then the member's speed and last update
 * when the marker carries an InfoWindowData tag, else its snippet.
 */
public class InfoWindowCustomAdapter implements GoogleMap.InfoWindowAdapter {

    private final Context context;

    public InfoWindowCustomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null leaves the map's default window frame in place, so the map calls
        // getInfoContents for what goes inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setText(marker.getTitle());

        TextView detailText = new TextView(context);
        detailText.setTextColor(Color.GRAY);
        // A null tag or a tag of another type fails instanceof and falls through to the snippet,
        // so markers without member data still show text.
        if (marker.getTag() instanceof InfoWindowData) {
            InfoWindowData data = (InfoWindowData) marker.getTag();
            // The two readable values are joined by a newline and shown in one TextView as two
            // lines.
            detailText.setText(data.getSpeedHumanReadable() + "\n" + data.getLastUpdateHumanReadable());
        } else {
            detailText.setText(marker.getSnippet());
        }

        mainLayout.addView(titleText);
        mainLayout.addView(detailText);

        return mainLayout;
    }
}
