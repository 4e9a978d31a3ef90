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
        activity.firestore.a(TrustedContact.COLLECTION_NAME).b(contactId).a().addOnCompleteListener(new ContactDeleteListener(this));
    }
}
