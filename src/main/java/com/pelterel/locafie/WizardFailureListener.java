/*
 * On a failed task, logs the exception, shows a long snackbar asking to check the connection,
 * hides the loading overlay and re-enables submit so the user can retry.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.snackbar.Snackbar;

class WizardFailureListener implements OnFailureListener {
    final WizardActivity activity;

    WizardFailureListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("WizardActivity", e.toString());
        Snackbar.make(activity.rootLayout, activity.getString(R.string.join_grp_sth_wrng_chk_internet), Snackbar.LENGTH_LONG).show();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.enableSubmit();
    }
}
