package com.pelterel.locafie.helpers;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a map marker to a new position over a short animation instead of in one jump.
 */
public final class MarkerAnimator {
    /**
     * As long as the marker rotations that run beside the move.
     */
    private static final long DURATION_MS = 1000;

    private MarkerAnimator() {
    }

    /**
     * Each call starts a new animator and does not cancel one already running on the same marker.
     */
    public static void animateMarkerTo(Marker marker, LatLng finalPosition, Interpolator interpolator) {
        // The start is read once, before the animation. If it were read inside the listener, each
        // frame would start from the last frame and the marker would move faster than the fraction
        // says.
        LatLng startPosition = marker.getPosition();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(animation -> marker.setPosition(
                interpolator.interpolate(animation.getAnimatedFraction(), startPosition, finalPosition)));
        // 1000 ms is the same length as the rotations that run alongside, so both end together.
        valueAnimator.setDuration(DURATION_MS);
        valueAnimator.start();
    }
}
