/*
 * Runs a foreground service that shares the device location as a transport's position. The first
 * onStartCommand reads the transport id and name from the intent and subscribes to fused location
 * updates. EduLocationCallback stores each fix in lastLocation and, on the first one, calls
 * startSharingLocation, which posts an EduLocationUpdateTask on the handler. updateSessionLocation
 * adds the fix to a thinned history, encodes it into currentSession and writes that document to
 * Firestore. The package-private fields are state shared with the callback and listener classes.
 * onDestroy stops updates and the loop, deletes the session document if it has an id, and releases
 * the wake lock.
 */
package com.pelterel.locafie.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.pelterel.locafie.MainActivity;
import com.pelterel.locafie.R;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.SessionShareCurrent;

import java.util.ArrayList;

public class EduLocationShareService extends Service {

    final String tag = "EduLocationShareService";

    String userAuthId;

    FirebaseFirestore firestore;
    FirebaseRemoteConfig remoteConfig;

    private LocationRequest locationRequest;
    private FusedLocationProviderClient locationClient;
    LocationCallback locationCallback;

    String instituteId;
    String routeId;
    String transportId;
    String typeId;
    String transportName;
    /**
     * The newest fix, written by EduLocationCallback before it starts the loop, so each loop run
     * has a fix to read.
     */
    Location lastLocation;
    /**
     * Kept true once startSharingLocation runs, so later location results do not post a second
     * loop; the first onStartCommand resets it to false.
     */
    boolean sharing;
    /**
     * Mirrored to Firestore by updateSessionLocation; SessionCreatedListener gives it its document
     * id once creation succeeds.
     */
    SessionShareCurrent currentSession;
    /**
     * True from the first onStartCommand until SessionCreatedListener stores the new session's id.
     */
    boolean sessionPending;
    /**
     * Set once the transport read that leads to the session is sent, so later runs of the loop
     * wait for its answer instead of creating another session.
     */
    boolean sessionRequested;
    /**
     * Milliseconds; onCreate replaces this default with the remote config value.
     */
    int serverUpdateInterval = 5000;
    /**
     * Metres: a transport marked available but farther than this from the device blocks a new
     * session (EduSessionStartListener); the history filter below uses its own 3.0 instead.
     */
    final double distanceThreshold = 15.00;
    boolean enabled = true;
    /**
     * Every stored point of this instance's share, in order; it only grows, and
     * updateSessionLocation re-encodes all of it on each call.
     */
    ArrayList<LatLng> locationHistory = new ArrayList<>();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the service (the main
     * thread for a service), so the loop runs there.
     */
    Handler handler = new Handler();
    /**
     * Replaced on each startSharingLocation; onDestroy and InitFailureListener remove it from the
     * handler.
     */
    Runnable shareLoopTask;
    Context appContext;

    public EduLocationShareService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PrefsHelper.init(getApplicationContext());
        appContext = getApplicationContext();
        firestore = FirebaseFirestore.getInstance();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Integer.valueOf throws NumberFormatException unless the remote string is a decimal int,
        // so this key and the three read in createLocationRequest must hold numbers.
        serverUpdateInterval = Integer.valueOf(remoteConfig.getString("edu_location_share_service_location_update_to_server_interval_time_milli"));
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        userAuthId = PrefsHelper.getString("user_firebase_auth_id", "");

        instituteId = PrefsHelper.getString("user_institute_id", null);
        routeId = PrefsHelper.getString("user_route_id", null);
        typeId = PrefsHelper.getString("user_type_id", null);

        Log.e(tag, "Pref: selectedInstituteId: " + instituteId);
        Log.e(tag, "Pref: selectedRouteId: " + routeId);
        Log.e(tag, "Pref: selectedTypeId: " + typeId);

        Log.e(tag, "onCreate: " + started);

        // Makes the first onStartCommand of this instance read the intent and subscribe.
        started = false;
        initLocationCallback();

        AppUtils.createNotificationChannel(appContext, "locafie_default_location_share");

        Intent notificationIntent = new Intent(this, MainActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "locafie_default_location_share");
        builder.setContentTitle(getText(R.string.app_name));
        builder.setContentText("Your device location is being shared as Transport location.");
        builder.setTicker("Your device location is being shared as Transport location.");
        builder.setSmallIcon(R.drawable.ic_icon_locafie_logo);
        builder.setColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Puts the service in the foreground with the ongoing notification, so it keeps running
        // while sharing.
        startForeground(1, builder.build());

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Locafie::EduLocationShareService");
        // Acquired with no timeout; only onDestroy releases it.
        wakeLock.acquire();

