/*
 * Robolectric tests drive MainActivity with Firestore transports, simulated GPS fixes and a local
 * `DirectionsServer`, then inspect the map's markers, polylines and info window and the drawer's
 * results. `setUp` grants location permission, stores institute, route and type ids I1, R1 and T1
 * in preferences, and signs in through GroupsTest. It also points the remote config's Directions
 * URL at the local server. A test writes transports, calls `launch()`, delivers a fix with `fix()`
 * and then checks the screen. `controller` is kept so that tests can pause and resume the same
 * activity. `tearDown` stops the server, terminates Firestore and signs out.
 */
package com.pelterel.locafie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.Marker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.service.EduLocationShareService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import directions.DirectionsServer;

/** The main screen's jobs, run through MainActivity on the map, location, Firestore and Directions stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private FirebaseFirestore db;
    private DirectionsServer directions;
    /**
     * Set by `launch()` and used by tests that pause and resume the activity they launched.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PrefsHelper.init(app);
        for (String key : new String[]{"institute", "route", "type"}) {
            // For `"institute"` this stores id `"I1"` and name `"institute one"`; likewise `"R1"`
            // and `"T1"`. These match the `instituteId`, `typeId` and `"R1"` route used by
            // `transport()`.
            PrefsHelper.putString("user_" + key + "_id", key.substring(0, 1).toUpperCase() + "1");
            PrefsHelper.putString("user_" + key + "_name", key + " one");
        }
        GroupsTest.signIn("+15550100", "rider");
        directions = new DirectionsServer(0);
        Map<String, Object> config = new HashMap<>();
        config.put("edu_location_update_interval_time_milli", "1000");
        config.put("edu_location_update_fastest_interval_time_milli", "500");
        config.put("edu_location_update_smallest_displacement", "0");
        config.put("edu_tracking_update_to_server_interval_time_milli", "60000");
        // `edu_max_transport_sharer` is a Long, while the other numeric settings are given as
        // strings.
        config.put("edu_max_transport_sharer", 5L);
        // Route drawing in the marker-tap test gets its HTTP reply from this local server.
        config.put("edu_directions_api_url", directions.url());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);
        db = FirebaseFirestore.getInstance();
        // Lets the sign-in, the config defaults and the Firestore setup finish before any test
        // launches the activity.
        idle();
    }

    @After
    public void tearDown() {
        directions.stop();
        db.terminate();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * `instituteId` and `typeId` always match the user's preferences, so only `routeId` and
     * `available` vary between transports. A speed of 5.0 appears as `"SPEED: 5 m/sec"` in the
     * info window.
     */
    private static Map<String, Object> transport(String name, String routeId, boolean available, double lat, double lng) {
        Map<String, Object> t = new HashMap<>();
        t.put("transportName", name);
        t.put("instituteId", "I1");
        t.put("routeId", routeId);
        t.put("typeId", "T1");
        t.put("available", available);
        t.put("location", new GeoPoint(lat, lng));
        t.put("speed", 5.0);
        t.put("bearing", 90.0);
        return t;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launch() {
        // `setup()` creates, starts and resumes the activity; the controller is kept for a later
        // `pause()` and `resume()`.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The device reports where it is; the fused location stand-in passes it on. */
    private void fix(double lat, double lng) {
        // One second of main-looper time passes first, as long as the 1000 ms update interval set
        // in `setUp`.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with the current wall-clock time.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** BUS 1 of the user's route is on the map once the device has a fix, and its marker is tapped. */
    private MainActivity launchAndTapBus1() {
        db.collection("transports").document("t1").set(transport("BUS 1", "R1", true, 23.70, 90.40));
        MainActivity activity = launch();
        fix(23.69, 90.39);
        // BUS 1 is the only transport, so the marker at index 0 is its marker.
        activity.googleMap.clickMarker(activity.googleMap.getMarkers().get(0));
        idle();
        return activity;
    }

    private void pick(MainActivity activity, int itemId) {
        // Runs the drawer item's action as a tap would, and `idle()` lets anything it posts
        // complete.
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static TextView dialogMessage() {
        // `android.R.id.message` is the message TextView of an AlertDialog.
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
    }

    @Test
    public void transportsOfTheChosenRouteShowAsMarkersThatMove() {
        db.collection("transports").document("t1").set(transport("BUS 1", "R1", true, 23.70, 90.40));
        // BUS 2 is on route R2, not the user's R1, so it must get no marker.
        db.collection("transports").document("t2").set(transport("BUS 2", "R2", true, 23.71, 90.41));
        MainActivity activity = launch();
        fix(23.69, 90.39);

        List<Marker> markers = activity.googleMap.getMarkers();
        assertEquals(1, markers.size());
        assertEquals("BUS 1", markers.get(0).getTitle());

        db.collection("transports").document("t1").update("location", new GeoPoint(23.72, 90.42));
        // Five seconds of looper time let the snapshot listener deliver the update and the marker
        // move.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(23.72, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(90.42, markers.get(0).getPosition().longitude, 1e-6);
    }

    @Test
    public void noActiveTransportMessageShowsOnceTheLastOneStoppedWhilePaused() {
        db.collection("transports").document("t1").set(transport("BUS 1", "R1", true, 23.70, 90.40));
        MainActivity activity = launch();
        fix(23.69, 90.39);
        assertEquals(1, activity.googleMap.getMarkers().size());
        assertEquals(View.GONE, activity.messageLayout.getVisibility());

        // The transport stops while the activity is paused. The change is only checked after
        // `resume()` and a new fix.
        controller.pause();
        db.collection("transports").document("t1").update("available", false);
        idle();
        controller.resume();
        fix(23.69, 90.39);

        assertTrue(activity.googleMap.getMarkers().isEmpty());
        assertEquals(View.VISIBLE, activity.messageLayout.getVisibility());
        assertEquals(app.getString(R.string.edu_no_active_transport_this_moment), activity.messageText.getText().toString());
    }

    @Test
    public void tappingAMarkerShowsItsInfoDrawsTheRoadRouteAndRecordsTheTrack() throws Exception {
        MainActivity activity = launchAndTapBus1();
        // Child 1 of the info window's layout is the TextView that holds the speed, distance and
        // ETA lines.
        String info = ((TextView) ((ViewGroup) activity.googleMap.getInfoWindow()).getChildAt(1)).getText().toString();
        // The marker at (23.70, 90.40) and the fix at (23.69, 90.39) are 0.01° apart on each axis.
        // That is about 1.11 km north-south and 1.02 km east-west at this latitude, about 1.51 km
        // in a straight line, shown as `"1.5 km"`.
        assertTrue(info, info.startsWith("SPEED: 5 m/sec\nDISTANCE: 1.5 km\nETA: "));
        assertEquals("Tracking BUS 1", activity.trackingText.getText().toString());

        // the Directions stand-in answers over HTTP; Volley hands the reply to the main thread
        for (int i = 0; i < 100 && activity.googleMap.getPolylines().isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        List<com.google.android.gms.maps.model.LatLng> route = activity.googleMap.getPolylines().get(0).getPoints();
        // marker, the stand-in's path (origin, one turn, destination), the user
        assertEquals(5, route.size());
        // Index 2 is the turn (23.70, 90.39). The road leg runs 0.01° west (about 1.02 km), then
        // 0.01° south (about 1.11 km), which gives the 2.1 km below.
        assertEquals(23.70, route.get(2).latitude, 1e-5);
        assertEquals(90.39, route.get(2).longitude, 1e-5);
        // the road goes round a corner: about 2.1 km against 1.5 km in a straight line
        info = ((TextView) ((ViewGroup) activity.googleMap.getInfoWindow()).getChildAt(1)).getText().toString();
        assertTrue(info, info.contains("DISTANCE: 2.1 km"));

        // Starts at -1 so that a query that never completed fails the assertion instead of passing
        // as zero.
        final int[] tracks = {-1};
        db.collection("session_tracks").whereEqualTo("transportId", "t1").get()
                .addOnSuccessListener(snapshot -> tracks[0] = snapshot.size());
        idle();
        assertEquals(1, tracks[0]);
    }

    @Test
    public void tappingTheTrackedMarkerAfterAPauseTracksItAgain() {
        MainActivity activity = launchAndTapBus1();

        controller.pause();
        // Pausing hides the tracking panel, so the re-tap after `resume()` has to bring it back.
        assertEquals(View.GONE, activity.trackingInfoLayout.getVisibility());
        controller.resume();
        activity.googleMap.clickMarker(activity.googleMap.getMarkers().get(0));
        idle();
        assertEquals(View.VISIBLE, activity.trackingInfoLayout.getVisibility());
        assertEquals("Tracking BUS 1", activity.trackingText.getText().toString());
    }

    @Test
    public void pickingATransportFromTheSearchListStartsSharingIt() {
        // BUS 3 is not available, yet it must still be offered in the search list and be pickable
        // for sharing.
        db.collection("transports").document("t3").set(transport("Bus 3", "R1", false, 23.70, 90.40));
        MainActivity activity = launch();

        activity.searchInput.showDropDown();
        idle();
        activity.searchInput.setListSelection(0);
        // `performCompletion()` picks the selected row at index 0, which is Bus 3, and the screen
        // asks for confirmation with the name in quotes.
        activity.searchInput.performCompletion();
        idle();
        assertTrue(dialogMessage().getText().toString().contains("\"Bus 3\""));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Confirming starts EduLocationShareService with the transport's id and name as extras.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(EduLocationShareService.class.getName(), service.getComponent().getClassName());
        assertEquals("t3", service.getStringExtra("current_transport_id"));
        assertEquals("Bus 3", service.getStringExtra("current_transport_name"));
    }

    @Test
    public void eachDrawerItemOpensWhatItNames() {
        MainActivity activity = launch();
        // Drops any activities started while launching, so each `getNextStartedActivity()` below
        // returns the one started by that drawer pick.
        shadowOf(app).clearNextStartedActivities();

        pick(activity, R.id.nav_profile);
        assertEquals(ProfileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        pick(activity, R.id.nav_about_us);
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        pick(activity, R.id.nav_settings);
        assertEquals(PreferenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        pick(activity, R.id.nav_share);
        // Share, report and contact open a chooser, so the real intent is read from its
        // `EXTRA_INTENT`.
        assertEquals(Intent.ACTION_SEND, shadowOf(app).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        pick(activity, R.id.nav_rate_us);
        assertEquals(app.getString(R.string.url_market), shadowOf(app).getNextStartedActivity().getDataString());
        pick(activity, R.id.nav_report);
        assertEquals("[Locafie] Report", shadowOf(app).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
        pick(activity, R.id.nav_contact_us);
        assertEquals("[Locafie] Contact Us", shadowOf(app).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
        // the other kinds of transport, the private screen included, are not offered in this build
        for (int id : new int[]{R.id.navigation_public, R.id.navigation_company, R.id.navigation_private}) {
            pick(activity, id);
            assertEquals(app.getString(R.string.edu_coming_soon), ShadowToast.getTextOfLatestToast());
            // No activity must be started for these items, only the toast.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void signOutIsRefusedWhileSharing() {
        MainActivity activity = launch();
        // While sharing is flagged as running, sign-out is refused and the negative button leaves
        // the user signed in.
        PrefsHelper.putBoolean("share_transport_running", true);
        pick(activity, R.id.nav_sign_out);
        assertEquals(app.getString(R.string.edu_can_not_sign_out_message), dialogMessage().getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        PrefsHelper.putBoolean("share_transport_running", false);
        pick(activity, R.id.nav_sign_out);
        assertEquals(app.getString(R.string.edu_sign_out_message), dialogMessage().getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
        // The default is null, so `""` proves the auth id key is written as an empty string rather
        // than removed.
        assertEquals("", PrefsHelper.getString("user_firebase_auth_id", null));
    }
}
