package com.pelterel.locafie.service;

import android.util.Log;

import com.google.firebase.firestore.GeoPoint;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.SessionShareCurrent;
import com.pelterel.locafie.models.Transport;

import java.util.Date;
import java.util.concurrent.TimeUnit;

// Periodic task: starts the sharing session on the first run, then keeps updating it
class EduLocationUpdateTask implements Runnable {

    final EduLocationShareService service;
    EduLocationUpdateTask(EduLocationShareService service) { this.service = service; }

    @Override
    public void run() {

        // While a session is pending, the first run reads the transport and later runs wait; the
        // session fields are filled in once it is created.
        if (service.sessionPending) {

            // check if this sharing session to be initiated in a valid way. If not then do not make a session create request to server.
            if (PrefsHelper.getBoolean("share_transport_running", false)) {

                Log.e("EduLocationShareService", "run: share_transport_running: true");
                service.sendServiceResult(3);
                // stop the loop
                service.handler.removeCallbacks(service.shareLoopTask);
                service.stopSelf();
                return;

            } else if (!service.sessionRequested) {

                Log.e("EduLocationShareService", "initLocationCallback(): inside isFirstSharingPush");
                service.sessionRequested = true;

                service.firestore.collection(Transport.COLLECTION_NAME).document(service.transportId).get().addOnCompleteListener(new EduSessionStartListener(this));
            }
        } else {

            Log.e("EduLocationShareService", "initLocationCallback(): Update sharing session to current sharing session collection: inside");
            service.currentSession.setLastUpdate(new Date());

            // Duration is whole seconds since the start time, e.g. 90500 ms gives 90.
            long timeDiffInMillis = service.currentSession.getLastUpdate().getTime() - service.currentSession.getStartTime().getTime();
            long timeDiffInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeDiffInMillis);
            service.currentSession.setDuration(timeDiffInSeconds);

            service.currentSession.setLocation(new GeoPoint(service.lastLocation.getLatitude(), service.lastLocation.getLongitude()));
            service.currentSession.setSpeed(service.lastLocation.getSpeed());
            service.currentSession.setBearing(service.lastLocation.getBearing());

            if (AppUtils.isNetworkAvailable(service.appContext)) {

                // After a failed or offline update, the session's existence is checked on the
                // server before writing again.
                if (!service.enabled)
                    service.firestore.collection(SessionShareCurrent.COLLECTION_NAME).document(service.currentSession.getId()).get().addOnCompleteListener(new EduSessionCheckListener(this));
                else
                    service.updateSessionLocation();

            } else
                service.enabled = false;

        }

        // save last location
        PrefsHelper.putDouble("user_last_latitude", service.lastLocation.getLatitude());
        PrefsHelper.putDouble("user_last_longitude", service.lastLocation.getLongitude());

        // loop for update
        service.handler.postDelayed(this, service.serverUpdateInterval);
    }
}
