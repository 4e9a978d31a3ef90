package com.pelterel.locafie;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelterel.locafie.custom.InstantAutoComplete;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.SessionShareCurrent;
import com.pelterel.locafie.models.SessionTrack;
import com.pelterel.locafie.models.Transport;
import com.pelterel.locafie.network.VolleySingleton;
import com.pelterel.locafie.receivers.NetworkReceiver;
import com.pelterel.locafie.service.EduLocationShareService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * <p><b>MainActivity</b> is the main activity that handles the options and available
 * functions of the application. It shows a google map and a message layout, a
 * search field, action buttons, user profile menu options and an advertisement banner as well.</p>
 * <p>MainActivity handles the Google Map object and the user selected institute, route and type
 * stored in the preferences.</p>
 *
 * <p>Action buttons are:
 * Open side-drawer menu; shows details of the current tracked institute, route and type.
 * QR code scan; should open the 'QRCodeScanActivity' if all other conditions fulfilled.
 * Stop Sharing; should stop sharing current transport location from the service.
 * Location Setting; should have control on the available location option.
 * View All; should view all the available transport on the map area.
 * My Location; moves the map to the current location.</p>
 *
 * <p>Menu options are:
 * Institute type [Educational, Public, Company and Private]
 * Profile Info; shows user details.
 * Share; shares store link for the application to invite others.
 * Rate Us; opens the store page of the application.
 * Report and Contact Us; open the email client to send email to the developers.
 * About; shows details about the application.
 * Settings; opens the preference screen.
 * Sign Out; asks the user to sign out and exit.</p>
 *
 * <p>Part of the 'Locafie' project.</p>
 */

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener,
        GoogleMap.OnMarkerClickListener, AdapterView.OnItemClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    // location related constants and variables
    final int requestCameraPermission = 1;
    /**
     * Last known bearing, used for marker rotation.
     */
    float lastBearing;
    // Google Play Services location client
    private FusedLocationProviderClient locationClient;
    /**
     * LocationRequest is the interval and accuracy controller for the location client.
     */
    private LocationRequest locationRequest;
    /**
     * The callback that receives the location updates.
     */
    private LocationCallback locationCallback;
    // intent receiver request code [onActivityResult]
    private final int requestQrCode = 2;
    /**
     * The intent request code that will be called through the startActivityForResult(Intent, int)
     * callback, used to check the return result's status and continue with activity flow.
     */
    final int requestLocationSettings = 3;
    /**
     * The intent request code that will be called through the startActivityForResult(Intent, int)
     * callback, used to check the return result's status and continue with activity flow.
     */
    private final int requestSettings = 4;
    // Modes of the main activity
    /**
     * In tracking mode this activity will occupy only the track step related views.
     */
    final int modeTracking = 1;
    /**
     * In sharing loading mode this activity shows the loading status of the sharing.
     */
    private final int modeSharingLoading = 2;
    /**
     * In sharing started mode this activity shows the sharing status and the stop sharing button.
     * {@link EduLocationShareService} is the service that will work in the background and share
     * user location to all other users.
     */
    final int modeSharingStarted = 3;
    /**
     * Used to set the padding values in each side of the map, to keep all the marker visible inside
     * those boundaries. Mainly used when the "view all bus" button used.
     */
    final int mapPaddingDp = 96;
    final String tag = "MainActivity";
    // references of the main activity
    Context context;
    // Firebase Firestore and authentication references
    FirebaseAuth auth;
    FirebaseUser user;
    FirebaseFirestore firestore;
    /**
     * Registration of the listener for a query from cloud firestore.
     * If this field is not {@code null}, stop the listener before set this to {@code null}.
     */
    com.google.firebase.firestore.ListenerRegistration transportListener;
    // FireBase remote config reference
    com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;
    // Handler to post the tracking updates
    Handler handler = new Handler();
    // Runnable task to get continuous update about the tracking transport location
    Runnable trackingRunnable;
    // Google Maps instances and related objects
    /**
     * To control single instance of GoogleMap.
     */
    GoogleMap googleMap;
    boolean markersNeedClear;
    View mapView;
    boolean locationUpdatesRunning;
    LatLng currentLocation;
    boolean markerAnimating = false;
    ArrayList<LatLng> routePoints = new ArrayList<>();
    ArrayList<LatLng> routeHistory = new ArrayList<>();
    Polyline routePolyline;
    PolylineOptions polylineOptions;
    boolean suppressDirections = false;
    /**
     * Directions and distance caches are keyed by Marker, so they are cleared with the markers
     * whenever markers are removed.
     */
    Map<Marker, String> directionsCache = new HashMap<>();
    Map<Marker, Long> distanceCache = new HashMap<>();
    Marker selectedMarker;
    Marker userMarker;
    // Map variable to store and manage all the trackable transport's
    Map<Marker, String> markerTransportIds = new HashMap<>();
    /**
     * markerTransportIds and transportMarkers are reverse maps of each other and must be cleared
     * together.
     */
    Map<String, Marker> transportMarkers = new HashMap<>();
    Map<String, Transport> allTransports = new HashMap<>();
    // The Volley Request queue
    private com.android.volley.RequestQueue requestQueue;
    // User related scanned and loaded transports
    List<String> transportNames = new ArrayList<>();
    Map<String, Transport> availableTransports = new HashMap<>();
    // Logic controller variables
    boolean isSharing;
    boolean transportsLoading;
    boolean adShown;
    // views
    private RelativeLayout contentLayout;
    LinearLayout messageLayout;
    LinearLayout loadingLayout;
    LinearLayout noInternetLayout;
    InstantAutoComplete searchInput;
    SpinKitView searchLoadingIndicator;
    LinearLayout sharingControlLayout;
    TextView messageText;
    SpinKitView sharingIndicator;
    ImageButton scanQrButton;
    FloatingActionButton locationSettingsButton;
    FloatingActionButton zoomAllButton;
    FloatingActionButton stopSharingButton;
    FloatingActionButton myLocationButton;
    LinearLayout focusLayout;
    TextView sharingStatusText;
    MaterialTapTargetPrompt tapTargetView;
    Button retryButton;
    TextView trackingText;
    LinearLayout trackingInfoLayout;
    ArrayAdapter<String> searchAdapter;
    // navigation drawer related views
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    // Broadcast receiver and listeners
    private BroadcastReceiver serviceResultReceiver = new ServiceResultReceiver(this);
    private NetworkReceiver connectivityReceiver;
    private AdView adView;
    // temporary variables
    String instituteId;
    String instituteName;
    String routeId;
    String routeName;
    String typeId;
    String typeName;
    Transport trackedTransport;
    Transport sharingTransport;
    // background process helper services and tracking objects
    Intent serviceIntent;
    SessionTrack trackingSession;

    // -- Methods
    @SuppressLint("MissingPermission")
    final void startLocationUpdates() {
        Log.e(tag, "startLocationUpdates: checkPermission(): inside");
        // Without location permission nothing is requested and locationUpdatesRunning stays false,
        // so onResume tries again next time.
        if (AppUtils.hasLocationPermission(context)) {
            Log.e(tag, "startLocationUpdates: checkPermission(): true");
            // set the location update triggering flag
            locationUpdatesRunning = true;
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            if (isSharing) {
                // While sharing, the last known location is fetched once so a position is
                // available before the first periodic update.
                locationClient.getLastLocation().addOnCompleteListener(new LastLocationListener(this));
            }
        }
    }

    final void stopSharing() {
        // stop the location sharing service
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        // set the sharing status to false
        PrefsHelper.putBoolean("share_transport_running", false);
        PrefsHelper.putString("share_current_transport_id", "");
        PrefsHelper.putString("share_current_transport_name", "");
        // change sharing status flag
        isSharing = false;
        // set up the firestore listener
        listenForTransports();
        // clear available transport list
        clearTransportLists();
        // load available transports from the server
        if (availableTransports.isEmpty()) {
            loadAvailableTransports();
        }
        // update the UI
        updateUI(modeTracking);
        // clear shared transport object
        sharingTransport = null;
    }

    final void stopLocationUpdates() {
        Log.e(tag, "stopLocationUpdates: inside");
        locationUpdatesRunning = false;
        locationClient.removeLocationUpdates(locationCallback);
    }

    final void zoomToViewAll() {
        // if there are any transports and a current location, build the camera boundary based on their locations
        if (allTransports != null && currentLocation != null) {
            // build the builder to generate camera boundary
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // include current location camera update
            builder.include(currentLocation);
            // iterate all transports and include them in the boundary
            Transport transport;
            LatLng latLng;
            for (Map.Entry<String, Transport> entry : allTransports.entrySet()) {
                transport = entry.getValue();
                // Every transport must carry a location, otherwise the bounds builder fails on
                // null.
                latLng = new LatLng(transport.getLocation().getLatitude(), transport.getLocation().getLongitude());
                builder.include(latLng);
            }
            // Padding is converted from dp so the markers keep the same margin from the map edges
            // on every screen density.
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder
                    .build(), AppUtils.dpToPx(mapPaddingDp, getResources())));
        }
    }

    final void loadAvailableTransports() {
        // transportsLoading stops updateUI from enabling the search field until the load listener
        // ends.
        transportsLoading = true;
        // show the loading indicator of the search text field and also disable
        searchInput.setEnabled(false);
        searchInput.setVisibility(View.GONE);
        searchLoadingIndicator.setVisibility(View.VISIBLE);
        // [FIRESTORE] initialize database query
        firestore.collection(Transport.COLLECTION_NAME)
                .whereEqualTo(Transport.FIELD_INSTITUTE_ID, instituteId)
                .orderBy(Transport.FIELD_TRANSPORT_NAME, Query.Direction.ASCENDING)
                .get()
                .addOnCompleteListener(new TransportLoadListener(this));
    }

    /**
     * Listens for available transports of the selected institute, route and type.
     */
    final void listenForTransports() {
        // if current user have permission to retrieve user current location
        if (AppUtils.hasLocationPermission(context)) {
            // Markers are removed only after removeTransportsFromMap or a fresh resume set
            // markersNeedClear, so an ordinary relisten keeps the markers already on the map.
            if (markersNeedClear) {
                // remove all the markers from the map
                for (Map.Entry<Marker, String> entry : markerTransportIds.entrySet()) {
                    entry.getKey().remove();
                }
                // clear marker and transport lists
                markerTransportIds.clear();
                transportMarkers.clear();
                allTransports.clear();
                directionsCache.clear();
                distanceCache.clear();
            }
            // show the loading layout
            loadingLayout.setVisibility(View.VISIBLE);
            // if the listener already exists remove the listener
            if (transportListener != null) {
                transportListener.remove();
                transportListener = null;
            }
            // [FIRESTORE] database query build for current institute, route and type
            transportListener = firestore.collection(Transport.COLLECTION_NAME)
                    .whereEqualTo(Transport.FIELD_AVAILABLE, true)
                    .whereEqualTo(Transport.FIELD_INSTITUTE_ID, instituteId)
                    .whereEqualTo(Transport.FIELD_ROUTE_ID, routeId)
                    .whereEqualTo(Transport.FIELD_TYPE_ID, typeId)
                    .addSnapshotListener(new TransportSnapshotListener(this));
        }
    }

    private void clearTransportLists() {
        transportNames.clear();
        availableTransports.clear();
    }

    final void removeTransportsFromMap() {
        Log.e(tag, "removeTransportsFromMap: Inside");
        // if the transport listener exists stop the listener
        if (transportListener != null) {
            transportListener.remove();
            transportListener = null;
            Log.e(tag, "removeTransportsFromMap: transportListenerRegistration.remove()");
        }
        // set markersNeedClear flag to true
        markersNeedClear = true;
        // iterate and remove all the markers from the map
        for (Map.Entry<String, Marker> entry : transportMarkers.entrySet()) {
            entry.getValue().remove();
        }
        // clear directionsCache, distanceCache, allTransports, markerTransportIds, transportMarkers
        directionsCache.clear();
        distanceCache.clear();
        allTransports.clear();
        markerTransportIds.clear();
        transportMarkers.clear();
        // clear all the route polyline points
        routePoints.clear();
        drawRoute(routePoints);
    }

    final void startSharing() {
        // set sharing indicator flag to true
        isSharing = true;
        // initiate the location share service intent and start the service
        serviceIntent = new Intent(this, EduLocationShareService.class);
        // With no transport chosen the service starts without id and name extras and the stored
        // share details stay as they were.
        if (sharingTransport != null) {
            // transport id of transport that this user is going to share
            serviceIntent.putExtra("current_transport_id", sharingTransport.getTransportId());
            // transport name of transport that this user is going to share
            serviceIntent.putExtra("current_transport_name", sharingTransport.getTransportName());
            // store the transport details in shared preference for later reference
            PrefsHelper.putString("share_current_transport_id", sharingTransport.getTransportId());
            PrefsHelper.putString("share_current_transport_name", sharingTransport.getTransportName());
        }
        // start the service
        startService(serviceIntent);
        updateUI(modeSharingLoading);
    }

    /**
     * Checks whether the camera permission is granted.
     */
    public boolean hasCameraPermission() {
        // Before Android M, permissions are granted at install time, so the camera counts as
        // allowed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    // ---------------------------------------------Location service methods and interface callback---------------------------------------------------------

    /**
     * To create a new location request. This controls the accuracy and range of the location
     * requests, read from the remote config. After creating location request start the location updates.
     */
    protected void createLocationRequest() {
        Log.e(tag, "createLocationRequest: inside");
        locationRequest = new LocationRequest();
        // Sets the desired interval for active location updates. This interval is
        // inexact
        locationRequest.setInterval(Integer.parseInt(remoteConfig.getString("edu_location_update_interval_time_milli"))); // update time
        // Sets the fastest rate for active location updates. This interval is
        // exact
        locationRequest.setFastestInterval(Integer.parseInt(remoteConfig.getString("edu_location_update_fastest_interval_time_milli"))); // fastest update time
        // Updates only fire after the device has moved at least this many metres.
        locationRequest.setSmallestDisplacement(Integer.parseInt(remoteConfig.getString("edu_location_update_smallest_displacement")));
        // Sets the priority of the request
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // start the location update
        startLocationUpdates();
    }

    void createLocationCallback() {
        locationCallback = new TrackingLocationCallback(this);
    }

    /**
     * Handles the results of the QR code scan, location settings and settings activities.
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // After a location settings change the order matters: tracking and updates stop and
            // old markers are cleared before preferences are reloaded, so the new query uses the
            // new institute, route and type.
            case requestLocationSettings:
                if (resultCode == RESULT_OK) {
                    // stop the tracking if ongoing
                    stopTrackingUpdate();
                    // stop location updates
                    stopLocationUpdates();
                    // clear data
                    removeTransportsFromMap();
                    // update user location related data
                    loadPreferences();
                    // start new location updates
                    startLocationUpdates();
                    // load available transports according to the requirements
                    loadAvailableTransports();
                    // update UI
                    updateNavHeader();
                }
                break;

            case requestQrCode:
                // A scan result is acted on only when online, since confirming starts a database
                // write for the transport.
                if (resultCode == RESULT_OK) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        // user has successfully scanned qr code and set the database object
                        if (data != null) {
                            String result = data.getStringExtra("result");
                            Log.e(tag, "onActivityResult: QR_CODE_SCAN_RESULT: The code is: " + result);
                            // confirm with the user about the sharing option
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getString(R.string.edu_start_share_title));
                            builder.setMessage("Are you sure you want to share the transport \"" + result +
                                    "\" under \"" + instituteName + "\" at route \"" + routeName + "\" and type \"" + typeName + "\"?");
                            builder.setPositiveButton("Yes", new TransportDialogClickListener(this, result));
                            builder.setNegativeButton(getString(R.string.all_no), new MainDialogDismissListener(this));
                            // The dialogs cannot be cancelled, so the user must choose one of the
                            // buttons.
                            builder.setCancelable(false);
                            builder.show();
                        } else {
                            Toast.makeText(context, getString(R.string.edu_no_qr_code), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(getString(R.string.edu_can_not_share_title));
                        builder.setMessage(getString(R.string.edu_no_internet_try_again));
                        builder.setNegativeButton("Close", new MainDialogCancelListener(this));
                        builder.setCancelable(false);
                        builder.show();
                    }

                }
                break;

            case requestSettings:
                if (resultCode == RESULT_OK) {
                    // update any setting related information
                    updateNavHeader();
                }
        }
    }

    // ---------------------------------------------Activity lifecycle methods---------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when it is already closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navToggle:
                drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.btnRetryConnection:
                // A null intent makes the network receiver simply recheck connectivity for the
                // retry button.
                connectivityReceiver.onReceive(context, null);
                break;

            case R.id.btnScanQRCode:
                if (hasCameraPermission()) {
                    startActivityForResult(new Intent(MainActivity.this, QRCodeScanActivity.class), requestQrCode);
                } else {
                    // get camera permission
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        Snackbar snackbar = Snackbar.make(contentLayout, getString(R.string.edu_qr_code_scan_permission),
                                Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction(getString(R.string.all_ok), new CameraPermissionClickListener(this));
                        snackbar.show();
                    } else {
                        ActivityCompat.requestPermissions
                                (this, new String[]{Manifest.permission.CAMERA}, requestCameraPermission);
                    }
                }
                break;

            case R.id.txtViewSearchTransport:
                searchInput.showDropDown();
                break;

            case R.id.fabBtnStopSharing:
                // confirm from user about stopping sharing
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getString(R.string.edu_stop_sharing_title));
                builder.setMessage(getString(R.string.edu_stop_sharing_message));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.all_ok), new MainDialogConfirmListener(this));
                builder.setNegativeButton(getString(R.string.all_no), new MainDialogNoOpListener(this));
                builder.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The screen stays on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initialize PrefsHelper class; always call when application starts
        PrefsHelper.init(getApplicationContext());
        // initialize context instance
        context = this;
        // initialize the RequestQueue class with Volley Singleton
        requestQueue = VolleySingleton.getInstance(
                context.getApplicationContext()).getRequestQueue(context.getApplicationContext());
        // initialize database reference of firebase firestore
        firestore = FirebaseFirestore.getInstance();
        // initialize authentication reference of firebase
        auth = FirebaseAuth.getInstance();
        // initialize current user object
        user = auth.getCurrentUser();
        // initialize firebase remote config
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        // set up navigation view
        navigationView = this.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().findItem(R.id.navigation_educational).setChecked(true);
        // set navigation drawer listener
        drawerLayout = this.findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new MainDrawerListener(this));
        // initialize some of the views for future use
        contentLayout = findViewById(R.id.content);
        messageText = findViewById(R.id.txtMessage);
        messageLayout = findViewById(R.id.messageLayout);
        messageLayout.setVisibility(View.GONE);
        noInternetLayout = findViewById(R.id.noInternetLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        trackingInfoLayout = findViewById(R.id.trackingTransportInfoLayout);
        trackingInfoLayout.setVisibility(View.GONE);
        trackingText = findViewById(R.id.txtTrackingTransportInfo);
        ImageButton navToggle = findViewById(R.id.navToggle);
        navToggle.setOnClickListener(this);
        //// initialize elements of advertisement Banner
        // [ADMOB] initialize the admob library
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adShown = false;
        adView = findViewById(R.id.adView);
        // [ADMOB] build the banner
        com.google.android.gms.ads.AdRequest adConfig = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adConfig);
        adView.setAdListener(new MainAdListener(this));
        // reset the sharing flag
        isSharing = false;
        // location updates are not running yet
        locationUpdatesRunning = false;
        // set clear markers true
        markersNeedClear = true;
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapView = mapFragment.getView();
        // The map loads asynchronously; googleMap stays null until callback onMapReady runs, so code
        // that uses it must wait for that.
        mapFragment.getMapAsync(this);
        // [LOCATION] initialize location client provider
        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);
        // initialize variables from preference file
        loadPreferences();
        // init view variables and view
        initViews();
        // initialize location callback object
        createLocationCallback();
        // initialize Network Receiver
        connectivityReceiver = new NetworkReceiver();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == searchAdapter) {
            // The adapter shows transport names, so names are keys into availableTransports; two
            // transports with the same name map to one entry.
            Transport transport = availableTransports.get(searchAdapter.getItem(position));
            // ask if they want to share this transport
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.edu_start_transport_share_title));
            builder.setMessage("Are you sure you want to share the transport \"" + transport.getTransportName() +
                    "\" under \"" + instituteName + "\" at route \"" + routeName + "\" and type \"" + typeName + "\"?");
            builder.setPositiveButton(getString(R.string.all_yes), new TransportShareDialogListener(this, transport));
            builder.setNegativeButton(getString(R.string.all_no), new ClearTextDialogListener(this));
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listener, location updates, receivers and the tracking loop all stop on pause and are
        // rebuilt in onResume so nothing runs in the background.
        if (transportListener != null) {
            transportListener.remove();
            transportListener = null;
        }
        // [LOCATION] stop location updates
        stopLocationUpdates();
        // Both receivers are registered in onResume, so the pause and resume pairing must stay
        // intact or unregister throws.
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(serviceResultReceiver);
        stopTrackingUpdate();
        // The loop stopped here starts again when a marker is next tapped, the tracked one too.
        trackedTransport = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == requestCameraPermission) {
            // An empty grant array means the request was cancelled and counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent
                        (MainActivity.this, QRCodeScanActivity.class), requestQrCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // [LOCATION] if GPS of the device is not enabled or the location permission is denied,
        // show the permission activity
        checkLocationAndPermissions();
        // register network connectivity broadcast receiver
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(serviceResultReceiver, new IntentFilter("com.pelterel.locafie.service.location_share_service"));
        // A stored running share means the service was active before, so sharing resumes and the
        // tracking UI is skipped.
        if (PrefsHelper.getBoolean("share_transport_running", false)) {
            stopTrackingUpdate();
            startSharing();
            if (!locationUpdatesRunning) {
                createLocationRequest();
            }
            updateUI(modeSharingLoading);
            // The sharing screen does not wait for the transport list, so the loading overlay is
            // hidden at once.
            loadingLayout.setVisibility(View.GONE);
        } else {
            // The map may not be ready on the first resume; the route is cleared only when it
            // exists.
            if (googleMap != null) {
                routePoints.clear();
                drawRoute(routePoints);
            }
            if (!locationUpdatesRunning) {
                Log.e(tag, "onResume: !isLocationUpdateRunning == true");
                // A new location request also means a fresh marker set on the next listen.
                markersNeedClear = true;
                createLocationRequest();
            }
            // if there is no transports available load it from database
            if (availableTransports.isEmpty()) {
                Log.e(tag, "onResume: availableTransports.isEmpty()");
                loadAvailableTransports();
            }
            updateUI(modeTracking);
        }
    }

    /**
     * Method to get user location related data from shared preference manager. {@link
     * PrefsHelper} has method to get stored shared preference data.
     */
    void loadPreferences() {
        instituteId = PrefsHelper.getString("user_institute_id", null);
        instituteName = PrefsHelper.getString("user_institute_name", null);
        routeId = PrefsHelper.getString("user_route_id", null);
        routeName = PrefsHelper.getString("user_route_name", null);
        typeId = PrefsHelper.getString("user_type_id", null);
        typeName = PrefsHelper.getString("user_type_name", null);
        // With no stored location the default is 0,0, which later distance and bounds code will
        // use until a real fix comes in.
        currentLocation = new LatLng(
                PrefsHelper.getDouble("user_last_latitude", 0D),
                PrefsHelper.getDouble("user_last_longitude", 0D));
        Log.e(tag, "Pref: selectedInstituteId: " + instituteId);
        Log.e(tag, "Pref: selectedRouteId: " + routeId);
        Log.e(tag, "Pref: selectedTypeId: " + typeId);
        Log.e(tag, "Pref: currentLocation: " + currentLocation);
    }

    void initViews() {
        sharingControlLayout = findViewById(R.id.sharingCtrlLayout);
        sharingStatusText = findViewById(R.id.txtSharingStatus);
        sharingIndicator = findViewById(R.id.spinKitIndicator);
        stopSharingButton = findViewById(R.id.fabBtnStopSharing);
        stopSharingButton.setOnClickListener(this);
        scanQrButton = findViewById(R.id.btnScanQRCode);
        scanQrButton.setOnClickListener(this);
        // set view visibilities
        loadingLayout.setVisibility(View.VISIBLE);
        locationSettingsButton = findViewById(R.id.btnLocationSettings);
        zoomAllButton = findViewById(R.id.fabBtnZoomToViewAll);
        myLocationButton = findViewById(R.id.fabBtnMyLocation);
        // search field
        searchInput = findViewById(R.id.txtViewSearchTransport);
        searchInput.setOnClickListener(this);
        searchInput.setOnItemClickListener(this);
        searchLoadingIndicator = findViewById(R.id.spinKitSearchLoading);
        // retry button
        retryButton = findViewById(R.id.btnRetryConnection);
        retryButton.setOnClickListener(this);
        // layout that takes the focus away from the search field
        focusLayout = findViewById(R.id.workAroundFocusLayout);
        // update ui
        updateNavHeader();
    }

    void startTrackingUpdate() {
        Log.e(tag, "startTrackingUpdate()");
        trackingRunnable = new TrackingUpdateRunnable(this);
        // The runnable is posted once here and is expected to repost itself to keep updating.
        handler.post(trackingRunnable);
    }

    void stopTrackingUpdate() {
        Log.e(tag, "stopTrackingUpdate()");
        // Removing the callbacks stops further tracking updates; trackingSession is dropped so a new
        // track starts fresh.
        handler.removeCallbacks(trackingRunnable);
        trackingSession = null;
        trackingInfoLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
    }

    void checkLocationAndPermissions() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // if location setting is turned off, open permission activity
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(this, PermissionActivity.class));
        // if location permission is denied, open permission activity; it handles both at once
        } else if (!AppUtils.hasLocationPermission(context)) {
            startActivity(new Intent(this, PermissionActivity.class));
        }
    }

    void updateNavHeader() {
        TextView txtUserFullName = navigationView.getHeaderView(0)
                .findViewById(R.id.txtUserFullName);
        txtUserFullName.setText(PrefsHelper.getString("user_full_name", "-"));
        TextView txtViewInstitute = navigationView.getHeaderView(0)
                .findViewById(R.id.txtViewInstitute);
        txtViewInstitute.setText(instituteName);
        TextView txtViewType = navigationView.getHeaderView(0)
                .findViewById(R.id.txtViewType);
        txtViewType.setText(typeName);
        TextView txtViewRoute = navigationView.getHeaderView(0)
                .findViewById(R.id.txtViewRoute);
        txtViewRoute.setText(routeName);
        String profilePicture = PrefsHelper
                .getString("user_profile_picture", "avatar_1");
        ImageView imgViewProfile = navigationView.getHeaderView(0)
                .findViewById(R.id.imgViewProfile);
        // The picture name is stored without a prefix; e.g. "avatar_1" resolves to the drawable
        // named "ic_avatar_1".
        imgViewProfile.setImageDrawable(context.getResources()
                .getDrawable(AppUtils.getDrawableId("ic_" + profilePicture)));
    }

    // ---------------------------------------------Google Maps methods---------------------------------------------------------

    final Drawable getRotateDrawable(int angle) {
        // Angles below 0 and above 360 are clamped rather than wrapped, so a bearing of -10 shows
        // the 0-degree icon, not the 350-degree one.
        if (angle < 0) {
            angle = 0;
        }
        if (angle > 360) {
            angle = 360;
        }
        Log.e(tag, "getRotateDrawable: " + angle);
        int index = (int) Math.floor(angle / 10f);
        Integer[] transportWithRotation = {
                R.drawable.ic_transport_0,
                R.drawable.ic_transport_10,
                R.drawable.ic_transport_20,
                R.drawable.ic_transport_30,
                R.drawable.ic_transport_40,
                R.drawable.ic_transport_50,
                R.drawable.ic_transport_60,
                R.drawable.ic_transport_70,
                R.drawable.ic_transport_80,
                R.drawable.ic_transport_90,
                R.drawable.ic_transport_100,
                R.drawable.ic_transport_110,
                R.drawable.ic_transport_120,
                R.drawable.ic_transport_130,
                R.drawable.ic_transport_140,
                R.drawable.ic_transport_150,
                R.drawable.ic_transport_160,
                R.drawable.ic_transport_170,
                R.drawable.ic_transport_180,
                R.drawable.ic_transport_190,
                R.drawable.ic_transport_200,
                R.drawable.ic_transport_210,
                R.drawable.ic_transport_220,
                R.drawable.ic_transport_230,
                R.drawable.ic_transport_240,
                R.drawable.ic_transport_250,
                R.drawable.ic_transport_260,
                R.drawable.ic_transport_270,
                R.drawable.ic_transport_280,
                R.drawable.ic_transport_290,
                R.drawable.ic_transport_300,
                R.drawable.ic_transport_310,
                R.drawable.ic_transport_320,
                R.drawable.ic_transport_330,
                R.drawable.ic_transport_340,
                R.drawable.ic_transport_350,
                R.drawable.ic_transport_0
        };
        // Index is floor(angle / 10) into 37 entries, e.g. 127 degrees gives 12 and the 120
        // drawable. After the clamp to 0..360, 360 gives index 36, which is why the table ends
        // with a second 0-degree entry, so 350..360 all stay in range.
        return getResources().getDrawable(transportWithRotation[index]);
    }

    final void updateUI(int mode) {
        switch (mode) {
            case modeTracking:
                Log.e(tag, "updateUI: ==================================");
                Log.e(tag, "updateUI: SET_TRACKING_MODE");
                Log.e(tag, "updateUI: ==================================");
                // remove the tap target view
                if (tapTargetView != null) {
                    tapTargetView.dismiss();
                    tapTargetView = null;
                }
                // search field and adapter
                if (!transportsLoading) {
                    searchInput.setEnabled(true);
                }
                searchInput.setTextColor(Color.parseColor("#000000"));
                searchInput.setText("");
                searchInput.setHint(getString(R.string.edu_txt_search_bus_to_share));
                searchInput.setAdapter(searchAdapter);
                // sharing layout
                sharingControlLayout.setVisibility(View.GONE);
                // stop sharing button
                stopSharingButton.setVisibility(View.GONE);
                // qr scan button
                scanQrButton.setVisibility(View.VISIBLE);
                // location settings button
                locationSettingsButton.setVisibility(View.VISIBLE);
                // view all button
                zoomAllButton.setVisibility(View.VISIBLE);
                // set focus to other layout to hide the keyboard
                focusLayout.requestFocus();
                // remove selected marker
                if (userMarker != null) {
                    userMarker.remove();
                    userMarker = null;
                }
                // done!
                break;
            case modeSharingLoading:
                Log.e(tag, "updateUI: ==================================");
                Log.e(tag, "updateUI: SET_SHARING_LOADING_MODE");
                Log.e(tag, "updateUI: ==================================");
                // search field and adapter
                searchInput.setEnabled(false);
                searchInput.setTextColor(ContextCompat.getColor(context, R.color.body_text_color));
                searchInput.setText(PrefsHelper.getString("share_current_transport_name", ""));
                searchInput.setHint("");
                searchInput.setAdapter(null);
                // sharing layout
                sharingControlLayout.setVisibility(View.VISIBLE);
                sharingStatusText.setText(getString(R.string.edu_loading));
                sharingStatusText.setTextColor(ContextCompat.getColor(context, R.color.body_text_color));
                sharingIndicator.setColor(ContextCompat.getColor(context, R.color.body_text_color));
                // stop sharing button
                stopSharingButton.setVisibility(View.GONE);
                // qr scan button
                scanQrButton.setVisibility(View.GONE);
                // location settings button
                locationSettingsButton.setVisibility(View.GONE);
                // view  all button
                zoomAllButton.setVisibility(View.GONE);
                // done!
                break;
            case modeSharingStarted:
                Log.e(tag, "updateUI: ==================================");
                Log.e(tag, "updateUI: SET_SHARING_STARTED_MODE");
                Log.e(tag, "updateUI: ==================================");
                // search field and adapter
                searchInput.setEnabled(false);
                searchInput.setTextColor(ContextCompat.getColor(context, R.color.body_text_color));
                searchInput.setText(PrefsHelper.getString("share_current_transport_name", ""));
                searchInput.setHint("");
                searchInput.setAdapter(null);
                // sharing layout
                sharingControlLayout.setVisibility(View.VISIBLE);
                sharingStatusText.setText(getString(R.string.edu_sharing));
                sharingStatusText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                sharingIndicator.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // stop sharing button
                stopSharingButton.setVisibility(View.VISIBLE);
                // qr scan button
                scanQrButton.setVisibility(View.GONE);
                // location settings button
                locationSettingsButton.setVisibility(View.GONE);
                // view  all button
                zoomAllButton.setVisibility(View.GONE);
                // tutorial to tap on stop sharing button
                if (!PrefsHelper.getBoolean("pref_edu_hint_showed_sharing_is_stop_btn", false)) {
                    if (tapTargetView == null) {
                        tapTargetView = new MaterialTapTargetPrompt.Builder(this)
                                .setTarget(R.id.fabBtnStopSharing)
                                .setPrimaryText(getString(R.string.edu_button_stop_sharing))
                                .setSecondaryText(getString(R.string.edu_more_than_two_minutes_inactivity))
                                .setBackgroundColour(getResources().getColor(R.color.colorPrimary)).show();
                    }
                    // need to store the preference
                    PrefsHelper.putBoolean("pref_edu_hint_showed_sharing_is_stop_btn", true);
                }
                // done!
                break;
            default:
                break;
        }
    }

    /**
     * Method to request google map direction API to get direction polyline points if necessary.
     *
     * @param marker {@link Marker} [must non-null] used to retrieve marker location.
     */
    private void requestDirections(final Marker marker) {
        // A cached route is drawn as marker position, then the decoded path points, then the
        // current location, so the line always touches both ends even if the decoded path stops
        // short.
        if (directionsCache.containsKey(marker)) {
            // decode the polyline stored in the directionsCache
            Log.e(tag, "generateMapDirectionPolyline(): Loaded from cache.");
            routePoints.clear();
            routePoints.add(marker.getPosition());
            routePoints.addAll(com.google.maps.android.PolyUtil.decode(directionsCache.get(marker)));
            routePoints.add(currentLocation);
            drawRoute(routePoints);

        } else {
            // Generate Path from google api required informations
            final String keyParam = "key=" + getString(R.string.google_directions_api_server_key);
            String destination = "destination=" + currentLocation.latitude + ","
                    + currentLocation.longitude;
            String origin = "origin=" + marker.getPosition().latitude + "," +
                    marker.getPosition().longitude;
            // The Directions server is a setting; its default is Google's own
            String url = remoteConfig.getString("edu_directions_api_url") + "?" +
                    destination + "&" + origin + "&" + keyParam + "&mode=driving";
            Log.e(tag, "directionApiUrl: " + destination + "&" + origin + "&mode=driving");
            // direction api request
            com.android.volley.toolbox.JsonObjectRequest directionsApiRequest = new com.android.volley.toolbox.JsonObjectRequest(
                    com.android.volley.Request.Method.GET,
                    url,
                    null,
                    new DirectionsResponseListener(this, marker),
                    new MainVolleyErrorListener(this));

            requestQueue.add(directionsApiRequest);
        }
    }

    /**
     * True hides the no-internet layout and false shows it.
     */
    public void setNetworkAvailable(boolean available) {
        if (available) {
            noInternetLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Manipulates the map once available. This callback is triggered when the map is ready to be
     * used. Sets up the map settings, the listeners and the map related buttons.
     **/
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        MainActivity.this.googleMap = googleMap;
        // The my-location layer is turned on only when permission is already granted; granting it
        // later does not turn it on.
        if (AppUtils.hasLocationPermission(context)) {
            this.googleMap.setMyLocationEnabled(true);
        }
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(false);
        // Zoom is limited to levels 5 through 25.
        this.googleMap.setMaxZoomPreference(25F);
        this.googleMap.setMinZoomPreference(5F);
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.setOnMapClickListener(new MainMapClickListener(this));
        this.googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
        // Map-related buttons get listeners only after the map is ready, so taps before that do
        // nothing.
        locationSettingsButton.setOnClickListener(new OpenLocationPreferenceListener(this));
        zoomAllButton.setOnClickListener(new MainButtonClickListener(this));
        // set my location button click listener
        myLocationButton.setOnClickListener(new ZoomToLocationClickListener(this));
    }

    final void animateMarker(final Marker marker, float startBearing, final float endBearing) {
        // A bearing of exactly 0 is taken as no movement and skips the animation.
        if (endBearing == 0) {
            return;
        }
        // Only one rotation runs at a time; calls made while markerAnimating is true are dropped,
        // not queued. The end listener is expected to clear the flag, otherwise no marker would
        // rotate again.
        if (!markerAnimating) {
            markerAnimating = true;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addUpdateListener(
                    new MarkerRotationAnimatorListener(this, startBearing, endBearing, marker));
            valueAnimator.addListener(
                    new MarkerAnimationEndListener(this));
            // The animator runs from 0 to 1 over one second, and the update listener maps that
            // fraction onto the rotation.
            valueAnimator.setDuration(1000);
            valueAnimator.start();
        }
    }

    /**
     * polyline for the direction between user position and the input marker using decoded polyline
     * points from the google map direction API.
     */
    void drawRoute(ArrayList<LatLng> route) {
        // The options object is built once and kept, so width and colour are set only on the first
        // call.
        if (polylineOptions == null) {
            polylineOptions = new PolylineOptions()
                    .geodesic(true)
                    .width(4)
                    .color(getResources().getColor(R.color.colorPrimary));
        }
        // A visible polyline is reused and only its points replaced. Otherwise the points go into
        // the shared PolylineOptions with addAll, which appends to the points it already holds,
        // and a new polyline is added to the map.
        if (routePolyline != null && routePolyline.isVisible()) {
            routePolyline.setPoints(route);
        } else {
            polylineOptions.addAll(route);
            routePolyline = googleMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Sets the markers distance calculated directly and speed received from the database to the
     * marker as a snippet. Snippet will showed in the info window of the marker. The snippet has
     * three lines: speed, distance and estimated time of arrival.
     *
     * @param marker {@link Marker} to set snippet to marker info window.
     */
    void showMarkerInfo(Marker marker, boolean showInfoWindow) {
        String speedString;
        String formattedDistance;
        // The snippet is built only once per marker; later clicks reuse it, so speed and distance
        // in it keep the values from the first build.
        if (marker.getSnippet() == null) {
            Log.e(tag, "generateSnippet(): generating snippet of the marker");
            // snippet of the marker
            String markerSnippet;
            String dataFormat;
            double distance;
            long distanceSeconds;
            // check for cache stored data, otherwise compute the direct distance
            if (distanceCache.containsKey(marker)) {
                distance = distanceCache.get(marker);
                Log.e(tag, "directionAPI: YES: " + distance);

            } else {
                distance = com.google.maps.android.SphericalUtil.computeDistanceBetween(currentLocation,
                        marker.getPosition());
                Log.e(tag, "directionAPI: NO: " + distance);
            }
            Log.e(tag, "mapMarkers.get(marker): " + markerTransportIds.get(marker));
            Log.e(tag, "allTransports.size(): " + String.valueOf(allTransports.size()));
            // database speed to string of 1 decimal place
            double speed = allTransports.get(markerTransportIds.get(marker)).getSpeed();
            speedString = new DecimalFormat("##.#").format(speed) + " m/sec";
            // if speed is less than one forcefully set to 1 as it might be a mistake
            if (speed < 1.0) {
                speed = 1;
            }
            // database distance to string as KM if greater than 1000 m, else place as M
            if (distance > 1000) {
                double km = distance / 1000;
                formattedDistance = new DecimalFormat("##.#").format(km) + " km";
            } else {
                formattedDistance = new DecimalFormat("##.#").format(distance) + " m";
            }
            // Estimated Time of Arrival
            // calculated distance (in metres) divided by actual speed of the transport
            distanceSeconds = (long) (distance / speed);
            // add these information to the snippet
            dataFormat = "SPEED: %s\nDISTANCE: %s\nETA: %2d h %2d m";
            // Minutes are total minutes less whole hours in minutes, e.g. 3725 s gives 1 h and 62
            // - 60 = 2 m. Locale.ENGLISH keeps the digits and the decimal format the same on every
            // device locale.
            markerSnippet = String.format(Locale.ENGLISH, dataFormat,
                    speedString, formattedDistance,
                    TimeUnit.SECONDS.toHours(distanceSeconds),
                    TimeUnit.SECONDS.toMinutes(distanceSeconds) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.SECONDS.toHours(distanceSeconds)));
            // set the final generated snippet to marker
            marker.setSnippet(markerSnippet);
            // show marker info window if the showInfoWindow flag is true
            if (showInfoWindow) {
                marker.showInfoWindow();
            }
        }
        // show marker info window if the showInfoWindow flag is true
        if (showInfoWindow) {
            marker.showInfoWindow();
        }
        // request direction api to get polyline path between tracked transport and current location
        if (suppressDirections) {
            suppressDirections = false;
        } else {
            // check showInfoWindow flag for requesting directions
            if (showInfoWindow) {
                requestDirections(marker);
            }
        }
    }

    void runSharingProcess(Transport transport) {
        // A null transport is ignored and the UI stays in its current mode.
        if (transport == null) {
            Log.e(tag, "runSharingProcess: the Transport object is null!");
            return;
        }
        updateUI(modeSharingLoading);
        // check for last active transport's status in the firebase
        firestore.collection(SessionShareCurrent.COLLECTION_NAME)
                .whereEqualTo(SessionShareCurrent.FIELD_USER_ID, user.getUid())
                .get()
                .addOnCompleteListener(new TransportSharingStartListener(this, transport));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e(tag, "onMarkerClick: inside");
        // A second tap on the user marker only reopens its info window and skips tracking
        // and directions.
        if (userMarker != null) {
            if (marker.equals(userMarker)) {
                marker.showInfoWindow();
                return true;
            }
        }
        // update the last selected marker
        selectedMarker = marker;
        // get Transport id from the map
        final String transportId = markerTransportIds.get(marker);
        // Tracking restarts only when nothing is tracked or a different transport is tapped, so
        // tapping the tracked marker again keeps the running update loop. The old loop is always
        // stopped before the new one starts so two runnables never post at once.
        if (trackedTransport == null) {
            stopTrackingUpdate();
            // The tapped marker must be in markerTransportIds and its id in allTransports,
            // otherwise setMarker is called on null.
            trackedTransport = allTransports.get(transportId);
            trackedTransport.setMarker(marker);
            startTrackingUpdate();
        } else if (!trackedTransport.equals(allTransports.get(transportId))) {
            Log.e(tag, "onMarkerClick: Start tracking.");
            stopTrackingUpdate();
            trackedTransport = allTransports.get(transportId);
            trackedTransport.setMarker(marker);
            startTrackingUpdate();
        }
        // generate snippet text and draw polyline, show info window
        showMarkerInfo(marker, true);
        // Returning true consumes the click so the map does not also centre the camera or open the
        // default info window.
        return true;
    }

    // navigation view selection event
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intent;
        switch (item.getItemId()) {
            // Educational is the current screen, so choosing it again only leaves it checked.
            case R.id.navigation_educational:
                // do nothing here but send back true
                return true;

            case R.id.navigation_public:
                Toast.makeText(context, getString(R.string.edu_coming_soon), Toast.LENGTH_LONG).show();
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.navigation_company:
                Toast.makeText(context, getString(R.string.edu_coming_soon), Toast.LENGTH_LONG).show();
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.navigation_private:
                // These two literals never match, so this branch always shows the coming-soon
                // message.
                if ("release".equals("staging")) {
                    intent = new Intent(MainActivity.this, PrivateActivity.class);
                    startActivity(intent);
                } else {
                    // close the navigation drawer
                    Toast.makeText(context, getString(R.string.edu_coming_soon), Toast.LENGTH_LONG).show();
                    drawerLayout.closeDrawer(Gravity.START);
                }
                break;

            case R.id.nav_profile:
                intent = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(intent);
                // close the navigation drawer
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.nav_share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String subject = getString(R.string.app_name);
                String sharingCaption = "Check out Locafie: https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, sharingCaption);
                startActivity(Intent.createChooser(intent, "Share Locafie"));
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.nav_rate_us:
                Toast.makeText(context, getString(R.string.edu_give_us_rating), Toast.LENGTH_LONG).show();
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.url_market)));
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.nav_report:
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("message/rfc822");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.dev_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "[Locafie] Report");
                String body =
                        "\n\n\n\n" +
                                "--------------------------------\n" +
                                "Don't remove below information.\n\n" +
                                "Device Model: " + Build.MODEL + "(" + Build.MANUFACTURER + ")" + "\n" +
                                "Android Version: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
                intent.putExtra(Intent.EXTRA_TEXT, body);
                // ACTION_SENDTO with mailto: throws when no app handles mail; the toast replaces
                // the crash.
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.edu_send_mail)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, getString(R.string.edu_no_email_client), Toast.LENGTH_SHORT).show();
                }
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.nav_about_us:
                intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.nav_settings:
                intent = new Intent(MainActivity.this, PreferenceActivity.class);
                startActivityForResult(intent, requestSettings);
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.nav_contact_us:
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("message/rfc822");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.dev_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "[Locafie] Contact Us");
                String bodyMessage =
                        "\n\n\n\n" +
                                "--------------------------------\n" +
                                "Don't remove below information.\n\n" +
                                "Device Model: " + Build.MODEL + "(" + Build.MANUFACTURER + ")" + "\n" +
                                "Android Version: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
                intent.putExtra(Intent.EXTRA_TEXT, bodyMessage);
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.edu_send_mail)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, getString(R.string.edu_no_email_client), Toast.LENGTH_SHORT).show();
                }
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.nav_sign_out:
                // Sign out is refused while a transport is being shared, so the sharing service is
                // not left running for a signed-out user.
                if (PrefsHelper.getBoolean("share_transport_running", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(getString(R.string.edu_can_not_sign_out_title));
                    builder.setMessage(getString(R.string.edu_can_not_sign_out_message));
                    builder.setNegativeButton(getString(R.string.all_ok), new MainDialogNoOpListener(this));
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(getString(R.string.edu_sign_out_title));
                    builder.setMessage(getString(R.string.edu_sign_out_message));
                    builder.setPositiveButton(getString(R.string.edu_exit_locafie), new LogoutClickListener(this));
                    builder.setNegativeButton(getString(R.string.all_no), new MainDialogCancelListener(this));
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
        }

        // Items that break out of the switch return false so the drawer does not mark them
        // selected; only the educational item returns true and stays checked.
        return false;
    }
}
