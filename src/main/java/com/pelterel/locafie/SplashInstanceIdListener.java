/*
 * Runs after the instance-id save task finishes. On success it records
 * user_firebase_instance_id_sent, so SplashSignInListener skips that step next time. In either
 * outcome it starts activity.loginIntent, which must already be set.
 */
package com.pelterel.locafie;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelterel.locafie.helpers.PrefsHelper;

class SplashInstanceIdListener implements OnCompleteListener<Void>{

    final SplashActivity activity;

    SplashInstanceIdListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {

        if(task.isSuccessful()){
            PrefsHelper.putBoolean("user_firebase_instance_id_sent", true);
        }
        activity.startActivity(activity.loginIntent);
    }
}
