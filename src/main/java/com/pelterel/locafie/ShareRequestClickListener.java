/*
 * Click handler that opens the share request screen in a new task. It fills the user id, username,
 * full name, avatar id and instance id extras with fixed literal values and sets the request type
 * to unknown.
 */
package com.pelterel.locafie;

import android.content.Intent;
import android.view.View;

import com.pelterel.locafie.service.PvtOneToOneShareService;

class ShareRequestClickListener implements View.OnClickListener {
    final PrivateFragment owner;

    ShareRequestClickListener(PrivateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent privateIntent = new Intent(owner.getActivity(), ShareRequestActivity.class);
        privateIntent.putExtra(PvtOneToOneShareService.EXTRA_REQUEST_TYPE, PvtOneToOneShareService.REQUEST_TYPE_UNKNOWN);
        // The user id and instance id extras carry the same literal string.
        privateIntent.putExtra(PvtOneToOneShareService.EXTRA_USER_ID, "abcdefghijklmnopqrstuvwxyz");
        privateIntent.putExtra(PvtOneToOneShareService.EXTRA_USERNAME, "johndoe");
        privateIntent.putExtra(PvtOneToOneShareService.EXTRA_FULL_NAME, "John Doe");
        privateIntent.putExtra(PvtOneToOneShareService.EXTRA_AVATAR_ID, "avatar_1");
        privateIntent.putExtra(PvtOneToOneShareService.EXTRA_INSTANCE_ID, "abcdefghijklmnopqrstuvwxyz");
        // FLAG_ACTIVITY_NEW_TASK starts the screen in a new task instead of on top of the
        // fragment's current one.
        privateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(privateIntent);
    }
}
