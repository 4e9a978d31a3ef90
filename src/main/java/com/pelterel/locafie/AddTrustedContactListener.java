/*
 * Handles the last step of adding a trusted contact, the outcome of writing the new contact
 * document. It reaches the activity through the check listener's lookupListener chain.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

// User received query and tried to add new user to his Trusted Contacts list (TC)
class AddTrustedContactListener implements OnCompleteListener<DocumentReference> {
    final TrustedContactCheckListener checkListener;

    AddTrustedContactListener(TrustedContactCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void onComplete(Task<DocumentReference> task) {
        if (task.isSuccessful()) {
            Toast.makeText(checkListener.lookupListener.activity.context, "The user \"" + checkListener.trustedUser.getUsername() + "\" successfully added to your trusted contact.", Toast.LENGTH_LONG).show();
            // Closing the screen on success is why the buttons are not re-enabled on this path.
            checkListener.lookupListener.activity.finish();
        } else {
            // After a failed write the user can retry, so the buttons are unlocked before the
            // error toast; the log entry is prefixed 1 to tell this step from the other two.
            checkListener.lookupListener.activity.setButtonsState(checkListener.lookupListener.activity.STATE_ENABLED);
            Toast.makeText(checkListener.lookupListener.activity.context, checkListener.lookupListener.activity.getString(R.string.tc_contact_cant_add_check_internet), Toast.LENGTH_LONG).show();
            Log.e(checkListener.lookupListener.activity.tag, "1: onComplete: " + task.getException());
        }
    }
}
