/*
 * Button handler for the verification-failed dialog; unless VerifyActivity.navigatingToWizard is
 * set, it starts AuthActivity in a fresh task.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

class VerificationFailedDialogListener implements DialogInterface.OnClickListener {
    final VerifyActivity activity;

    VerificationFailedDialogListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!VerifyActivity.navigatingToWizard) {
            Log.e("VerifyActivity", "onVerificationFailed: (really) Invalid phone number!");
            Intent i = new Intent(activity, AuthActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing activities, so the back button cannot
            // return to the failed verification screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(i);
        }
    }
}
