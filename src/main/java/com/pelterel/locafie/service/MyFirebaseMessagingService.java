/*
 * Receives Firebase Cloud Messaging events. A new registration token is saved in preferences and
 * flagged as not yet sent. A data message whose request type is TRUSTED_CONTACT or UNKNOWN opens
 * ShareRequestActivity in a new task, with the requester's details copied into intent extras under
 * the same keys. Other data messages and any notification payload are only logged.
 */
package com.pelterel.locafie.service;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.pelterel.locafie.ShareRequestActivity;
import com.pelterel.locafie.helpers.PrefsHelper;

import java.util.Map;

public class MyFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    final String tag = "MyFMS";

    /**
     * PrefsHelper is initialised before the writes, as the services' onCreate methods do. The
     * false flag marks the stored token as not yet delivered.
     */
    @Override
    public void onNewToken(String token) {
        PrefsHelper.init(getApplicationContext());
        PrefsHelper.putString("user_firebase_instance_id", token);
        PrefsHelper.putBoolean("user_firebase_instance_id_sent", false);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(tag, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(tag, "Message data payload: " + remoteMessage.getData());

            // Map.get returns null for a missing key, and putExtra then stores null for that
            // extra.
            Map<String, String> data = remoteMessage.getData();

            // A payload without the request type key matches neither branch and is ignored.
            if (PvtOneToOneShareService.REQUEST_TYPE_TRUSTED_CONTACT.equals(data.get(PvtOneToOneShareService.EXTRA_REQUEST_TYPE))) {
                // Both branches build the same intent; the received request type is passed on as
                // an extra so the two cases can be told apart.
                Intent shareRequestIntent = new Intent(this, ShareRequestActivity.class);

                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_REQUEST_TYPE,
                        data.get(PvtOneToOneShareService.EXTRA_REQUEST_TYPE));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_USER_ID,
                        data.get(PvtOneToOneShareService.EXTRA_USER_ID));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_USERNAME,
                        data.get(PvtOneToOneShareService.EXTRA_USERNAME));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_FULL_NAME,
                        data.get(PvtOneToOneShareService.EXTRA_FULL_NAME));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_AVATAR_ID,
                        data.get(PvtOneToOneShareService.EXTRA_AVATAR_ID));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_INSTANCE_ID,
                        data.get(PvtOneToOneShareService.EXTRA_INSTANCE_ID));

                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
                shareRequestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(shareRequestIntent);
            } else if (PvtOneToOneShareService.REQUEST_TYPE_UNKNOWN.equals(data.get(PvtOneToOneShareService.EXTRA_REQUEST_TYPE))) {
                Intent shareRequestIntent = new Intent(this, ShareRequestActivity.class);

                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_REQUEST_TYPE,
                        data.get(PvtOneToOneShareService.EXTRA_REQUEST_TYPE));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_USER_ID,
                        data.get(PvtOneToOneShareService.EXTRA_USER_ID));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_USERNAME,
                        data.get(PvtOneToOneShareService.EXTRA_USERNAME));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_FULL_NAME,
                        data.get(PvtOneToOneShareService.EXTRA_FULL_NAME));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_AVATAR_ID,
                        data.get(PvtOneToOneShareService.EXTRA_AVATAR_ID));
                shareRequestIntent.putExtra(PvtOneToOneShareService.EXTRA_INSTANCE_ID,
                        data.get(PvtOneToOneShareService.EXTRA_INSTANCE_ID));

                shareRequestIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(shareRequestIntent);
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(tag, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

}
