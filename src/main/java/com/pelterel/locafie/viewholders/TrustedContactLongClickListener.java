/*
 * Attached by TrustedContactViewHolder.bind, which passes the contact of that bind, so each
 * recycled row reports the contact it currently shows.
 */
package com.pelterel.locafie.viewholders;

import android.view.View;

import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.TrustedContact;

/**
 * Long-press handler for a trusted-contact row. It forwards the contact and tag through onItemLongClick.
 */
class TrustedContactLongClickListener implements View.OnLongClickListener {
    final TrustedContactViewHolder contactHolder;
    final ResultCallback listener;
    final TrustedContact contact;
    final String tag;

    TrustedContactLongClickListener(TrustedContactViewHolder contactHolder, ResultCallback listener, TrustedContact contact, String tag) {
        this.contactHolder = contactHolder;
        this.listener = listener;
        this.contact = contact;
        this.tag = tag;
    }

    @Override
    public boolean onLongClick(View v) {
        listener.onItemLongClick(contact, tag);
        return true;
    }
}
