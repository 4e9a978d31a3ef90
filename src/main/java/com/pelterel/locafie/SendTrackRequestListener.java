/*
 * Dialog button listener that sends a track request from the signed-in user to one of
 * PrivateFragment's trusted contacts by adding a TrackRequest document to Firestore.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.models.TrackRequest;
import com.pelterel.locafie.models.TrustedContact;
import com.pelterel.locafie.models.User;

class SendTrackRequestListener implements DialogInterface.OnClickListener {
    final PrivateFragment fragment;
    final TrustedContact contact;

    SendTrackRequestListener(PrivateFragment fragment, TrustedContact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The requester's fields all come from the current user; only the responder's user id is
        // taken from the contact.
        User user = AppUtils.getCurrentUser();

        TrackRequest trackRequest = new TrackRequest();
        trackRequest.setReqUserId(user.getId());
        trackRequest.setReqUsername(user.getUsername());
        trackRequest.setReqFullName(user.getFullName());
        trackRequest.setReqStaticAvatarId(user.getStaticAvatarId());
        trackRequest.setReqFirebaseInstanceId(user.getFirebaseInstanceId());

        trackRequest.setRespUserId(contact.getUserId());

        // The flag is set as soon as the button is pressed, before the outcome of the write is
        // known.
        fragment.isGroupSharing = true;

        // The write result goes to TrackRequestResultListener, which reaches the fragment through
        // this listener.
        fragment.firestore
                .collection(TrackRequest.COLLECTION_NAME)
                .add(trackRequest)
                .addOnCompleteListener(new TrackRequestResultListener(this));
    }
}
