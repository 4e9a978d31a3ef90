/*
 * A dialog button handler that finishes the SplashActivity it was built with, without looking at
 * the dialog or at which button was pressed.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class SplashExitClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashExitClickListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
