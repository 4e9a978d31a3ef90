package com.pelterel.locafie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Lets the next bearing change animate once the running marker animation ends (a cancel ends it
 * too).
 */
class MarkerAnimatorListener extends AnimatorListenerAdapter {
    final PrivateFragment owner;

    MarkerAnimatorListener(PrivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs on cancel, so an interrupted animation cannot block later bearing
        // changes.
        owner.isAnimating = false;
    }
}
