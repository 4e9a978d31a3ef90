/*
 * Robolectric tests drive the launch screens and check which screen each one starts next, using
 * the helpers `SignInTest.idle` and `SignInTest.assertStarted`. The splash sends a new user to
 * AuthActivity. It sends a signed-in user to PermissionActivity once it has stored and uploaded an
 * instance id. It sends everyone to MaintenanceActivity when the maintenance config is on.
 * PermissionActivity is checked for GPS, airplane-mode broadcasts and a refused permission. The
 * FirebaseAuth and Firestore singletons are shared by every test and are reset after each one.
 */
package com.pelterel.locafie;

import static com.pelterel.locafie.SignInTest.assertStarted;
import static com.pelterel.locafie.SignInTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelterel.locafie.helpers.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The splash's routes, the maintenance screen and the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        // Signing out and terminating Firestore keeps a user or an open Firestore instance from
        // one test out of the next, since both are process-wide singletons.
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().terminate();
    }

    /**
     * Reads one document. The one-element array lets the lambda store the snapshot. `idle()` runs
     * the pending get and its success listener. The result is null if the get failed or had not
     * finished by then.
     */
    static DocumentSnapshot read(String collection, String id) {
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().collection(collection).document(id).get()
                .addOnSuccessListener(snapshot -> doc[0] = snapshot);
        idle();
        return doc[0];
    }

    @Test
    public void newUserIsSentToThePhoneScreen() {
        // No `signIn()` has run, so there is no current user and the splash has to route to the
        // phone screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        assertStarted(AuthActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void signedInSplashSendsTheInstanceIdAndGoesOn() {
        // The profile write is not awaited here; the `idle()` after the splash is built also
        // completes it.
        String uid = SignInTest.signIn();
        Map<String, Object> profile = new HashMap<>();
        profile.put("username", "alice");
        FirebaseFirestore.getInstance().collection("users").document(uid).set(profile);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        // An empty default makes an unset key fail the length check.
        String instanceId = PrefsHelper.getString("user_firebase_instance_id", "");
        assertTrue(instanceId.length() > 0);
        assertEquals(instanceId, read("users", uid).getString("firebaseInstanceId"));
        // The username is still there after the splash writes `firebaseInstanceId`, so that write
        // must add to the profile rather than replace it.
        assertEquals("alice", read("users", uid).getString("username"));
        assertTrue(PrefsHelper.getBoolean("user_firebase_instance_id_sent", false));
        assertStarted(PermissionActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void maintenanceFlagShowsTheMaintenanceScreen() {
        // The activity is only created. The maintenance values are supplied afterwards, and
        // `idle()` then lets the splash's wait on the config finish and route.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // What the console holds, arriving with the fetch that the splash waits for.
        Map<String, Object> fetched = new HashMap<>();
        fetched.put("app_maintenance_enabled", true);
        fetched.put("app_maintenance_title", "Down for maintenance");
        fetched.put("app_maintenance_description", "Back at noon");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(fetched);
        idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertStarted(MaintenanceActivity.class, next);
        assertTrue(splash.isFinishing());
        // MaintenanceActivity is built from the exact intent the splash started, so the title and
        // description it shows are checked end to end.
        MaintenanceActivity screen = Robolectric.buildActivity(MaintenanceActivity.class, next).setup().get();
        assertEquals("Down for maintenance", ((TextView) screen.findViewById(R.id.txtViewTitle)).getText().toString());
        assertEquals("Back at noon", ((TextView) screen.findViewById(R.id.txtViewDescription)).getText().toString());
    }

    @Test
    public void permissionScreenMovesOnOnceGpsAndPermissionAreThere() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and only the GPS provider is off, so GPS is the
        // one thing that holds the screen back.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        idle();
        // GPS is off: the system's location settings are opened for a result, and the screen waits.
        ShadowActivity.IntentSenderRequest request = shadowOf(screen).getLastIntentSenderRequest();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // The first `getNextStartedActivity` call consumed the settings intent. A null now shows
        // that MainActivity was not started while GPS was off.
        assertNull(shadowOf(screen).getNextStartedActivity());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is switched on before the result is delivered, so the screen's re-check on that
        // result passes and it goes on to MainActivity.
        shadowOf(screen).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);

        assertStarted(MainActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void airplaneModeDialogComesAndGoesWithTheBroadcasts() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The `"state"` extra carries the airplane-mode flag the same way the system broadcast
        // does. This intent is reused for both switch-off broadcasts.
        Intent off = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false);
        // Opened while airplane mode was on: the first broadcast is the switch off.
        screen.sendBroadcast(off);
        idle();
        // A switch-off broadcast with no dialog open must not create one.
        assertNull(screen.dialog);

        screen.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        idle();
        assertTrue(screen.dialog.isShowing());
        screen.sendBroadcast(off);
        idle();
        // The same dialog object is dismissed rather than cleared, so `dialog` stays non-null
        // here.
        assertFalse(screen.dialog.isShowing());
    }

    @Test
    public void refusedPermissionLeavesOnlyTheExit() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // The permissions the screen itself asked for are answered with request code 2 and one
        // denial per permission (two here).
        screen.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the dialog's exit, and clicking it must finish the screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}
