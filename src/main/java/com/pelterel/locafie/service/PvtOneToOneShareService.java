/*
 * Runs a foreground service that lets one requester track this device. The first onStartCommand
 * reads the requester's details from the intent, names them in the notification and subscribes to
 * fused location updates. While responseRequired is true, sendTrackingResponse adds a success
 * TrackResponse document linking the current user to the requester. Otherwise it calls
 * uploadLocation, which writes time, position, bearing and speed into the current user's document.
 * The public constants are the keys and values that MyFirebaseMessagingService reads from push
 * data. onDestroy stops updates and releases the wake lock.
 */
package com.pelterel.locafie.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelterel.locafie.PrivateActivity;
import com.pelterel.locafie.R;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.TrackResponse;
import com.pelterel.locafie.models.User;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PvtOneToOneShareService extends Service {

    final String tag = "PvtOneToOneShareService";

    /**
     * Keys used in the push data payload, in the ShareRequestActivity intent and in this service's
     * start intent.
     */
    public static String EXTRA_REQUEST_TYPE = "requestType";
    public static String EXTRA_USER_ID = "userId";
    public static String EXTRA_USERNAME = "userUsername";
    public static String EXTRA_FULL_NAME = "userFullName";
    public static String EXTRA_AVATAR_ID = "userStaticAvatarId";
    public static String EXTRA_INSTANCE_ID = "userFirebaseInstanceId";

    /**
     * The request type values that MyFirebaseMessagingService matches; either one opens
     * ShareRequestActivity.
     */
    public static String REQUEST_TYPE_UNKNOWN = "UNKNOWN";
    public static String REQUEST_TYPE_TRUSTED_CONTACT = "TRUSTED_CONTACT";

    Notification notification;
    /**
     * Kept so onStartCommand can change the text after the service is already in the foreground.
     */
    NotificationCompat.Builder notificationBuilder;

    private String requestType;
    private String trackerUserId;
    private String trackerUsername;
    private String trackerFullName;
    private String trackerAvatarId;
    private String trackerInstanceId;

    private FirebaseFirestore firestore;
    private FirebaseRemoteConfig remoteConfig;

    private LocationRequest locationRequest;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    /**
     * Set true when sendTrackingResponse starts; the first onStartCommand sets it to false.
     */
    boolean sending;
    /**
     * Set by the first start; while true, sendTrackingResponse writes a response instead of
     * uploading.
     */
    boolean responseRequired;
    /**
     * Assigned only in sendTrackingResponse's response branch, so uploadLocation depends on that
     * branch having run first.
     */
    private String userId;
    /**
     * uploadLocation reads this, so it must hold a fix before each upload.
     */
    Location lastLocation;

    Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        PrefsHelper.init(getApplicationContext());
        appContext = getApplicationContext();
        firestore = FirebaseFirestore.getInstance();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        started = false;
        initLocationCallback();

        AppUtils.createNotificationChannel(appContext, "locafie_default_location_share");

        Intent notificationIntent = new Intent(this, PrivateActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, 
                "locafie_default_location_share");
        builder.setContentTitle(getText(R.string.app_name));
        builder.setContentText("Your device location is being tracked by someone.");
        builder.setTicker("Your device location is being tracked by someone.");
        builder.setSmallIcon(R.drawable.ic_icon_locafie_logo);
        builder.setColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        notificationBuilder = builder;
        notification = notificationBuilder.build();

        // Id 1 is reused in onStartCommand to replace this notification with the requester's name.
        startForeground(1, notification);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Locafie::PvtOneToOneShareService");
        // Held with no timeout until onDestroy releases it.
        wakeLock.acquire();

        Log.e(tag, "onCreate: called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        locationClient.removeLocationUpdates(locationCallback);
        // Release wake lock
        wakeLock.release();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean started;

    /**
     * A repeat start does nothing but return, unlike the other two share services, which broadcast
     * a result.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(tag, "onStartCommand: " + started);

        if (!started){
            started = true;

            responseRequired = true;

            requestType = intent.getStringExtra(EXTRA_REQUEST_TYPE);
            trackerUserId = intent.getStringExtra(EXTRA_USER_ID);
            trackerUsername = intent.getStringExtra(EXTRA_USERNAME);
            trackerFullName = intent.getStringExtra(EXTRA_FULL_NAME);
            trackerAvatarId = intent.getStringExtra(EXTRA_AVATAR_ID);
            trackerInstanceId = intent.getStringExtra(EXTRA_INSTANCE_ID);

            Log.e(tag, "currentRequestType: " + requestType
                    + "currentTrackerUserId: " + trackerUserId
                    + "currentTrackerUsername: " + trackerUsername
                    + "currentTrackerFullName: " + trackerFullName
                    + "currentTrackerStaticAvatarId: " + trackerAvatarId
                    + "currentTrackerFirebaseInstanceId: " + trackerInstanceId);

            // Plain string joining prints a missing name or username as the text null.
            notificationBuilder.setContentText("Your device location is being tracked by " + trackerFullName
                    + " (@" + trackerUsername + ").");

            notificationBuilder.setTicker("Your device location is being tracked by " + trackerFullName
                    + " (@" + trackerUsername + ").");

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Posted under the foreground notification's id, so it replaces that one and goes
            // with the service.
            notificationManager.notify(1, notificationBuilder.build());

            sending = false;

            createLocationRequest();
        }

        // START_REDELIVER_INTENT has the system restart a killed service with its last intent.
        return START_REDELIVER_INTENT;
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(){
        // Without permission, neither the periodic request nor the one-time last-location read is
        // made.
        if (AppUtils.hasLocationPermission(appContext)){
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            // The last known fix is read once and handed to PvtOneToOneLocationListener, besides
            // the periodic updates.
            locationClient.getLastLocation().addOnCompleteListener(new PvtOneToOneLocationListener(this));
        }
    }

    final void sendTrackingResponse(){
        sending = true;

        if (responseRequired){
            // AppUtils.getCurrentUser supplies the responder's profile; its id is kept in userId
            // as the key for later uploads.
            User user = AppUtils.getCurrentUser();

            userId = user.getId();

            TrackResponse trackResponse = new TrackResponse();
            trackResponse.setRespUserId(user.getId());
            trackResponse.setRespUsername(user.getUsername());
            trackResponse.setRespFullName(user.getFullName());
            trackResponse.setRespStaticAvatarId(user.getStaticAvatarId());
            trackResponse.setRespFirebaseInstanceId(user.getFirebaseInstanceId());
            // The requester's id comes from the start intent, which links this response to the
            // request.
            trackResponse.setReqUserId(trackerUserId);

            trackResponse.setStatus("success");
            trackResponse.setMessage(user.getFullName() + " allowed to track his/her location.");

            // add creates a document with a generated id; on completion, whether it succeeded or
            // failed, PvtOneToOneWriteListener is called.
            firestore.collection(TrackResponse.COLLECTION_NAME)
                    .add(trackResponse)
                    .addOnCompleteListener(new PvtOneToOneWriteListener(this));

        } else {
            uploadLocation();
        }
    }

    /**
     * update changes only the four listed fields of the user's document and fails if that document
     * does not exist.
     */
    final void uploadLocation(){
        Map<String, Object> locationUpdate = new HashMap<>();

        locationUpdate.put(User.FIELD_LAST_UPDATE, new Date());
        locationUpdate.put(User.FIELD_LAST_LOCATION, new GeoPoint(lastLocation.getLatitude(),
                lastLocation.getLongitude()));
        locationUpdate.put(User.FIELD_LAST_BEARING, lastLocation.getBearing());
        locationUpdate.put(User.FIELD_LAST_SPEED, lastLocation.getSpeed());

        Task<Void> updateTask = firestore.collection(User.COLLECTION_NAME)
                    .document(userId)
                    .update(locationUpdate);

        updateTask.addOnSuccessListener(new PvtOneToOneUpdateSuccessListener(this));
        updateTask.addOnFailureListener(new PvtOneToOneUpdateFailureListener(this));

        // The last coordinates are saved right away, without waiting for the Firestore result.
        PrefsHelper.putDouble("user_last_latitude", lastLocation.getLatitude());
        PrefsHelper.putDouble("user_last_longitude", lastLocation.getLongitude());
    }

    private void initLocationCallback(){
        locationCallback = new PvtOneToOneLocationCallback(this);
    }

    /**
     * Builds a high-accuracy request from three remote values: interval and fastest interval in
     * milliseconds, and smallest displacement in metres. Each must parse as an int.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(Integer.valueOf(remoteConfig.getString(
                "pvt_oto_share_srvc_loc_update_interval_time_milli")));
        locationRequest.setFastestInterval(Integer.valueOf(remoteConfig.getString(
                "pvt_oto_share_srvc_loc_update_fastest_interval_time_milli")));
        locationRequest.setSmallestDisplacement(Integer.valueOf(remoteConfig.getString(
                "pvt_oto_share_srvc_loc_update_smallest_displacement")));
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        requestLocationUpdates();
    }

    /**
     * Acquired in onCreate and released in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

}
