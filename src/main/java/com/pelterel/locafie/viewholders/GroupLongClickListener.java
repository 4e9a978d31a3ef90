/*
 * Created by GroupViewHolder.bind with the member and tag of that bind, so a recycled row reports
 * whichever member it last showed.
 */
package com.pelterel.locafie.viewholders;

import android.view.View;

import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.GroupMember;

/**
 * Long-press handler for a group row, reported through onItemLongClick.
 */
class GroupLongClickListener implements View.OnLongClickListener {
    final GroupViewHolder groupHolder;
    final ResultCallback listener;
    final GroupMember member;
    final String tag;

    GroupLongClickListener(GroupViewHolder groupHolder, ResultCallback listener, GroupMember member, String tag) {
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
