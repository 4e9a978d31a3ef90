/*
 * Robolectric tests cover the private screen (PrivateActivity and PrivateFragment), the group and
 * one-to-one share services, MyFirebaseMessagingService and ShareRequestActivity. `setUp` signs in
 * and stores the user's details in preferences. It loads the remote config defaults from XML and
 * seeds Firestore: memberships in groups "family01" and "friends02", a contact "alice" who trusts
 * the user, and the user's own document. It also sets a last known GPS fix at (23.78, 90.40).
 * Tests act through search picks and dialog confirmations, build each service from the intent the
 * code under test started, and read uploads back with `location()`. `fix()` gives each fix a time
 * that is 10 s later than the one before.
 */
package com.pelterel.locafie;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.material.navigation.NavigationView;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.service.MyFirebaseMessagingService;
import com.pelterel.locafie.service.PvtGroupShareService;
import com.pelterel.locafie.service.PvtOneToOneShareService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The private screen, its share services and the messaging service, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PrivateScreenTest {
    private Application app;
    private FirebaseFirestore db;
    private LocationManager locationManager;
    private String uid;
    /**
     * Milliseconds. `fix()` adds 10 000 before each use, so the fix built in `setUp` is stamped 11
     * 000 ms, the next 21 000 ms, and so on.
     */
    private long fixTime = 1000;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        // `GroupsTest.signIn` returns the uid of the user it signed in; it is used for the user's
        // documents and as the requester id.
        uid = GroupsTest.signIn("+15550001111", "me");
        PrefsHelper.init(app);
        PrefsHelper.putString("user_firebase_auth_id", uid);
        PrefsHelper.putString("user_username", "me");
        PrefsHelper.putString("user_full_name", "Me Myself");

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);

        db = FirebaseFirestore.getInstance();
        // Membership m1 in group g1, "family01", with no location yet.
        member("m1", "g1", uid, "Me Myself", null);
        Map<String, Object> other = new HashMap<>();
        other.put("groupId", "g9");
        other.put("groupUniqueId", "friends02");
        other.put("groupName", "Friends");
        other.put("userId", uid);
        db.collection("group_members").document("m9").set(other);
        Map<String, Object> contact = new HashMap<>();
        // The contact names this user as trusted, with alice (u2) as its owner. That is what puts
        // `"@alice"` in this user's search list.
        contact.put("trustedUserId", uid);
        contact.put("userId", "u2");
        contact.put("userUsername", "alice");
        contact.put("userFullName", "Alice A");
        db.collection("trusted_contacts").document("t1").set(contact);
        Map<String, Object> me = new HashMap<>();
        me.put("fullName", "Me Myself");
        db.collection("users").document(uid).set(me);

        locationManager = app.getSystemService(LocationManager.class);
        // This last known location is the first one uploaded, which is why the sharing tests
        // expect latitude 23.78.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(23.78, 90.40));
        idle();
    }

    @After
    public void tearDown() {
        FirebaseFirestore.getInstance().terminate();
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void searchOffersTheUsersGroupsAndTheContactsWhoTrustThem() {
        PrivateFragment fragment = openPrivateScreen();

        List<String> offered = new ArrayList<>();
        for (int i = 0; i < fragment.searchAdapter.getCount(); i++) offered.add(fragment.searchAdapter.getItem(i));
        // The user's group unique ids come first, then each trusting contact's username prefixed
        // with `"@"`.
        assertEquals(List.of("family01", "friends02", "@alice"), offered);
    }

    @Test
    public void loadingOverlayGoesWhenTheDeviceHasNoLastLocation() {
        // With no last known location, the overlay must be hidden instead of waiting for a fix.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);

        PrivateFragment fragment = openPrivateScreen();

        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());
    }

    @Test
    public void joiningAGroupSharesTheDeviceLocationAndShowsTheOtherMembers() {
        PrivateFragment fragment = openPrivateScreen();
        startSharing(fragment);

        assertEquals(23.78, location("group_members", "m1").getLatitude(), 1e-9);
        assertEquals(3, fragment.currentState);

        // Bob is in the same group g1 and already has a location, so he gets a marker keyed by his
        // userId, titled with his full name.
        member("m2", "g1", "u3", "Bob Builder", new GeoPoint(23.70, 90.30));
        idle();
        Marker bob = fragment.markersByUserId.get("u3");
        assertTrue(fragment.map.getMarkers().contains(bob));
        assertEquals("Bob Builder", bob.getTitle());

        // A later change to Bob's `lastLocation` moves the same marker rather than adding a new
        // one.
        db.collection("group_members").document("m2").update("lastLocation", new GeoPoint(23.71, 90.31));
        idle();
        assertEquals(23.71, bob.getPosition().latitude, 1e-9);
    }

    @Test
    public void stoppingEndsTheGroupShareService() {
        PrivateFragment fragment = openPrivateScreen();
        startSharing(fragment);

        // The stop button asks for confirmation, and confirming stops the group share service.
        fragment.getView().findViewById(R.id.fabBtnStopSharing).performClick();
        confirm();

        assertEquals(PvtGroupShareService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, fragment.currentState);
    }

    @Test
    public void trackRequestToATrustedContactIsWritten() {
        PrivateFragment fragment = openPrivateScreen();
        // Picking a contact and confirming writes one `track_requests` document from this user
        // (`reqUserId`) to alice (`respUserId`).
        pick(fragment, "@alice");
        confirm();

        Task<QuerySnapshot> requests = db.collection("track_requests").get();
        idle();
        assertEquals(1, requests.getResult().size());
        DocumentSnapshot request = requests.getResult().getDocuments().get(0);
        assertEquals("u2", request.getString("respUserId"));
        assertEquals(uid, request.getString("reqUserId"));
    }

    @Test
    public void acceptingAnIncomingRequestSharesTheDeviceLocationWithTheRequester() {
        // a data message without a request type is no request
        Intent other = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("userId", "u1");
        // `startCommand` passes the intent to the service as an incoming data message.
        Robolectric.buildService(MyFirebaseMessagingService.class, other).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A `TRUSTED_CONTACT` request opens ShareRequestActivity, which names the requester as
        // "full name (@username)".
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("requestType", "TRUSTED_CONTACT")
                .putExtra("userId", "u1")
                .putExtra("userUsername", "bob")
                .putExtra("userFullName", "Bob B")
                .putExtra("userStaticAvatarId", "avatar_3")
                .putExtra("userFirebaseInstanceId", "tok");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        Intent opened = shadowOf(app).getNextStartedActivity();
        ShareRequestActivity screen = Robolectric.buildActivity(ShareRequestActivity.class, opened).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.txtViewDescription)).getText().toString().contains("Bob B (@bob)"));
        // Accepting finishes the screen and starts PvtOneToOneShareService for requester u1.
        screen.findViewById(R.id.btnYes).performClick();
        assertTrue(screen.isFinishing());

        Intent share = shadowOf(app).getNextStartedService();
        assertEquals("u1", share.getStringExtra(PvtOneToOneShareService.EXTRA_USER_ID));
        // The started intent is fed to a real service. It uploads the last known location to this
        // user's `users` document and writes one `track_responses` document for u1.
        Robolectric.buildService(PvtOneToOneShareService.class, share).create().startCommand(0, 1);
        idle();

        assertEquals(23.78, location("users", uid).getLatitude(), 1e-9);
        Task<QuerySnapshot> responses = db.collection("track_responses").whereEqualTo("reqUserId", "u1").get();
        idle();
        assertEquals(1, responses.getResult().size());
    }

    @Test
    public void aNewTokenIsStoredAndMarkedUnsent() {
        PrefsHelper.putBoolean("user_firebase_instance_id_sent", true);
        // A `NEW_TOKEN` intent carries the token in the `"token"` extra.
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2");
        Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 1);

        assertEquals("token-2", PrefsHelper.getString("user_firebase_instance_id", null));
        // The default here is true, so only an explicit write of false passes.
        assertFalse(PrefsHelper.getBoolean("user_firebase_instance_id_sent", true));
    }

    @Test
    public void drawerOpensGroupsAndSignsOut() {
        PrivateActivity activity = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        idle();
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        // The `btnGroups` drawer item opens GroupsActivity; sign-out needs a confirmation, then
        // signs out and finishes.
        drawer.getMenu().performIdentifierAction(R.id.btnGroups, 0);
        assertEquals(GroupsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        confirm();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupServiceUploadsAgainAfterAFailedUpload() {
        Intent intent = new Intent(app, PvtGroupShareService.class).putExtra("current_group_member_id", "m1");
        ServiceController<PvtGroupShareService> service =
                Robolectric.buildService(PvtGroupShareService.class, intent).create().startCommand(0, 1);
        idle();
        // a restart by the system hands the service this intent again
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(intent, 0, 2));

        // Firestore's update fails on a document that does not exist, so the upload for the fix at
        // (24, 91) fails. `member()` then recreates m1, and the fix at (25, 92) must still be
        // uploaded.
        db.collection("group_members").document("m1").delete();
        move(24.0, 91.0);
        member("m1", "g1", uid, "Me Myself", null);
        move(25.0, 92.0);

        assertEquals(25.0, location("group_members", "m1").getLatitude(), 1e-9);
    }

    @Test
    public void oneToOneServiceUploadsAgainAfterAFailedUpload() {
        startOneToOne();

        // Deleting the user's document makes the upload at (24, 91) fail. After the empty document
        // is recreated, the fix at (25, 92) must still arrive.
        db.collection("users").document(uid).delete();
        move(24.0, 91.0);
        db.collection("users").document(uid).set(new HashMap<>());
        move(25.0, 92.0);

        assertEquals(25.0, location("users", uid).getLatitude(), 1e-9);
    }

    @Test
    public void oneToOneServiceWithNoLastLocationAnswersAtTheFirstFix() {
        // Without a last known location there is nothing to send at start, so the first fix from
        // `move()` is the first upload.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ServiceController<PvtOneToOneShareService> service = startOneToOne();
        assertEquals(Service.START_REDELIVER_INTENT, service.get().onStartCommand(service.getIntent(), 0, 2));

        move(24.0, 91.0);
        assertEquals(24.0, location("users", uid).getLatitude(), 1e-9);
    }

    @Test
    public void beingTrackedNotificationEndsWithTheOneToOneService() {
        ServiceController<PvtOneToOneShareService> service = startOneToOne();
        // Destroying the service must also remove its ongoing notification, leaving none.
        service.destroy();

        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    private ServiceController<PvtOneToOneShareService> startOneToOne() {
        Intent intent = new Intent(app, PvtOneToOneShareService.class)
                .putExtra(PvtOneToOneShareService.EXTRA_USER_ID, "u1")
                .putExtra(PvtOneToOneShareService.EXTRA_USERNAME, "bob")
                .putExtra(PvtOneToOneShareService.EXTRA_FULL_NAME, "Bob B");
        ServiceController<PvtOneToOneShareService> service =
                Robolectric.buildService(PvtOneToOneShareService.class, intent).create().startCommand(0, 1);
        // Lets the service's start-up work and first upload finish before the caller checks
        // anything.
        idle();
        return service;
    }

    private PrivateFragment openPrivateScreen() {
        PrivateActivity activity = Robolectric.buildActivity(PrivateActivity.class).setup().get();
        idle();
        // PrivateFragment is found by the container it is placed in, `R.id.mainContainer`.
        return (PrivateFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** Joins family01 from the search and runs the group share service that the fragment starts. */
    private void startSharing(PrivateFragment fragment) {
        pick(fragment, "family01");
        confirm();
        Intent started = shadowOf(app).getNextStartedService();
        // The service is built from the intent the fragment started, so the member id it carries
        // is the one the fragment chose.
        Robolectric.buildService(PvtGroupShareService.class, started).create().startCommand(0, 1);
        idle();
    }

    /** The user picks a search suggestion. */
    private void pick(PrivateFragment fragment, String item) {
        // A ListView stands in for the suggestion drop-down. It is wired to the fragment's adapter
        // and to the `searchView`'s click listener.
        ListView suggestions = new ListView(fragment.getActivity());
        suggestions.setAdapter(fragment.searchAdapter);
        suggestions.setOnItemClickListener(fragment.searchView.getOnItemClickListener());
        // Clicks the position of `item` in `searchItems`, which must follow the adapter's order.
        // The view is null and the id is 0.
        suggestions.performItemClick(null, fragment.searchItems.indexOf(item), 0);
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void member(String id, String groupId, String userId, String name, GeoPoint where) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("groupId", groupId);
        fields.put("groupUniqueId", "family01");
        fields.put("groupName", "Family");
        fields.put("userId", userId);
        fields.put("userFullName", name);
        // Members written without a location also get no `lastUpdate`.
        if (where != null) {
            fields.put("lastLocation", where);
            fields.put("lastUpdate", new Date());
        }
        db.collection("group_members").document(id).set(fields);
        idle();
    }

    private GeoPoint location(String collection, String id) {
        Task<DocumentSnapshot> read = db.collection(collection).document(id).get();
        idle();
        // `idle()` must have completed the read, or `getResult()` throws; a document without
        // `lastLocation` gives null.
        return read.getResult().getGeoPoint("lastLocation");
    }

    private void move(double latitude, double longitude) {
        // `fix()` stamps each new location 10 s after the previous one.
        shadowOf(locationManager).simulateLocation(fix(latitude, longitude));
        idle();
    }

    private Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        fixTime += 10000;
        location.setTime(fixTime);
        // Milliseconds times 1 000 000 give nanoseconds: 21 000 ms becomes 21 000 000 000 ns.
        location.setElapsedRealtimeNanos(fixTime * 1000000);
        return location;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
