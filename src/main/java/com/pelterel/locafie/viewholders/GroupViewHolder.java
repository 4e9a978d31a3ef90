/*
 * Fills a group row from the member's copy of the group data: group name, unique id, an Owner or
 * Member label and a one-letter initial. It wires both a tap listener and a long-press listener,
 * and each reports the member with the given tag.
 */
package com.pelterel.locafie.viewholders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.locafie.R;
import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.GroupMember;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    TextView groupNameView, roleView, groupIdView, initialView;
    final ColorStateList roleColors;

    public GroupViewHolder(View view) {
        super(view);
        groupNameView = view.findViewById(R.id.txtViewUserFullName);
        roleView = view.findViewById(R.id.txtViewUserUsername);
        groupIdView = view.findViewById(R.id.txtViewGroupId);
        initialView = view.findViewById(R.id.txtViewInitial);
        roleColors = roleView.getTextColors();
    }

    public void bind(GroupMember member, String tag, ResultCallback<GroupMember> listener, Context context) {
        groupNameView.setText(member.getGroupName());
        // The row shows groupUniqueId, not groupId.
        groupIdView.setText(member.getGroupUniqueId());
        // A recycled row may have shown an owner: the plain colour comes back before owners get the primary one.
        roleView.setTextColor(roleColors);
        if (member.isOwner()) {
            roleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            roleView.setText("Owner");
        } else
            roleView.setText("Member");
        // Takes the first character of the upper-cased name, so "hikers" shows H. The group name
        // must be non-null and non-empty, or this line throws.
        initialView.setText(String.valueOf(member.getGroupName().toUpperCase().charAt(0)));
        // Both listeners are replaced on each bind, so a recycled row reports the member it now
        // shows.
        itemView.setOnClickListener(new GroupClickListener(this, listener, member, tag));
        itemView.setOnLongClickListener(new GroupLongClickListener(this, listener, member, tag));
    }

}
