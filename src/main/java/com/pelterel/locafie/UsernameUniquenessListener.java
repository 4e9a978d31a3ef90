/*
 * Completes the wizard's username check. If any user document has the lowercased username, it
 * flags the field, focuses and scrolls to it, and re-enables submit. Otherwise it hands off to
 * submitProfile. A failed query shows a connection snackbar and re-enables submit.
 */
package com.pelterel.locafie;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.QuerySnapshot;

class UsernameUniquenessListener implements OnCompleteListener<QuerySnapshot> {
    final WizardSubmitClickListener owner;

    UsernameUniquenessListener(WizardSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // Any matching document means the name is taken; an empty result is the only path that
            // submits.
            if (!task.getResult().isEmpty()) {
                owner.activity.usernameField.setError("Username is not unique!");
                owner.activity.usernameField.requestFocus();
                // The scroll is posted to the scroll view's queue, so it runs after this callback
                // returns.
                owner.activity.scrollView.post(new ScrollToUsernameTask(UsernameUniquenessListener.this));
                owner.activity.enableSubmit();
            } else {
                // Submit stays disabled on this path; submitProfile takes over from here.
                owner.activity.submitProfile();
            }
        } else {
            Snackbar.make(owner.activity.rootLayout, owner.activity.getString(R.string.join_grp_sth_wrng_chk_internet), Snackbar.LENGTH_LONG).show();
            owner.activity.enableSubmit();
        }
    }
}
