/*
 * Click handler that delegates to the main activity's zoomToViewAll.
 */
package com.pelterel.locafie;

import android.view.View;

class MainButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.zoomToViewAll();
    }
}
