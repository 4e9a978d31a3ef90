/*
 * Runs a foreground service that shares the device location with a group. The first onStartCommand
 * reads the group name, group id and member id from the intent, then registers
 * PvtGroupLocationCallback and PvtGroupLocationListener for fixes. uploadLocation writes time,
 * position, bearing and speed into the member's Firestore document and saves the coordinates in
 * preferences. The pref_pvt_currently_sharing value becomes 2 on uploads while firstShare is set;
 * onDestroy sets it back to 1 and clears the group prefs. Results go out as broadcasts on one
 * action.
 */
package com.pelterel.locafie.service;

import android.annotation.SuppressLint;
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
import com.pelterel.locafie.models.GroupMember;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PvtGroupShareService extends Service {

    final String tag = "PvtGroupShareService";

    private FirebaseFirestore firestore;
    private FirebaseRemoteConfig remoteConfig;

    private LocationRequest locationRequest;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    private String groupName;
    private String groupId;
    private String groupMemberId;

    /**
     * uploadLocation reads this, so it must hold a fix before each upload.
     */
    Location lastLocation;
    /**
     * Set true when an upload starts; the first onStartCommand sets it to false.
     */
    boolean uploadingLocation;
    /**
     * Set by the first start; while true, each upload broadcasts result 1 and sets the sharing
     * pref to 2.
     */
    boolean firstShare;
    /**
     * Sent with result 3 on a repeat start; this class never changes it.
     */
    int counter;
    private boolean started;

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

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "locafie_default_location_share");
        builder.setContentTitle(getText(R.string.app_name));
        builder.setContentText("Your device location is being shared with your group members.");
        builder.setTicker("Your device location is being shared with your group members.");
        builder.setSmallIcon(R.drawable.ic_icon_locafie_logo);
        builder.setColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Puts the service in the foreground with the ongoing notification, which opens
        // PrivateActivity.
        startForeground(1, builder.build());

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Locafie::EduLocationShareService");
        // Held with no timeout until onDestroy releases it.
        wakeLock.acquire();

        Log.e(tag, "onCreate: called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the feed and releases the wake lock. It then sets the sharing pref to 1 and
        // empties the stored group name, id and member id.
        locationClient.removeLocationUpdates(locationCallback);
        // Release wake lock
        wakeLock.release();

        PrefsHelper.putInt("pref_pvt_currently_sharing", 1);
        PrefsHelper.putString("pref_pvt_share_group_name", "");
        PrefsHelper.putString("pref_pvt_share_group_id", "");
        PrefsHelper.putString("pref_pvt_share_group_member_id", "");

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Context appContext;

    /**
     * The first start reads the group extras and subscribes. A repeat start sends two broadcasts
     * on the same action: result 1, then result 3 with the counter.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(tag, "onStartCommand: " + started);

        if (!started){
            started = true;

            firstShare = true;

            groupName = intent.getStringExtra("current_group_name");
            groupId = intent.getStringExtra("current_group_id");
            groupMemberId = intent.getStringExtra("current_group_member_id");

            Log.e(tag, "Share Group Name: " + groupName
                    + " | Group Id: " + groupId
                    + " | Group Member Id: " + groupMemberId);

            uploadingLocation = false;

            createLocationRequest();

        } else {
            sendServiceResult(1);

            Intent localBroadcast = new Intent("com.pelterel.locafie.service.pvt_group_share_service");
            localBroadcast.putExtra("service_result", 3);
            localBroadcast.putExtra("service_counter", counter);

            sendBroadcast(localBroadcast);
        }

        // START_REDELIVER_INTENT has the system restart a killed service with its last intent.
        return START_REDELIVER_INTENT;
    }

    private void initLocationCallback(){
        locationCallback = new PvtGroupLocationCallback(this);
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(){
        // Without permission, neither the periodic request nor the one-time last-location read is
        // made.
        if (AppUtils.hasLocationPermission(appContext)){
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            // Besides the periodic updates, this reads the last known fix once and hands it to
            // PvtGroupLocationListener.
            locationClient.getLastLocation().addOnCompleteListener(new PvtGroupLocationListener(this));
        }
    }

    /**
     * update changes only the four listed fields of the member document and fails if that document
     * does not exist, unlike set.
     */
    final void uploadLocation(){
        uploadingLocation = true;

        if (firstShare) {
            sendServiceResult(1);
            PrefsHelper.putInt("pref_pvt_currently_sharing", 2);
        }

        Map<String, Object> locationUpdate = new HashMap<>();

        // Date is stored as a Firestore timestamp, and GeoPoint holds the latitude and longitude
        // pair.
        locationUpdate.put(GroupMember.FIELD_LAST_UPDATE, new Date());
        locationUpdate.put(GroupMember.FIELD_LAST_LOCATION, new GeoPoint(lastLocation.getLatitude(),
                lastLocation.getLongitude()));
        locationUpdate.put(GroupMember.FIELD_LAST_BEARING, lastLocation.getBearing());
        locationUpdate.put(GroupMember.FIELD_LAST_SPEED, lastLocation.getSpeed());

        Task<Void> updateTask = firestore.collection(GroupMember.COLLECTION_NAME)
                .document(groupMemberId)
                .update(locationUpdate);

        updateTask.addOnSuccessListener(new PvtGroupUpdateSuccessListener(this));
        updateTask.addOnFailureListener(new PvtGroupUpdateFailureListener(this));

        // The last coordinates are saved right away, without waiting for the Firestore result.
        PrefsHelper.putDouble("user_last_latitude", lastLocation.getLatitude());
        PrefsHelper.putDouble("user_last_longitude", lastLocation.getLongitude());
    }

    /**
     * Builds a high-accuracy request from three remote values: interval and fastest interval in
     * milliseconds, and smallest displacement in metres. Each must parse as an int for
     * Integer.valueOf.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(Integer.valueOf(remoteConfig.getString("pvt_group_share_service_location_update_interval_time_milli")));
        locationRequest.setFastestInterval(Integer.valueOf(remoteConfig.getString("pvt_group_share_service_location_update_fastest_interval_time_milli")));
        locationRequest.setSmallestDisplacement(Integer.valueOf(remoteConfig.getString("pvt_group_share_service_location_update_smallest_displacement")));
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        requestLocationUpdates();
    }

    /**
     * Codes in this class are 1 on a repeat start and on uploads while firstShare is set; result 3
     * is sent separately with the counter.
     */
    final void sendServiceResult(int result){
        Intent intent = new Intent("com.pelterel.locafie.service.pvt_group_share_service");
        intent.putExtra("service_result", result);
        sendBroadcast(intent);
    }

    private PowerManager.WakeLock wakeLock;

}
