/*
 * Success callback for a void task that moves the wizard on by opening the main activity.
 */
package com.pelterel.locafie;

import com.google.android.gms.tasks.OnSuccessListener;

class WizardSuccessListener implements OnSuccessListener<Void> {
    final WizardActivity activity;

    WizardSuccessListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        activity.openMainActivity();
    }
}
