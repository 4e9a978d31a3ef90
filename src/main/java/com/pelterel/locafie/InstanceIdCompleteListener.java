package com.pelterel.locafie;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.pelterel.locafie.helpers.PrefsHelper;

/**
 * Stores the fetched instance id and sends it; without one the splash moves on and the next
 * launch tries again.
 */
class InstanceIdCompleteListener implements OnCompleteListener<InstanceIdResult> {

    final SplashSignInListener owner;

    InstanceIdCompleteListener(SplashSignInListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (task.isSuccessful()) {
            // The token, as the messaging service stores it under the same key.
            String instanceId = task.getResult().getToken();
            // Stored locally before it is sent.
            PrefsHelper.putString("user_firebase_instance_id", instanceId);
            owner.activity.saveInstanceId(instanceId);
        } else {
            // Without a token nothing is stored and login opens. A later launch fetches the token
            // again.
            owner.activity.startActivity(owner.activity.loginIntent);
        }
    }
}
