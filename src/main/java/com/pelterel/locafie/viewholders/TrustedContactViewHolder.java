/*
 * Fills a trusted-contact row with the full name, an @username and an avatar. It attaches a
 * long-press listener that reports the contact, and sets no tap listener.
 */
package com.pelterel.locafie.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.locafie.R;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.TrustedContact;

public class TrustedContactViewHolder extends RecyclerView.ViewHolder {
    TextView fullNameView, usernameView;
    ImageView profileImageView;

    public TrustedContactViewHolder(View itemView) {
        super(itemView);
        fullNameView = itemView.findViewById(R.id.txtViewUserFullName);
        usernameView = itemView.findViewById(R.id.txtViewUserUsername);
        profileImageView = itemView.findViewById(R.id.imgViewProfileImg);
    }

    public void bind(TrustedContact contact, String tag, ResultCallback<TrustedContact> listener, Context context) {
        fullNameView.setText(contact.getTrustedUserFullName());
        usernameView.setText("@" + contact.getTrustedUserUsername());
        // A null avatar id falls back to avatar_1. The drawable is looked up by name with an ic_
        // prefix, so avatar_7 resolves to ic_avatar_7.
        String avatarId = contact.getTrustedUserStaticAvatarId() == null?"avatar_1":contact.getTrustedUserStaticAvatarId();
        profileImageView.setImageDrawable(context.getResources().getDrawable(AppUtils.getDrawableId("ic_" + avatarId)));
        // Replaced on each bind, so a recycled row always reports the contact it now shows.
        itemView.setOnLongClickListener(new TrustedContactLongClickListener(this, listener, contact, tag));
    }
}
