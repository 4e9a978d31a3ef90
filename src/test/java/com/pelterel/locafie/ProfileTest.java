/*
 * Drives the profile wizard, the avatar screen and the location-preference screen under
 * Robolectric, with a user signed in through the phone flow before each test. setUp signs in and
 * writes one institute, inst1, with two routes that share a destination, so every test starts from
 * the same data. Tests check their results in the users collection and in PrefsHelper. Each click
 * is followed by idle() so that the screens' queued main-looper work has run before the
 * assertions. tearDown signs out and terminates the Firestore instance.
 */
package com.pelterel.locafie;

import static com.pelterel.locafie.LaunchTest.read;
import static com.pelterel.locafie.SignInTest.assertStarted;
import static com.pelterel.locafie.SignInTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.pelterel.locafie.helpers.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The wizard, the avatar choice and the location preference of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Default Firestore instance, through which setUp and the helpers write the fixture documents.
     */
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Uid of the user that setUp signs in. The users document with this id is the one the wizard
     * and the location screen are expected to write.
     */
    String uid;

    @Before
    public void setUp() {
        // Robolectric's spinner otherwise calls the selection listener at once with no row view,
        // which the platform never does: it reports a selection after the layout, with its row.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The sign-in comes before the fixture writes, and its uid keys every users-document
        // assertion below.
        uid = SignInTest.signIn();
        Map<String, Object> institute = new HashMap<>();
        institute.put("name", "Test College");
        // Map.of yields an immutable map, and it is wrapped in a HashMap before being stored. The
        // single type key, bus, is what the wizard is expected to save as typeId.
        institute.put("transportTypes", new HashMap<>(Map.of("bus", "Bus")));
        db.collection("institutes").document("inst1").set(institute);
        // r1 is expected as the wizard's route when none is picked, and the location test switches
        // to r2. r2's origin, Uttara, is part of the route name checked there.
        addRoute("r1", "Mirpur");
        addRoute("r2", "Uttara");
    }

    /**
     * Writes a route under inst1 with the given id and origin. The destination and the single stop
     * are fixed, so routes differ only by origin.
     */
    void addRoute(String id, String origin) {
        Map<String, Object> route = new HashMap<>();
        route.put("origin", origin);
        route.put("destination", "Motijheel");
        route.put("stops", Arrays.asList("Farmgate"));
        db.collection("institutes/inst1/routes").document(id).set(route);
    }

    @After
    public void tearDown() {
        // A system property lives for the whole JVM, so the real-selection switch set in setUp is
        // cleared here.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        FirebaseAuth.getInstance().signOut();
        db.terminate();
    }

    @Test
    public void wizardRefusesATakenUsernameThenSavesTheProfileAndOpensTheMainScreen() {
        Map<String, Object> other = new HashMap<>();
        other.put("username", "bob");
        // Another user already holds lowercase bob, and the wizard is then given Bob. It must
        // refuse, so the uniqueness check ignores case, and the saved username below is lowercased
        // too.
        db.collection("users").document("someone-else").set(other);

        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        idle();
        wizard.fullNameField.setText("Alice Doe");
        wizard.usernameField.setText("Bob");
        wizard.submitButton.performClick();
        idle();
        // The refusal happens before any write: the error sits on the field and no users document
        // exists yet for uid.
        assertEquals("Username is not unique!", wizard.usernameField.getError().toString());
        assertFalse(read("users", uid).exists());

        wizard.usernameField.setText("Alice");
        wizard.submitButton.performClick();
        idle();

        // The test never picks an institute, route or type, so inst1, r1 and bus are the values
        // the wizard takes from the fixture.
        DocumentSnapshot saved = read("users", uid);
        assertEquals("alice", saved.getString("username"));
        assertEquals("Alice Doe", saved.getString("fullName"));
        assertEquals(SignInTest.PHONE, saved.getString("phoneNumber"));
        assertEquals("inst1", saved.getString("instituteId"));
        assertEquals("r1", saved.getString("routeId"));
        assertEquals("bus", saved.getString("typeId"));
        assertEquals("r1", PrefsHelper.getString("user_route_id", null));
        assertStarted(MainActivity.class, shadowOf(wizard).getNextStartedActivity());
    }

    @Test
    public void avatarChoiceIsStored() {
        AvatarActivity screen = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        // Button index 5 is stored as avatar_5. Clicking update then returns RESULT_OK and
        // finishes the screen.
        screen.avatarButtons[5].performClick();
        screen.updateButton.performClick();

        assertEquals("avatar_5", PrefsHelper.getString("user_profile_picture", null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * Writes a minimal profile for uid, with no fullName or phone number.
     */
    void saveProfile() {
        Map<String, Object> profile = new HashMap<>();
        profile.put("username", "alice");
        profile.put("instituteId", "inst1");
        profile.put("routeId", "r1");
        profile.put("typeId", "bus");
        db.collection("users").document(uid).set(profile);
    }

    @Test
    public void wizardOpensTheMainScreenAtOnceForAnExistingProfile() {
        // With a profile already present, the wizard starts MainActivity without any input and
        // copies the username and routeId into prefs.
        saveProfile();
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        idle();

        assertStarted(MainActivity.class, shadowOf(wizard).getNextStartedActivity());
        assertEquals("alice", PrefsHelper.getString("user_username", null));
        assertEquals("r1", PrefsHelper.getString("user_route_id", null));
    }

    @Test
    public void locationPreferenceChangeUpdatesTheUsersDocumentAndThePrefs() {
        saveProfile();
        // The prefs match the saved profile's institute, route and type.
        PrefsHelper.putString("user_institute_id", "inst1");
        PrefsHelper.putString("user_route_id", "r1");
        PrefsHelper.putString("user_type_id", "bus");

        LocationPreferenceActivity screen = Robolectric.buildActivity(LocationPreferenceActivity.class).setup().get();
        idle();
        // The index is looked up in the screen's own routeIds list, so the test does not depend on
        // the order of the rows.
        screen.routeSpinner.setSelection(screen.routeIds.indexOf("r2"));
        idle();
        screen.findViewById(R.id.btnUpdate).performClick();
        idle();

        DocumentSnapshot saved = read("users", uid);
        assertEquals("r2", saved.getString("routeId"));
        // The stored name joins r2's origin and destination with a separator. The username is
        // still present afterwards, so the update keeps the rest of the document.
        assertEquals("Uttara \u2015 Motijheel", saved.getString("routeName"));
        assertEquals("alice", saved.getString("username"));
        assertEquals("r2", PrefsHelper.getString("user_route_id", null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void locationPreferenceUpdateFailsWithoutAProfile() {
        // There is no saveProfile here. With no users document the update fails: it shows the
        // failure toast, leaves the button enabled and the screen open, and creates no document.
        LocationPreferenceActivity screen = Robolectric.buildActivity(LocationPreferenceActivity.class).setup().get();
        idle();
        Button update = screen.findViewById(R.id.btnUpdate);
        update.performClick();
        idle();

        assertEquals(screen.getString(R.string.locationpreference_preference_update_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(update.isEnabled());
        assertFalse(screen.isFinishing());
        assertFalse(read("users", uid).exists());
    }

    @Test
    public void locationPreferenceClosesWithAMessageWhenTheInstitutesFailToLoad() {
        // The screen is only created. Its InstituteLoadListener is then handed an already-failed
        // task directly.
        LocationPreferenceActivity screen = Robolectric.buildActivity(LocationPreferenceActivity.class).create().get();
        // what Firestore hands the listener when the query fails
        new InstituteLoadListener(screen).onComplete(Tasks.forException(
                new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE)));

        // A load failure shows the connection message and finishes the screen.
        assertEquals(screen.getString(R.string.join_grp_sth_wrng_chk_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
