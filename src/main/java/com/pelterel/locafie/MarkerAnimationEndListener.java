package com.pelterel.locafie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Lets the next marker rotation start once the running one has ended (a cancel ends it too).
 */
class MarkerAnimationEndListener extends AnimatorListenerAdapter {
    final MainActivity activity;

    MarkerAnimationEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs on cancel, so an interrupted rotation cannot leave the flag stuck on.
        activity.markerAnimating = false;
    }
}
