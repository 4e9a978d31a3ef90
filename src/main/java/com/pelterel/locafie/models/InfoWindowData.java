/*
 * Holds the time and speed shown in a map info window and turns them into display text.
 */
package com.pelterel.locafie.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InfoWindowData {
    private Date lastUpdate;
    private float speed;

    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Formats with a 12-hour clock, an AM/PM marker and English month names whatever the device
     * locale is. lastUpdate must be set before this is called.
     */
    public String getLastUpdateHumanReadable() {
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a, d MMM yyyy", Locale.ENGLISH);
        return sdf.format(lastUpdate);
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Bands, traced through the checks: 0 gives Standing, 2.5 gives Walking, 4.5 gives Running and
     * 7 gives Riding. Negative values also fall into Walking.
     */
    public String getSpeedHumanReadable() {
        if (speed == 0)
            return "Standing";
        if (speed <= 3)
            return "Walking";
        if (speed <= 6)
            return "Running";
        return "Riding";
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
