/*
 * Fills a member row from a GroupMember with the full name, an @username, an Owner or Member label
 * and an avatar drawable. The label gets " (You)" for the signed-in user. bind wires only a
 * long-press listener, with no tap listener.
 */
package com.pelterel.locafie.viewholders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.locafie.R;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.GroupMember;

public class GroupMemberViewHolder extends RecyclerView.ViewHolder {
    private TextView fullNameView, roleView, usernameView;
    private ImageView profileImageView;
    private final ColorStateList roleColors;

    public GroupMemberViewHolder(View itemView){
        super(itemView);
        fullNameView = itemView.findViewById(R.id.txtViewUserFullName);
        // The role label goes into the view with id txtViewUserUsername, and the @username goes
        // into the view with id txtViewGroupId.
        roleView = itemView.findViewById(R.id.txtViewUserUsername);
        usernameView = itemView.findViewById(R.id.txtViewGroupId);
        profileImageView = itemView.findViewById(R.id.imgViewProfileImg);
        roleColors = roleView.getTextColors();
    }

    public void bind(GroupMember member, String tag, ResultCallback<GroupMember> listener, Context context){
        fullNameView.setText(member.getUserFullName());
        usernameView.setText("@" + member.getUserUsername());
        // A recycled row may have shown an owner: the plain colour comes back before owners get
        // the primary one.
        roleView.setTextColor(roleColors);
        if (member.isOwner()) {
            roleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            roleView.setText("Owner" + (member.isThisTheCurrentUser() ? " (You)" : ""));
        } else
            roleView.setText("Member" + (member.isThisTheCurrentUser() ? " (You)" : ""));
        // A member with no avatar id falls back to avatar_1. The drawable is then looked up by
        // name with an ic_ prefix, so avatar_1 becomes ic_avatar_1.
        String avatarId = member.getUserStaticAvatarId() == null ? "avatar_1" : member.getUserStaticAvatarId();
        profileImageView.setImageDrawable(context.getResources().getDrawable(AppUtils.getDrawableId("ic_" + avatarId)));
        // A fresh listener on every bind replaces the previous one, so a recycled row reports the
        // member it now shows.
        itemView.setOnLongClickListener(new MemberLongClickListener(this, listener, member, tag));
    }

}
