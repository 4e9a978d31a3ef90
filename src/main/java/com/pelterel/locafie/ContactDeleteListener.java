/*
 * Reports the result of a trusted-contact delete: a long snackbar on the activity's main container
 * on success, or a logged error and a short toast on failure.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

class ContactDeleteListener implements OnCompleteListener<Void> {
    /**
     * Reached through the click listener so the result can use that listener's activity for views
     * and strings.
     */
    final ContactRemoveClickListener owner;

    ContactDeleteListener(ContactRemoveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful())
            Snackbar.make(owner.activity.mainContainer, owner.activity.getString(R.string.tc_contact_removed), Snackbar.LENGTH_LONG).show();
        else {
            Log.e("TrustedContactsActivity", "onEvent: Error: " + task.getException());
            Toast.makeText(owner.activity.context, owner.activity.getString(R.string.tc_sth_wrng_dlt), Toast.LENGTH_SHORT).show();
        }
    }
}
