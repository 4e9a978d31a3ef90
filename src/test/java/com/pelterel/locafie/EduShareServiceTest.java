/*
 * Runs the transport location-share service end to end. MainActivity starts it through
 * runSharingProcess; the test builds the started service with Robolectric and feeds it fixes
 * through the shadow LocationManager. It then checks the session documents in
 * session_shares_current, the main screen's status and dialogs, and whether the service stopped
 * itself. Setup grants fine and coarse location and signs in on institute I1, route R1 and type
 * T1; teardown signs out. DrawerScreensTest also uses signInOnRoute and signOut, so changes to
 * them reach those tests too.
 */
package com.pelterel.locafie;

import static com.pelterel.locafie.SignInTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.Transport;
import com.pelterel.locafie.service.EduLocationShareService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The transport share service as the main screen starts it, on the fused location (GPS) and Firestore stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class EduShareServiceTest {
    private Application app;
    private FirebaseFirestore db;
    private String uid;
    /**
     * Built by launch; tests read its sharing status text and isSharing flag after the service
     * reacts to a fix.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        uid = signInOnRoute(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        db = FirebaseFirestore.getInstance();
    }

    @After
    public void tearDown() {
        signOut();
    }

    /** A signed-in user of institute I1, route R1 and type T1, on the shipped Remote Config defaults. */
    static String signInOnRoute(String... permissions) {
        // Permissions are granted before sign-in and before any screen or service is built, so
        // their checks see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        String uid = SignInTest.signIn();
        // what the wizard stores for the user
        PrefsHelper.putString("user_firebase_auth_id", uid);
        PrefsHelper.putString("user_institute_id", "I1");
        PrefsHelper.putString("user_route_id", "R1");
        PrefsHelper.putString("user_type_id", "T1");
        // Loads the Remote Config defaults from the bundled XML; the idle below lets that
        // asynchronous call finish before any screen reads them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        idle();
        return uid;
    }

    static void signOut() {
        // Terminating first means the next getInstance call, in the following test's setup,
        // creates a new Firestore instance.
        FirebaseFirestore.getInstance().terminate();
        FirebaseAuth.getInstance().signOut();
    }

    static List<DocumentSnapshot> docs(Query query) {
        // The query is asynchronous; idle drains the main looper so the task has completed before
        // getResult, which throws on an unfinished task.
        Task<QuerySnapshot> task = query.get();
        idle();
        return task.getResult().getDocuments();
    }

    /** A transport of the user's route, as stored in Firestore. */
    static void transport(String id, String name, boolean available, double lat, double lng) {
        Map<String, Object> t = new HashMap<>();
        t.put("transportName", name);
        t.put("instituteId", "I1");
        t.put("routeId", "R1");
        t.put("typeId", "T1");
        t.put("available", available);
        // The stored position the device fixes are measured against: 23.70,90.40 against a fix at
        // 23.69,90.39 differs by 0.01 degrees on each axis, about 1.1 km north-south and 1.0 km
        // east-west, so roughly 1.5 km apart.
        t.put("location", new GeoPoint(lat, lng));
        FirebaseFirestore.getInstance().collection("transports").document(id).set(t);
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** The main screen shares the transport; the service it starts is run as the system would. */
    private ServiceController<EduLocationShareService> share(String transportId) {
        launch();
        // A local transport with available false; its id is set to the Firestore document the test
        // seeded.
        Transport transport = new Transport("BUS 1", "I1", "R1", "T1", false);
        transport.setTransportId(transportId);
        // The main screen only requests the service start here; started() then builds the service
        // from the intent it recorded.
        activity.runSharingProcess(transport);
        idle();
        return started();
    }

    private ServiceController<EduLocationShareService> started() {
        // Takes the intent MainActivity sent; create then startCommand(0, 1) runs onCreate and a
        // first onStartCommand with start id 1.
        return Robolectric.buildService(EduLocationShareService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    /** The device reports where it is, a while after its last fix. */
    private void fix(double lat, double lng) {
        // Advancing the main-looper clock 5 seconds first puts each fix a while after the previous
        // one and runs tasks that fall due in that time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Both the wall-clock time and the elapsed-realtime stamp come from the current clocks, so
        // the fix is dated now.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private List<DocumentSnapshot> sessions() {
        // Only the signed-in user's session documents; a refused or stopped share must leave this
        // list empty.
        return docs(db.collection("session_shares_current").whereEqualTo("userId", uid));
    }

    private static String dialogMessage() {
        // Reads the text of the message view in the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sharingANewTransportKeepsItsSessionAtTheDeviceUntilStopped() {
        // Unavailable transport: the fix about 1.5 km away is still accepted, unlike the available
        // one in the refusal test.
        transport("t1", "BUS 1", false, 23.70, 90.40);
        ServiceController<EduLocationShareService> service = share("t1");
        fix(23.69, 90.39);

        List<DocumentSnapshot> sessions = sessions();
        assertEquals(1, sessions.size());
        assertEquals("t1", sessions.get(0).getString("transportId"));
        // The session holds the device's fix, 23.69, not the transport's stored 23.70.
        assertEquals(23.69, sessions.get(0).getGeoPoint("location").getLatitude(), 1e-9);
        assertEquals(app.getString(R.string.edu_sharing), activity.sharingStatusText.getText().toString());

        fix(23.695, 90.395);
        // A further 5 seconds gives the service time to write the new fix before the session is
        // read again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        GeoPoint moved = sessions().get(0).getGeoPoint("location");
        assertEquals(23.695, moved.getLatitude(), 1e-9);
        assertEquals(90.395, moved.getLongitude(), 1e-9);
        // a restart by the system hands the service its intent again
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(service.getIntent(), 0, 2));

        // Destroying the service ends the share; once idle runs, the user's session document is
        // gone.
        service.destroy();
        idle();
        assertTrue(sessions().isEmpty());
    }

    @Test
    public void anAvailableTransportFartherThan15MetresIsRefused() {
        // Available with the same roughly 1.5 km gap as above, far beyond the 15-metre limit the
        // test name states, so the share is refused.
        transport("t1", "BUS 1", true, 23.70, 90.40);
        ServiceController<EduLocationShareService> service = share("t1");
        fix(23.69, 90.39);

        assertEquals(app.getString(R.string.edu_far_from_transport), dialogMessage());
        assertFalse(activity.isSharing);
        // The service stops itself rather than waiting for the test to destroy it.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(sessions().isEmpty());
    }

    @Test
    public void aShareAlreadyRecordedAsRunningEndsTheNewStart() {
        // Records a share as already running before the main screen launches.
        PrefsHelper.putBoolean("share_transport_running", true);
        launch();
        // No runSharingProcess call here; the service is built from whatever start intent the
        // launch left.
        ServiceController<EduLocationShareService> service = started();
        fix(23.69, 90.39);

        assertEquals(app.getString(R.string.edu_no_internet_2_minutes), dialogMessage());
        // The default of true makes this check fail unless the flag was actually stored as false.
        assertFalse(PrefsHelper.getBoolean("share_transport_running", true));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(sessions().isEmpty());
    }
}
