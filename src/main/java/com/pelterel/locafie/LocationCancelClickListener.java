/*
 * Closes the location preference screen with RESULT_CANCELED, so the caller gets a cancelled
 * result and no update is written.
 */
package com.pelterel.locafie;

import android.app.Activity;
import android.view.View;

class LocationCancelClickListener implements View.OnClickListener {
    final LocationPreferenceActivity activity;

    LocationCancelClickListener(LocationPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
