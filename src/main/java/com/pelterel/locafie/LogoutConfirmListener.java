/*
 * On confirm, blanks the saved auth id preference, signs out of the activity's auth instance and
 * then finishes the activity.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.helpers.PrefsHelper;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final PrivateActivity activity;

    LogoutConfirmListener(PrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The preference is overwritten with an empty string rather than removed.
        PrefsHelper.putString("user_firebase_auth_id", "");
        activity.auth.signOut();
        activity.finish();
    }
}