        Log.e(tag, "onCreate: called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the location feed and pending loop runs first, so no new fix or scheduled run
        // writes the session after it is deleted.
        locationClient.removeLocationUpdates(locationCallback);
        handler.removeCallbacks(shareLoopTask);

        // Deletes the live session only if creation finished and set an id; a failed delete is
        // only logged.
        if (currentSession != null && currentSession.getId() != null){
            firestore.collection(SessionShareCurrent.COLLECTION_NAME).document(currentSession.getId()).delete().addOnFailureListener(
                    new RemoveSessionFailureListener(EduLocationShareService.this)
            );
        }

        // Release wake lock
        wakeLock.release();


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean started;

    /**
     * Only the first start of an instance reads the transport and subscribes; a repeat start just
     * broadcasts result 1.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(tag, "onStartCommand: " + started);

        if (!started){
            started = true;
            sessionPending = true;

            // A service the system restarts gets this intent again (START_REDELIVER_INTENT), so
            // it is never null here.
            transportId = intent.getStringExtra("current_transport_id");
            transportName = intent.getStringExtra("current_transport_name");

            Log.e(tag, "Share Transport Name: " + transportName + " | Id: " + transportId);

            sharing = false;
            createLocationRequest();

        } else {
            sendServiceResult(1);
        }

        // START_REDELIVER_INTENT has the system restart a killed service with its last intent.
        return START_REDELIVER_INTENT;
    }

    /**
     * Below API 23 permissions are granted at install time, so the check passes. From API 23 both
     * fine and coarse location must be granted. Because && binds tighter than ||, the two grant
     * checks form a single term.
     */
    private boolean hasLocationPermission(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates(){
        // Without permission no request is made, the callback never fires, and so sharing never
        // starts.
        if (hasLocationPermission()){
            // With a null looper, callbacks arrive on the calling thread's looper, here the main
            // thread from onStartCommand.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    /**
     * Posts a new EduLocationUpdateTask that runs as soon as the handler's looper is free.
     */
    final void startSharingLocation(){
        sharing = true;
        Log.e(tag, "startSharingLocation()");

        shareLoopTask = new EduLocationUpdateTask(this);
        handler.post(shareLoopTask);
    }

    /**
     * Assumes currentSession already has its id from SessionCreatedListener, because that id is
     * the document key. Update results go to EduUpdateSuccessListener and
     * EduUpdateFailureListener.
     */
    final void updateSessionLocation(){

        LatLng currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

        // Only add a point that differs enough from the last recorded one
        if (!locationHistory.isEmpty()){
            // The first fix is always stored; after that a fix is stored only if it is more than 3
            // metres from the last stored point. For example, a fix 2.5 m away is skipped while
            // one 4 m away is added.
            if (SphericalUtil.computeDistanceBetween(
                    currentLatLng,
                    locationHistory.get(locationHistory.size() - 1))
                    > 3.0) {

                locationHistory.add(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            }
        } else {

            locationHistory.add(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }

        // The whole history is encoded each time, so the string grows with every stored point.
        currentSession.setLocationHistory(PolyUtil.encode(locationHistory));

        // set replaces the whole document with the current session object on every update.
        Task<Void> updateTask = firestore.collection(SessionShareCurrent.COLLECTION_NAME)
                .document(currentSession.getId())
                .set(currentSession);

        updateTask.addOnSuccessListener(new EduUpdateSuccessListener(EduLocationShareService.this));

        updateTask.addOnFailureListener(new EduUpdateFailureListener(EduLocationShareService.this));

    }

    void initLocationCallback(){
        locationCallback = new EduLocationCallback(this);
    }

    /**
     * Builds a high-accuracy request from three remote values: interval and fastest interval in
     * milliseconds, and smallest displacement in metres. It then subscribes.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(Integer.valueOf(remoteConfig.getString("edu_location_share_service_location_update_interval_time_milli")));
        locationRequest.setFastestInterval(Integer.valueOf(remoteConfig.getString("edu_location_share_service_location_update_fastest_interval_time_milli")));
        locationRequest.setSmallestDisplacement(Integer.valueOf(remoteConfig.getString("edu_location_share_service_location_update_smallest_displacement")));
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        requestLocationUpdates();
    }

    /**
     * Broadcasts the code under service_result. This class sends 1 on a repeat start,
     * SessionCreatedListener sends 1 when the session is created, and InitFailureListener sends 2.
     */
    final void sendServiceResult(int result){
        Intent intent = new Intent("com.pelterel.locafie.service.location_share_service");
        intent.putExtra("service_result", result);
        sendBroadcast(intent);
    }

    /**
     * Acquired in onCreate and released in onDestroy.
     */
    PowerManager.WakeLock wakeLock;

}
