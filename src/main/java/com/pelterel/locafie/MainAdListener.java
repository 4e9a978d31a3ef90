package com.pelterel.locafie;

import com.google.android.gms.ads.AdListener;

/**
 * Marks the main screen's banner as shown once an ad has loaded; tracking sessions are stored only
 * then.
 */
class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Only ever set to true. A failed load leaves the flag as it was.
        activity.adShown = true;
    }
}
