/*
 * Exercises the group screens under Robolectric against Firestore and Firebase Auth: the groups
 * list with its create and join buttons, group creation, joining, the members list and adding a
 * member. Tests seed groups and group_members documents directly, build each activity (often from
 * the intent the previous screen started), type and click, drain the main looper with idle, then
 * compare stored documents, adapter counts, field errors, snackbars and toasts. Signing in again
 * with another phone switches the current user, so one test can act as ann and then bob. The
 * static helpers keep no state; teardown signs out and terminates Firestore after every test.
 */
package com.pelterel.locafie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.helpers.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The groups, create, join, members and add-member screens on the Firestore and Auth stand-ins,
 * and the sign-in helper that the other screen tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * Fetched when the test instance is built; JUnit makes one instance per test, and teardown
     * terminates it.
     */
    final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        db.terminate();
    }

    static void idle() {
        // Runs every task queued on the main looper; tests call it after each action whose results
        // arrive asynchronously.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in by phone through the stand-in, as the sign-in screen does, with the profile the wizard saves. */
    static String signIn(String phone, String username) {
        // onCodeSent signs in with a credential built from the verification id and
        // PhoneAuthProvider.getCodeSentTo(phone); the null activity argument is passed as is.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, null,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    public void onVerificationFailed(FirebaseException e) {
                    }

                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(id, PhoneAuthProvider.getCodeSentTo(phone)));
                    }
                });
        // Runs the verification callbacks so getUid returns the signed-in user.
        idle();
        String uid = FirebaseAuth.getInstance().getUid();
        // PrefsHelper is initialised before the putString calls below.
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.putString("user_firebase_auth_id", uid);
        PrefsHelper.putString("user_username", username);
        // The full name is the upper-cased username, for example ann gives ANN; addMember uses the
        // same rule for userFullName.
        PrefsHelper.putString("user_full_name", username.toUpperCase());
        Map<String, Object> user = new HashMap<>();
        user.put("username", username);
        user.put("fullName", username.toUpperCase());
        user.put("staticAvatarId", "avatar_2");
        // The users document keyed by uid carries the username that the add-member test finds;
        // typing Bob still matches the stored bob.
        FirebaseFirestore.getInstance().collection("users").document(uid).set(user);
        return uid;
    }

    static List<DocumentSnapshot> docs(Query query) {
        Task<QuerySnapshot> task = query.get();
        idle();
        return task.getResult().getDocuments();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The list row that shows the text, laid out as the screen shows it. */
    static View row(RecyclerView list, String text) {
        // Lays the list out first, because a RecyclerView attaches no rows until it has been
        // measured and laid out.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Group rows and member rows are both searched through these three ids; an id missing
            // from a row's layout gives null and is skipped.
            for (int id : new int[]{R.id.txtViewUserFullName, R.id.txtViewUserUsername, R.id.txtViewGroupId}) {
                TextView view = row.findViewById(id);
                if (view != null && text.contentEquals(view.getText())) return row;
            }
        }
        // Null when no attached row shows the text, so a caller such as longPress then fails on a
        // NullPointerException.
        return null;
    }

    static void layout(RecyclerView list) {
        // A fixed 320 by 470 pixel viewport, so only rows that fit are attached and scrolling has
        // to rebind rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
    }

    /** Long-presses the row and answers yes to the dialog it opens. */
    static AlertDialog longPress(RecyclerView list, String text) {
        // Assumes the long-press opens an AlertDialog; its positive button is clicked whatever the
        // dialog says, including the notice shown to a member who tries to remove the owner.
        row(list, text).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Returned so a caller can read the message the dialog showed.
        return dialog;
    }

    String addGroup(String uniqueId, String ownerUid) {
        Map<String, Object> group = new HashMap<>();
        group.put("name", "Tribe");
        group.put("uniqueId", uniqueId);
        group.put("password", "pw");
        group.put("ownerUserId", ownerUid);
        // The document id is g- plus the unique id, for example tribe01 gives g-tribe01; that id
        // is returned for membership queries.
        db.collection("groups").document("g-" + uniqueId).set(group);
        return "g-" + uniqueId;
    }

    String addMember(String docId, String groupId, String groupName, String uid, String username, boolean owner) {
        Map<String, Object> member = new HashMap<>();
        member.put("groupId", groupId);
        member.put("groupName", groupName);
        // groupUniqueId is the lower-cased group name, so Tribe gives tribe, the same value
        // membersIntent passes.
        member.put("groupUniqueId", groupName.toLowerCase());
        member.put("userId", uid);
        member.put("userUsername", username);
        member.put("userFullName", username.toUpperCase());
        member.put("owner", owner);
        db.collection("group_members").document(docId).set(member);
        return docId;
    }

    Query membersOf(String groupId) {
        // Every membership of one group, whoever the user; tests narrow it with a further
        // whereEqualTo on userId.
        return db.collection("group_members").whereEqualTo("groupId", groupId);
    }

    @Test
    public void createGroupSavesTheGroupAndTheOwnersMembership() {
        String uid = signIn("+15550100", "ann");
        GroupsActivity groupsScreen = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        groupsScreen.findViewById(R.id.fabBtnCreate).performClick();
        // The create screen is built from the intent the list screen started, so any extras that
        // screen set reach it.
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(groupsScreen).getNextStartedActivity()).setup().get();
        type(activity, R.id.editTextName, "Tribe");
        // Typed in mixed case; the stored uniqueId is asserted as tribe01, in lower case.
        type(activity, R.id.editTextUniqueId, "Tribe01");
        type(activity, R.id.editTextPassword, "pw");
        activity.findViewById(R.id.btnCreate).performClick();
        idle();

        List<DocumentSnapshot> groups = docs(db.collection("groups"));
        assertEquals(1, groups.size());
        assertEquals("tribe01", groups.get(0).getString("uniqueId"));
        assertEquals(uid, groups.get(0).getString("ownerUserId"));
        List<DocumentSnapshot> members = docs(membersOf(groups.get(0).getId()));
        assertEquals(1, members.size());
        assertEquals(uid, members.get(0).getString("userId"));
        assertEquals("Tribe", members.get(0).getString("groupName"));
        assertTrue(members.get(0).getBoolean("owner"));
        assertTrue(activity.isFinishing());
        // The list screen was built before the group existed, yet it now shows one row without
        // being rebuilt.
        assertEquals(1, groupsScreen.adapter.getItemCount());
    }

    @Test
    public void createGroupRefusesATakenUniqueIdOnTheField() {
        signIn("+15550100", "ann");
        // A group with unique id tribe01, owned by another user, already exists.
        addGroup("tribe01", "someone");
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        type(activity, R.id.editTextName, "Other");
        type(activity, R.id.editTextUniqueId, "tribe01");
        type(activity, R.id.editTextPassword, "pw");
        activity.findViewById(R.id.btnCreate).performClick();
        idle();

        // The refusal shows as an error on the unique-id field; the button stays enabled and the
        // screen stays open.
        assertEquals(activity.getString(R.string.grp_id_exists), activity.uniqueIdInput.getError().toString());
        assertTrue(activity.createButton.isEnabled());
        assertFalse(activity.isFinishing());
        // Still only the seeded group, with no membership written.
        assertEquals(1, docs(db.collection("groups")).size());
        assertEquals(0, docs(db.collection("group_members")).size());
    }

    @Test
    public void joinWithTheRightPasswordAddsAMembership() {
        String annUid = signIn("+15550100", "ann");
        String groupId = addGroup("tribe01", annUid);
        // Signing in as bob makes him the current user, so the join below is his, while ann owns
        // the group.
        String bobUid = signIn("+15550101", "bob");
        GroupsActivity groupsScreen = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        groupsScreen.findViewById(R.id.fabBtnJoin).performClick();
        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class, shadowOf(groupsScreen).getNextStartedActivity()).setup().get();
        // Upper-case TRIBE01 still finds the group stored as tribe01.
        type(activity, R.id.editTextUniqueId, "TRIBE01");
        type(activity, R.id.editTextPassword, "pw");
        activity.findViewById(R.id.btnCreate).performClick();
        idle();

        List<DocumentSnapshot> members = docs(membersOf(groupId));
        assertEquals(1, members.size());
        assertEquals(bobUid, members.get(0).getString("userId"));
        assertFalse(members.get(0).getBoolean("owner"));
        assertTrue(activity.isFinishing());
        assertEquals(1, groupsScreen.adapter.getItemCount());
    }

    @Test
    public void joinWithAWrongPasswordIsRefused() {
        String groupId = addGroup("tribe01", "someone");
        signIn("+15550101", "bob");
        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class).setup().get();
        type(activity, R.id.editTextUniqueId, "tribe01");
        type(activity, R.id.editTextPassword, "nope");
        activity.findViewById(R.id.btnCreate).performClick();
        idle();

        // This error text is compared literally, not through a string resource.
        assertEquals("Group password did not match!", activity.passwordInput.getError().toString());
        assertEquals(0, docs(membersOf(groupId)).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void groupsListShowsTheUsersGroupsAndLeavingRemovesThem() {
        String uid = signIn("+15550100", "ann");
        // ann owns g1 (Alpha) and is a plain member of g2 (Beta); m3 belongs to another user and
        // must not appear in ann's list, which has 2 rows.
        addMember("m1", "g1", "Alpha", uid, "ann", true);
        addMember("m2", "g2", "Beta", uid, "ann", false);
        addMember("m3", "g2", "Beta", "other", "cara", true);
        GroupsActivity activity = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Owner", ((TextView) row(list, "Alpha").findViewById(R.id.txtViewUserUsername)).getText().toString());
        // The initial badge is the group name's first letter: Alpha gives A.
        assertEquals("A", ((TextView) row(list, "Alpha").findViewById(R.id.txtViewInitial)).getText().toString());

        // The owner leaves and closes Alpha; Beta, where the user is a plain member, takes its row.
        longPress(list, "Alpha");
        assertEquals(1, activity.adapter.getItemCount());
        TextView role = row(list, "Beta").findViewById(R.id.txtViewUserUsername);
        assertEquals("Member", role.getText().toString());
        // A plain member's role text must not be drawn in colorPrimary.
        assertNotEquals(ContextCompat.getColor(activity, R.color.colorPrimary), role.getCurrentTextColor());
        // The snackbar after the owner leaves reads grp_left_and_close.
        assertEquals(activity.getString(R.string.grp_left_and_close), snackbarText(activity));

        longPress(list, "Beta");
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        // Leaving Beta as a plain member removes only ann's membership; cara's m3 remains, so g2
        // keeps one document.
        assertEquals(1, docs(membersOf("g2")).size());
    }

    static String snackbarText(android.app.Activity activity) {
        // Looks up the Material snackbar text view in the window's decor view; null when no
        // snackbar is showing.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void onTheMembersScreenTheOwnerKicksAMemberAndAMemberLeaves() {
        // bob signs in first only to get his uid; ann signs in last and is the current user for
        // the owner's screen.
        String bobUid = signIn("+15550101", "bob");
        String annUid = signIn("+15550100", "ann");
        addMember("m1", "g1", "Tribe", annUid, "ann", true);
        addMember("m2", "g1", "Tribe", bobUid, "bob", false);
        addMember("m3", "g1", "Tribe", "cara-uid", "cara", false);

        // Opens g1 as its owner, with ann, bob and cara listed.
        GroupMembersActivity owner = Robolectric.buildActivity(GroupMembersActivity.class, membersIntent(true)).setup().get();
        idle();
        RecyclerView list = owner.findViewById(R.id.recyclerViewList);
        assertEquals(3, owner.adapter.getItemCount());
        // The owner long-presses cara and confirms, which deletes m3 and leaves ann and bob.
        longPress(list, "@cara");
        assertEquals(2, docs(membersOf("g1")).size());
        assertEquals(2, owner.adapter.getItemCount());
        assertEquals(owner.getString(R.string.grp_member_kicked), snackbarText(owner));

        // Signing in again with bob's phone makes bob current; the members screen below opens with
        // is_owner false.
        signIn("+15550101", "bob");
        GroupMembersActivity member = Robolectric.buildActivity(GroupMembersActivity.class, membersIntent(false)).setup().get();
        idle();
        list = member.findViewById(R.id.recyclerViewList);
        // A plain member may not remove the owner: the dialog only says so.
        AlertDialog notAllowed = longPress(list, "@ann");
        assertEquals(member.getString(R.string.grp_only_owner_removes), ((TextView) notAllowed.findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, docs(membersOf("g1")).size());

        // Removing himself as a plain member deletes bob's membership and closes the screen,
        // leaving only ann's.
        longPress(list, "@bob");
        List<DocumentSnapshot> left = docs(membersOf("g1"));
        assertEquals(1, left.size());
        assertEquals(annUid, left.get(0).getString("userId"));
        assertTrue(member.isFinishing());
    }

    /** Scrolling binds the rows that leave the screen to the rows below; a plain member's must not keep the owner colour. */
    @Test
    public void rowsRecycledFromAnOwnersRowShowAPlainMemberInThePlainColour() {
        String uid = signIn("+15550100", "ann");
        // i runs from 10 to 29, so ann gets 20 groups and g1 gets 20 members; only i == 10 is an
        // owner in each list, so one owner row is followed by 19 plain rows for scrolling to
        // rebind.
        for (int i = 10; i < 30; i++) {
            addMember("a" + i, "g" + i, "Group " + i, uid, "ann", i == 10);
            addMember("b" + i, "g1", "Tribe", "uid" + i, "user" + i, i == 10);
        }
        // Both lists are checked: ann's groups list and g1's members list opened as owner.
        assertPlainRowsAfterScrolling(Robolectric.buildActivity(GroupsActivity.class).setup().get().findViewById(R.id.recyclerViewList));
        assertPlainRowsAfterScrolling(Robolectric.buildActivity(GroupMembersActivity.class, membersIntent(true)).setup().get().findViewById(R.id.recyclerViewList));
    }

    static void assertPlainRowsAfterScrolling(RecyclerView list) {
        idle();
        layout(list);
        int checked = 0;
        // Forty steps of 100 pixels, up to 4000 pixels in all, so rows leave the 470-pixel
        // viewport and are rebound; scrollBy stops at the end of the list.
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView role = list.getChildAt(i).findViewById(R.id.txtViewUserUsername);
                // Only rows whose role text starts with Member are checked; owner rows are
                // skipped.
                if (!role.getText().toString().startsWith("Member")) continue;
                assertNotEquals(ContextCompat.getColor(list.getContext(), R.color.colorPrimary), role.getCurrentTextColor());
                checked++;
            }
        }
        // Fails if no plain row was ever attached, so the test cannot pass without checking
        // anything.
        assertTrue(checked > 0);
    }

    static Intent membersIntent(boolean isOwner) {
        // Extras the members screen reads: group id g1, its name and unique id, and whether the
        // viewer owns it.
        return new Intent(RuntimeEnvironment.getApplication(), GroupMembersActivity.class)
                .putExtra("group_id", "g1").putExtra("group_name", "Tribe")
                .putExtra("group_unique_id", "tribe").putExtra("is_owner", isOwner);
    }

    @Test
    public void addingAMemberByUsernameAddsTheMembershipAndAnUnknownNameIsRefused() {
        String bobUid = signIn("+15550101", "bob");
        String annUid = signIn("+15550100", "ann");
        addMember("m1", "g1", "Tribe", annUid, "ann", true);
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class, membersIntent(true)).setup().get();
        members.findViewById(R.id.fabBtnAdd).performClick();
        Intent started = shadowOf(members).getNextStartedActivity();
        // The add button passes the group id on to the add-member screen.
        assertEquals("g1", started.getStringExtra("group_id"));

        AddGroupMemberActivity add = Robolectric.buildActivity(AddGroupMemberActivity.class, started).setup().get();
        type(add, R.id.editTextUsername, "nobody");
        add.findViewById(R.id.btnAdd).performClick();
        idle();
        // An unknown username only shows a toast and leaves the screen open.
        assertEquals(add.getString(R.string.tc_username_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // Bob with a capital B still matches the stored username bob.
        type(add, R.id.editTextUsername, "Bob");
        add.findViewById(R.id.btnAdd).performClick();
        idle();
        List<DocumentSnapshot> bob = docs(membersOf("g1").whereEqualTo("userId", bobUid));
        assertEquals(1, bob.size());
        assertEquals("Tribe", bob.get(0).getString("groupName"));
        // Stored as a plain member with the group name Tribe, and the screen closes.
        assertFalse(bob.get(0).getBoolean("owner"));
        assertTrue(add.isFinishing());
    }
}
