/*
 * Routes the splash screen once its sign-in task completes. Failure sends the user to
 * AuthActivity. Success stores a PermissionActivity intent in activity.loginIntent and launches it
 * once the Firebase instance id is known to have been sent. Both intents clear the task, so the
 * splash screen does not stay on the back stack.
 */
package com.pelterel.locafie;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pelterel.locafie.helpers.PrefsHelper;

class SplashSignInListener implements OnCompleteListener<Void>{

    final SplashActivity activity;

    SplashSignInListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(final Task<Void> task) {
        if (task.isSuccessful()) {
            activity.loginIntent = new Intent(activity, PermissionActivity.class);
            activity.loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The id has already been sent, so the instance-id step is skipped and the permission
            // screen opens directly.
            if(PrefsHelper.getBoolean("user_firebase_instance_id_sent", false)){
                activity.startActivity(activity.loginIntent);
            } else {
                String storedInstanceId = PrefsHelper.getString("user_firebase_instance_id", "");
                // An empty stored id means none was cached, so a fresh one is requested. A cached
                // id is passed to saveInstanceId instead.
                if (storedInstanceId.equals("")) {
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnCompleteListener(new InstanceIdCompleteListener(this));
                } else {
                    activity.saveInstanceId(storedInstanceId);
                }
            }
        } else {
            activity.loginIntent = new Intent(activity, AuthActivity.class);
            activity.loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(activity.loginIntent);
        }
    }
}
