/*
 * Dialog button handler that deletes one trusted contact document by id and passes the result to
 * ContactDeleteListener.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.models.TrustedContact;

class ContactRemoveClickListener implements DialogInterface.OnClickListener {
    final TrustedContactsActivity activity;
    final String contactId;

    ContactRemoveClickListener(TrustedContactsActivity activity, String contactId) {
        this.activity = activity;
        this.contactId = contactId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked: any click routed here starts the delete, and all
        // feedback comes from the completion listener.
        activity.firestore.collection(TrustedContact.COLLECTION_NAME).document(contactId).delete().addOnCompleteListener(new ContactDeleteListener(this));
    }
}
