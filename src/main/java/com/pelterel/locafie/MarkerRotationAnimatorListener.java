/*
 * Per-frame update for a bearing animation. It interpolates between a fixed start and end bearing
 * by the animator's fraction and swaps the marker icon for a drawable rotated to that angle.
 */
package com.pelterel.locafie;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.Marker;
import com.pelterel.locafie.helpers.AppUtils;

class MarkerRotationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final MainActivity activity;
    final float startBearing;
    final float endBearing;
    final Marker marker;

    MarkerRotationAnimatorListener(MainActivity activity, float startBearing, float endBearing, Marker marker) {
        this.activity = activity;
        this.startBearing = startBearing;
        this.endBearing = endBearing;
        this.marker = marker;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The angle is rounded to a whole degree before rotating, and a new icon bitmap is built
        // on every frame.
        int newRot = Math.round(AppUtils.interpolateAngle(animation.getAnimatedFraction(), startBearing, endBearing));
        marker.setIcon(AppUtils.toBitmapDescriptor(activity.getRotateDrawable(newRot)));
    }
}
