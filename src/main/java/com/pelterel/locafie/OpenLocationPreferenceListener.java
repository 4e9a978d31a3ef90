/*
 * Opens the location preference screen for a result, tagged with the main activity's
 * requestLocationSettings code so that the RESULT_OK or RESULT_CANCELED it sets can be matched
 * when it returns.
 */
package com.pelterel.locafie;

import android.content.Intent;
import android.view.View;

class OpenLocationPreferenceListener implements View.OnClickListener {
    final MainActivity activity;

    OpenLocationPreferenceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, LocationPreferenceActivity.class), activity.requestLocationSettings);
    }
}
