package com.pelterel.locafie.viewholders;

import android.view.View;

import com.pelterel.locafie.listeners.ResultCallback;
import com.pelterel.locafie.models.GroupMember;

/**
 * Tap handler for a group row. Taps go to the callback's error path.
 */
class GroupClickListener implements View.OnClickListener {
    final GroupViewHolder groupHolder;
    final ResultCallback listener;
    final GroupMember member;
    final String tag;

    GroupClickListener(GroupViewHolder groupHolder, ResultCallback listener, GroupMember member, String tag) {
        this.groupHolder = groupHolder;
        this.listener = listener;
        this.member = member;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // onItemClick carries taps. onItemLongClick, used by the long-press listener, carries long presses.
        // The caller tells the gestures apart this way.
        listener.onItemClick(member, tag);
    }
}
