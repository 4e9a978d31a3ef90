package com.pelterel.locafie;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.User;

/**
 * The launcher: loads Remote Config, shows the maintenance screen when it is switched on, and
 * otherwise checks the sign-in, which picks the phone screen or the permission screen.
 */
public class SplashActivity extends AppCompatActivity implements OnCompleteListener<Boolean> {

    /**
     * The next screen, set by the sign-in listener and started once the instance id is handled.
     */
    Intent loginIntent;

    FirebaseAuth auth;
    FirebaseRemoteConfig remoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before anything else in the activity, so the listeners below find the
        // preferences ready.
        PrefsHelper.init(getApplicationContext());
        auth = FirebaseAuth.getInstance();

        // Offline the sign-in check would fail and send a signed-in user back to the phone screen.
        if (!AppUtils.isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.splash_no_internet_title));
            builder.setMessage(getString(R.string.splash_no_internet_message));
            builder.setNegativeButton(getString(R.string.splash_exit), new SplashExitClickListener(this));
            builder.setCancelable(false);
            builder.show();
            // Returning here skips Remote Config and the sign-in check, so the exit button is the
            // only way on.
            return;
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Every key the app reads has a default, so a failed fetch still leaves working values.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // With the activity passed, the listener is removed when the activity stops, so no
        // callback reaches a stopped screen.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, this);
    }

    /**
     * Runs when the fetch ends, whether or not it succeeded.
     */
    @Override
    public void onComplete(Task<Boolean> task) {
        // This is the fetched value, or the default when the fetch failed.
        if (remoteConfig.getBoolean("app_maintenance_enabled")) {
            startActivity(new Intent(this, MaintenanceActivity.class));
            finish();
            return;
        }
        // With nobody signed in the check fails at once, and the listener opens the phone screen.
        FirebaseUser user = auth.getCurrentUser();
        // Standing for "no user" with a failed task lets one listener handle both cases on the
        // same path.
        Task<Void> signInTask = user == null
                ? Tasks.<Void>forException(new IllegalStateException("No signed-in user"))
                : user.reload();
        signInTask.addOnCompleteListener(this, new SplashSignInListener(this));
    }

    /**
     * Writes the instance id to the user's document, so others can send this device messages.
     */
    void saveInstanceId(String instanceId) {
        // This needs a signed-in user, and update() fails when the user's document does not exist
        // yet.
        FirebaseFirestore.getInstance().collection(User.COLLECTION_NAME)
                .document(auth.getCurrentUser().getUid())
                .update(User.FIELD_FIREBASE_INSTANCE_ID, instanceId)
                .addOnCompleteListener(new SplashInstanceIdListener(this));
    }
}
