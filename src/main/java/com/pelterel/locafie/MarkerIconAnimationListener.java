/*
 * Each frame, AppUtils.interpolateAngle maps the animated fraction onto an angle between the two
 * bearings, rounded to whole degrees. A new bitmap is then drawn with the marker's title and the
 * fixed date and set as the icon, so every frame builds a fresh icon.
 */
package com.pelterel.locafie;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.pelterel.locafie.helpers.AppUtils;

import java.util.Date;

/**
 * Turns a member marker's icon from one bearing to another as the animator advances.
 */
class MarkerIconAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PrivateFragment owner;
    final float startBearing;
    final float finalBearing;
    final Marker marker;
    final Date date;

    MarkerIconAnimationListener(PrivateFragment owner, float startBearing, float finalBearing, Marker marker, Date date) {
        this.owner = owner;
        this.startBearing = startBearing;
        this.finalBearing = finalBearing;
        this.marker = marker;
        this.date = date;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedFraction already has the animator's interpolator applied, so any easing
        // shapes the turn.
        int rotation = Math.round(AppUtils.interpolateAngle(animation.getAnimatedFraction(), startBearing, finalBearing));
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(owner.createMarkerBitmap(marker.getTitle(), rotation, date)));
    }
}
