/*
 * Long-press handler for a member row, attached by GroupMemberViewHolder.bind. It reports the
 * member and tag captured at bind time through onItemLongClick.
 */
package com.pelterel.locafie.viewholders;

import android.view.View;

import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.GroupMember;

class MemberLongClickListener implements View.OnLongClickListener {
    final GroupMemberViewHolder groupHolder;
    final ResultCallback listener;
    final GroupMember member;
    final String tag;
    MemberLongClickListener(GroupMemberViewHolder groupHolder, ResultCallback listener, GroupMember member, String tag) {
        this.groupHolder = groupHolder;
        this.listener = listener;
        this.member = member;
        this.tag = tag;
    }
    @Override
    public boolean onLongClick(View v) {
        listener.onItemLongClick(member, tag);
        return true;
    }
}
