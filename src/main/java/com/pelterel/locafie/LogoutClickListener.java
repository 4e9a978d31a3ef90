package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.helpers.PrefsHelper;

/**
 * Signs the user out of the main screen and closes it.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The stored auth id is set to an empty string rather than removed, before signing out.
        PrefsHelper.putString("user_firebase_auth_id", "");
        activity.auth.signOut();
        // Closes only the main screen.
        activity.finish();
    }
}
