/*
 * Checks the trusted-contacts flow with two signed-in users. A contact is added by username
 * through AddTrustedContactActivity and then shows up in TrustedContactsActivity's list. A long
 * press removes both the row and the Firestore document. The helpers come from GroupsTest, and
 * tearDown signs out and terminates Firestore.
 */
package com.pelterel.locafie;

import static com.pelterel.locafie.GroupsTest.docs;
import static com.pelterel.locafie.GroupsTest.idle;
import static com.pelterel.locafie.GroupsTest.longPress;
import static com.pelterel.locafie.GroupsTest.row;
import static com.pelterel.locafie.GroupsTest.signIn;
import static com.pelterel.locafie.GroupsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The trusted contacts and add-contact screens on the Firestore and Auth stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TrustedContactsTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        db.terminate();
    }

    @Test
    public void addedContactIsListedAndRemovingItDeletesIt() {
        // The second sign-in leaves ann as the current user. The contact is therefore saved with
        // ann's uid as userId and bob's uid as trustedUserId.
        String bobUid = signIn("+15550101", "bob");
        String annUid = signIn("+15550100", "ann");
        TrustedContactsActivity contacts = Robolectric.buildActivity(TrustedContactsActivity.class).setup().get();
        idle();
        // With no contacts yet, the empty layout is shown.
        assertEquals(View.VISIBLE, contacts.emptyLayout.getVisibility());
        contacts.findViewById(R.id.fabBtnAdd).performClick();

        // The add screen is built from the intent that the add button started.
        AddTrustedContactActivity add = Robolectric.buildActivity(AddTrustedContactActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        type(add, R.id.editTextUsername, "bob");
        add.findViewById(R.id.btnAdd).performClick();
        idle();
        List<DocumentSnapshot> saved = docs(db.collection("trusted_contacts").whereEqualTo("userId", annUid));
        assertEquals(1, saved.size());
        assertEquals(bobUid, saved.get(0).getString("trustedUserId"));
        assertTrue(add.isFinishing());

        RecyclerView list = contacts.findViewById(R.id.recyclerViewList);
        // The row found by its @bob text shows BOB in its full-name view.
        assertEquals("BOB", ((TextView) row(list, "@bob").findViewById(R.id.txtViewUserFullName)).getText().toString());
        // The long press deletes the only trusted_contacts document and empties the adapter, so
        // the empty layout is visible again.
        longPress(list, "@bob");
        assertEquals(0, docs(db.collection("trusted_contacts")).size());
        assertEquals(0, contacts.adapter.getItemCount());
        assertEquals(View.VISIBLE, contacts.emptyLayout.getVisibility());
    }
}
