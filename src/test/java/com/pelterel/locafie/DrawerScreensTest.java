/*
 * Drives the profile, settings-to-avatar and about activities under Robolectric against Firestore,
 * with a user signed in before each test and signed out after it. Setup reuses
 * EduShareServiceTest.signInOnRoute, so the route preferences and Remote Config defaults are in
 * place. Teardown terminates Firestore and signs out. Each test builds an activity, acts on its
 * views, drains the main looper with idle so asynchronous work completes, then checks views,
 * stored documents or started intents.
 */
package com.pelterel.locafie;

import static com.pelterel.locafie.LaunchTest.read;
import static com.pelterel.locafie.SignInTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The profile, settings and about screens that the main screen's drawer opens, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    private FirebaseFirestore db;
    private String uid;

    @Before
    public void setUp() {
        // No permissions are granted here, unlike the share-service tests.
        uid = EduShareServiceTest.signInOnRoute();
        db = FirebaseFirestore.getInstance();
    }

    @After
    public void tearDown() {
        EduShareServiceTest.signOut();
    }

    @Test
    public void profileShowsTheStoredCounts() {
        // no record yet: zeros
        ProfileActivity fresh = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Drains the main looper so the profile's Firestore read has finished before its text
        // views are checked.
        idle();
        assertEquals("0", fresh.shareCountView.getText().toString());
        // The impression count is shown with two decimals, so zero renders as 0.00.
        assertEquals("0.00", fresh.impressionCountView.getText().toString());

        Map<String, Object> user = new HashMap<>();
        user.put("totalShare", 3L);
        user.put("totalTrack", 12L);
        user.put("totalImpression", 4.5);
        db.collection("users").document(uid).set(user);

        // Built after the write above, so its read sees 3, 12 and 4.5, with 4.5 shown as 4.50.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idle();
        assertEquals("3", profile.shareCountView.getText().toString());
        assertEquals("12", profile.trackCountView.getText().toString());
        assertEquals("4.50", profile.impressionCountView.getText().toString());
    }

    @Test
    public void aChosenAvatarReachesTheUsersDocument() {
        // Seeds avatar_2 so the test can see it replaced by avatar_5.
        db.collection("users").document(uid).set(Collections.singletonMap("staticAvatarId", "avatar_2"));
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        settings.findViewById(R.id.btnChangeProImg).performClick();
        // Settings starts the avatar picker for a result; the same intent builds a fresh
        // AvatarActivity, so the picker runs as if launched from settings.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        AvatarActivity avatars = Robolectric.buildActivity(AvatarActivity.class, request.intent).setup().get();
        // Button index 5 ends up as avatar_5, as asserted below.
        avatars.avatarButtons[5].performClick();
        avatars.updateButton.performClick();

        // Robolectric does not route the picker's result back by itself, so it is delivered to
        // settings with the picker's result code before idle.
        shadowOf(settings).receiveResult(request.intent, shadowOf(avatars).getResultCode(), null);
        idle();
        assertEquals("avatar_5", read("users", uid).getString("staticAvatarId"));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void aboutLinksOpenTheirPagesOnceConfirmed() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Parallel arrays: the view at index i must open the string resource at index i.
        int[] links = {R.id.txtViewWebsite, R.id.txtViewLocafieWebsite, R.id.txtViewFacebook};
        int[] pages = {R.string.dev_website, R.string.locafie_website, R.string.dev_facebook_page};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            Intent opened = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(about.getString(pages[i]), opened.getDataString());
        }
    }
}
