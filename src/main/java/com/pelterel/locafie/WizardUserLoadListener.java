/*
 * Decides the wizard's path from the user document lookup. An existing document copies the
 * institute, route and type ids and names into the activity, saves profile prefs and opens the
 * main screen. A missing document or a failed task loads institutes instead, so the form can be
 * filled in.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelterel.locafie.models.User;

class WizardUserLoadListener implements OnCompleteListener<DocumentSnapshot> {
    final WizardActivity activity;

    WizardUserLoadListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult().exists()) {
                Log.e("WizardActivity", "onComplete: getResult() exists");
                User user = task.getResult().toObject(User.class);
                // These fields are set before openMainActivity so they are in place when it runs.
                activity.instituteId = user.getInstituteId();
                activity.routeId = user.getRouteId();
                activity.typeId = user.getTypeId();
                activity.instituteName = user.getInstituteName();
                activity.routeName = user.getRouteName();
                activity.typeName = user.getTypeName();
                activity.saveUserPrefs(user.getUsername(), user.getFullName(), user.getEmail(), user.getStaticAvatarId());
                activity.openMainActivity();
            } else {
                Log.e("WizardActivity", "onComplete: getResult() not exists");
                activity.loadInstitutes();
            }
        } else {
            // A failed lookup is handled like a missing user, so the form is shown rather than an
            // error.
            activity.loadInstitutes();
        }
    }
}
