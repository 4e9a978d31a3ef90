/*
 * Runs a map screen where the signed-in user picks a group or trusted contact from a search box,
 * shares location with that group, and sees the group's members as markers. The host calls
 * onAttach, onCreate (Firebase, prefs, location callback), onCreateView (map, fused location
 * client, views) and then onResume, which registers the service result receiver, starts location
 * updates and restores the saved sharing state. setState switches the UI among idle, loading and
 * sharing, while the chosen group and sharing state are kept in PrefsHelper so a resumed screen
 * can pick up an unfinished share. Firestore queries and snapshot results go to helper listener
 * classes that receive this fragment, and fields that are not private stay reachable from them
 * within the package.
 */
package com.pelterel.locafie;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.maps.android.ui.IconGenerator;
import com.pelterel.locafie.custom.InfoWindowCustomAdapter;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.GroupMember;
import com.pelterel.locafie.models.TrustedContact;
import com.pelterel.locafie.service.PvtGroupShareService;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment registers itself as the map-ready, marker-click, search-item-click and view-click
 * listener in onMapReady and initViews, so those callbacks arrive here.
 */
public class PrivateFragment extends Fragment implements
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener {

    static String TAG = "PrivateFragment";

    private FirebaseAuth auth;

    private View mapView;
    private RelativeLayout container;
    LinearLayout loadingLayout;
    private LinearLayout workAroundFocusLayout;
    private LinearLayout appBarRightLayout;
    private LinearLayout sharingCtrlLayout;
    LinearLayout messageLayout;
    private LinearLayout noInternetLayout;
    TextView counterText;

    private FloatingActionButton zoomToViewAllButton;
    private FloatingActionButton myLocationButton;
    private FloatingActionButton stopSharingButton;

    private ImageView navToggle;
    AutoCompleteTextView searchView;
    private SpinKitView searchLoading;
    ArrayAdapter<String> searchAdapter;
    private TextView sharingStatus;
    private SpinKitView indicator;
    TextView messageText;

    /**
     * Value in dp, turned into pixels in zoomToViewAll before it is used as camera bounds padding.
     */
    private final int MAP_PADDING = 96;

    /**
     * Only STATE_IDLE, STATE_LOADING and STATE_SHARING have branches in setState, and the same
     * integers are stored under "pref_pvt_currently_sharing".
     */
    final int STATE_IDLE = 1;
    private final int STATE_LOADING = 2;
    final int STATE_SHARING = 3;
    private final int STATE_ALT = 4;
    private final int STATE_OTHER = 5;

    /**
     * Starts at 0, which matches no state constant, so the first setState call always runs its
     * branch.
     */
    int currentState;
    /**
     * Set only by setSearchLoading, and read by the idle branch of setState so the search box
     * stays disabled while results are loading.
     */
    private boolean isSearching;

    /**
     * Made when the fragment is constructed; stopSharing removes pendingRunnable from it.
     */
    Handler handler = new Handler();

    boolean isGroupSharing;
    /**
     * Keyed by the exact string shown in the search dropdown; onItemClick casts the value to
     * TrustedContact for entries starting with "@" and to GroupMember otherwise.
     */
    Map<String, Object> searchResultsByName = new HashMap<>();
    List<String> searchItems = new ArrayList<>();
    /**
     * zoomToViewAll reads each value's last location, so every entry needs one.
     */
    Map<String, GroupMember> groupMembers = new HashMap<>();
    /**
     * Together with markersByUserId this maps markers and user ids both ways, and every path that
     * clears one map also clears the other.
     */
    Map<Marker, String> markerUserIds =  new HashMap<>();
    Map<String, Marker> markersByUserId =  new HashMap<>();

    Context context;
    /**
     * Registered in onResume and unregistered in onPause, so the two calls must stay paired.
     */
    private BroadcastReceiver serviceResultReceiver =  new ShareServiceResultReceiver(this);

    /**
     * Assigned only by startSharingService, and stopSharingService does nothing while it is still
     * null.
     */
    private Intent serviceIntent;
    private OnFragmentInteractionListener listener;

    /**
     * At most one Firestore registration is kept, and it is removed before being replaced or when
     * sharing stops or the fragment pauses.
     */
    private ListenerRegistration groupListener;
    MaterialTapTargetPrompt hintView;

    FirebaseFirestore firestore;
    FirebaseUser currentUser;


    private FirebaseRemoteConfig remoteConfig;


    GoogleMap map;
    /**
     * Seeded from saved preferences in onCreate, with 0.0/0.0 when nothing was saved.
     */
    LatLng lastLatLng;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    /**
     * Keeps onResume from building and requesting a second set of location updates while one is
     * active.
     */
    private boolean isLocationUpdating;

    /**
     * listenGroupMembers reads its group id, so startGroupSharing must set it first.
     */
    private GroupMember currentGroup;
    /**
     * Gates updateMarkerIcon so only one bearing animation runs at a time, and this class only
     * ever sets it to true.
     */
    boolean isAnimating;
    Runnable pendingRunnable;

    public PrivateFragment() {
    }
    /**
     * Each of the three remote config values is parsed with Integer.valueOf, so an empty or
     * non-numeric value throws NumberFormatException before any request is made. It needs
     * fusedLocationClient from onCreateView and then starts updates at once.
     */
    private void createLocationRequest() {
        Log.e(TAG, "createLocationRequest: inside");

        locationRequest = new LocationRequest();
        locationRequest.setInterval(Integer.valueOf(remoteConfig.getString("pvt_location_update_interval_time_milli")));
        locationRequest.setFastestInterval(Integer.valueOf(remoteConfig.getString("pvt_location_update_fastest_interval_time_milli")));
        locationRequest.setSmallestDisplacement(Integer.valueOf(remoteConfig.getString("pvt_location_update_smallest_displacement")));
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        startLocationUpdates();
    }

    /**
     * Shows the search spinner and clears old results before the async query, so stale entries
     * never mix with new ones. The query fetches the current user's membership documents, which
     * needs a signed-in user.
     */
    private void initSearchViewElements() {
        Log.e(TAG, "initSearchViewElements: inside");

        setSearchLoading(true);
        searchResultsByName.clear();
        searchItems.clear();

        // load group results
        firestore.collection(GroupMember.COLLECTION_NAME)
                .whereEqualTo(GroupMember.FIELD_USER_ID, currentUser.getUid())
                .get()
                .addOnCompleteListener(new GroupsLoadListener(this));

    }


    void initLocationCallback() {
        locationCallback = new LocationUpdateCallback(this);
    }


    /**
     * Restores the last known position so zoomToViewAll has a point even before any location
     * update arrives.
     */
    private void loadLastLocation() {
        lastLatLng = new LatLng(PrefsHelper.getDouble("user_last_latitude", 0.0), PrefsHelper.getDouble("user_last_longitude", 0.0));
    }

    /**
     * Cancels the pending runnable and removes the Firestore listener before stopping the service
     * and going idle. It then clears the saved sharing preferences so the next onResume takes the
     * idle path, and removes every marker from the map.
     */
    final void stopSharing() {
        handler.removeCallbacks(pendingRunnable);
        removeGroupListener();
        stopSharingService();
        setState(STATE_IDLE);
        initSearchViewElements();
        PrefsHelper.putInt("pref_pvt_currently_sharing", STATE_IDLE);
        PrefsHelper.putString("pref_pvt_share_group_name", "");
        PrefsHelper.putString("pref_pvt_share_group_id", "");
        PrefsHelper.putString("pref_pvt_share_group_member_id", "");

        for(Map.Entry<Marker, String> marker : markerUserIds.entrySet()) {
            marker.getKey().remove();
        }

        markerUserIds.clear();
        markersByUserId.clear();
    }

    /**
     * Shows the loading overlay, removes markers only while group sharing, but always empties both
     * marker maps. Any earlier registration is removed first, so only one member listener for the
     * current group is active.
     */
    final void listenGroupMembers() {
        loadingLayout.setVisibility(View.VISIBLE);
        if(isGroupSharing) {
            for(Map.Entry<Marker, String> marker : markerUserIds.entrySet()) {
                marker.getKey().remove();
            }
        }

        markerUserIds.clear();
        markersByUserId.clear();

        if(groupListener != null) {
            groupListener.remove();
            groupListener = null;
        }
        groupListener = firestore.collection(GroupMember.COLLECTION_NAME)
                .whereEqualTo(GroupMember.FIELD_GROUP_ID, currentGroup.getGroupId())
                .addSnapshotListener(new GroupMembersListener(this));
    }


    /**
     * Group details are added as extras only when currentGroup is set; otherwise the service
     * starts without them.
     */
    final void startSharingService() {
        serviceIntent = new Intent(getActivity(), PvtGroupShareService.class);
        if(currentGroup != null) {
            serviceIntent.putExtra("current_group_name", currentGroup.getGroupName());
            serviceIntent.putExtra("current_group_id", currentGroup.getGroupId());
            serviceIntent.putExtra("current_group_member_id", currentGroup.getId());
        }
        getActivity().startService(serviceIntent);
    }

    /**
     * Does nothing without location permission. A null looper makes the fused client deliver
     * updates on the calling thread's looper. The one-off last-location fetch happens only when
     * the saved state is idle.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        Log.e(TAG, "startLocationUpdates: checkPermission(): inside");


        if(AppUtils.hasLocationPermission(context)) {
            Log.e(TAG, "startLocationUpdates: checkPermission(): true");
            isLocationUpdating = true;
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);

            if (PrefsHelper.getInt("pref_pvt_currently_sharing", STATE_IDLE) == STATE_IDLE) {
                fusedLocationClient.getLastLocation().addOnCompleteListener(new LastLocationCallback(this));
            }
        }
    }

    private void removeGroupListener() {
        if(groupListener != null) {
            groupListener.remove();
            groupListener = null;
        }
    }

    private void stopSharingService() {
        if(serviceIntent != null) {
            getActivity().stopService(serviceIntent);
        }
    }

    /**
     * Clears the flag so the next onResume will build and start a new request.
     */
    private void stopLocationUpdates() {
        Log.e(TAG, "stopLocationUpdates: inside");
        isLocationUpdating = false;
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }



    /**
     * The bounds start with the user's own position and then take in each member's last location,
     * so the camera frames everyone with MAP_PADDING dp of padding.
     */
    private void zoomToViewAll() {
        if(groupMembers != null && lastLatLng != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(lastLatLng);

            for (Map.Entry<String, GroupMember> entry : groupMembers.entrySet()) {
                GroupMember member = entry.getValue();
                builder.include(new LatLng(member.getLastLocation().getLatitude(), member.getLastLocation().getLongitude()));
            }

            int padding = AppUtils.dpToPx(MAP_PADDING, getResources());
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Undoes what onResume set up: location updates, the group listener and the receiver
     * registration.
     */
    @Override
    public void onPause() {
        super.onPause();

        stopLocationUpdates();
        removeGroupListener();

        getActivity().unregisterReceiver(serviceResultReceiver);
    }

    /**
     * Registers for broadcasts with the service action. If the saved state is STATE_LOADING, it
     * rebuilds a GroupMember from the saved name, group id and member id and restarts sharing; any
     * other saved value leads to idle and a fresh search load.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(serviceResultReceiver, new IntentFilter("com.pelterel.locafie.service.pvt_group_share_service"));

        if(!isLocationUpdating) {
            createLocationRequest();
        }

        if(PrefsHelper.getInt("pref_pvt_currently_sharing", STATE_IDLE) == STATE_LOADING) {
            setState(STATE_LOADING);

            GroupMember groupMember = new GroupMember();
            groupMember.setGroupName(PrefsHelper.getString("pref_pvt_share_group_name", ""));
            groupMember.setGroupId(PrefsHelper.getString("pref_pvt_share_group_id", ""));
            groupMember.setId(PrefsHelper.getString("pref_pvt_share_group_member_id", ""));
            startGroupSharing(groupMember);
        }
        else if(PrefsHelper.getInt("pref_pvt_currently_sharing", STATE_IDLE) != STATE_LOADING) {
            setState(STATE_IDLE);
            initSearchViewElements();
        }
    }

    /**
     * The stop button asks for confirmation in a dialog that cannot be cancelled, so only Yes
     * (stopSharing) or No closes it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBtnStopSharing:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Stop Sharing");
                builder.setMessage("Are sure you want to stop sharing?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", (dialog, which) -> this.stopSharing());
                builder.setNegativeButton("No", (dialog, which) -> {});
                builder.show();
                break;
        }
    }

    /**
     * The first character of the chosen entry picks its kind: "@" means a trusted contact to
     * track, anything else a group to join. Each entry must therefore be at least one character
     * long and present as a key in searchResultsByName.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(adapterView.getAdapter() == searchAdapter) {
            String item = searchAdapter.getItem(position);
            if(item.substring(0, 1).equals("@")) {
                TrustedContact trustedContact = (TrustedContact) searchResultsByName.get(item);
                Log.e(TAG, "onItemClick: " + trustedContact.getUserFullName() + " | " + trustedContact.getUserId());

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Track ― " + trustedContact.getUserFullName());
                builder.setMessage("Are you sure you want to track \"" + trustedContact.getUserFullName() + "\"?");
                builder.setPositiveButton("Yes", new SendTrackRequestListener(this, trustedContact));
                builder.setNegativeButton("No", new ClearSearchClickListener(this));
                builder.setCancelable(false);
                builder.show();


            } else {
                GroupMember groupMember = (GroupMember)  searchResultsByName.get(item);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Join to group share");
                builder.setMessage("Are you sure you want to join with the group \"" + groupMember.getGroupName() + "\" and share your location with them?");
                builder.setPositiveButton("Yes", new StartGroupSharingListener(this, groupMember));
                builder.setNegativeButton("No", new ClearSearchDialogListener(this));
                builder.setCancelable(false);
                builder.show();
            }
        }

    }

    /**
     * Swaps the search box and its spinner: while loading, the box is disabled and hidden and the
     * spinner shown, and the reverse when done.
     */
    void setSearchLoading(boolean isSearching) {

        this.isSearching = isSearching;

        if(isSearching) {
            searchView.setEnabled(false);
            searchView.setVisibility(View.GONE);
            searchLoading.setVisibility(View.VISIBLE);
        } else {
            searchView.setEnabled(true);
            searchView.setVisibility(View.VISIBLE);
            searchLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early when the state is unchanged, so repeated calls cause no repeated animations.
     * The button animations are chained: each step starts in the previous step's end callback, or
     * at once if nothing needed animating. For example, the idle branch hides zoom, my-location
     * and stop in turn and then shows my-location again. The map's own location dot is on only in
     * the idle state.
     */
    @SuppressLint("MissingPermission")
    void setState(int state) {
        if(currentState == state) {
            return;
        }

        currentState = state;
        switch (state) {

            case STATE_IDLE:
                searchView.setText("");
                searchView.setTextColor(Color.parseColor("#000000"));

                if(!isSearching) {
                    searchView.setEnabled(true);
                }

                sharingCtrlLayout.setVisibility(View.GONE);
                messageLayout.setVisibility(View.GONE);

                if(hintView != null) {
                    hintView.dismiss();
                    hintView = null;
                }

                animateHide(zoomToViewAllButton, hiddenView ->
                        animateHide(myLocationButton, hiddenView1 ->
                                animateHide(stopSharingButton, hiddenView2 ->
                                        animateShow(myLocationButton, null)
                                )
                        )
                );

                workAroundFocusLayout.requestFocus();
                if(map != null && AppUtils.hasLocationPermission(context))  {
                    map.setMyLocationEnabled(true);
                }

                break;

            case STATE_LOADING:
                searchView.setEnabled(false);
                // The group name must already be saved in preferences, which startGroupSharing and
                // onResume ensure before setting this state.
                searchView.setText(PrefsHelper.getString("pref_pvt_share_group_name", ""));
                searchLoading.setVisibility(View.GONE);

                sharingCtrlLayout.setVisibility(View.VISIBLE);
                sharingStatus.setText("LOADING");
                sharingStatus.setTextColor(ContextCompat.getColor(context, R.color.body_text_color));

                indicator.setColor(ContextCompat.getColor(context, R.color.body_text_color));

                workAroundFocusLayout.requestFocus();
                if(map != null && AppUtils.hasLocationPermission(context)) {
                    map.setMyLocationEnabled(false);
                }
                break;

            case STATE_SHARING:
                searchView.setEnabled(false);
                searchView.setText(PrefsHelper.getString("pref_pvt_share_group_name", ""));
                searchLoading.setVisibility(View.GONE);

                sharingCtrlLayout.setVisibility(View.VISIBLE);
                sharingStatus.setText("SHARING");
                sharingStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

                indicator.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

                animateHide(zoomToViewAllButton, hiddenView ->
                    animateHide(myLocationButton, hiddenView1 ->
                                animateShow(stopSharingButton, showView ->
                                    animateShow(myLocationButton, showView1 ->
                                        animateShow(zoomToViewAllButton, showView2 -> {
                                            // The stop-button hint is shown only the first time
                                            // sharing reaches this point, because the preference
                                            // flag is set right after.
                                            if(!PrefsHelper.getBoolean("pref_pvt_hint_showed_sharing_is_stop_btn", false)) {
                                                if(hintView == null) {
                                                    hintView = new MaterialTapTargetPrompt.Builder(this)
                                                            .setTarget(R.id.fabBtnStopSharing)
                                                            .setPrimaryText(getString(R.string.pvt_hint_title_btn_stop_sharing))
                                                            .setSecondaryText(getString(R.string.pvt_hint_desc_btn_stop_sharing))
                                                            .setBackgroundColour(getResources().getColor(R.color.colorPrimary))
                                                            .show();
                                                }
                                                PrefsHelper.putBoolean("pref_pvt_hint_showed_sharing_is_stop_btn", true);
                                            }
                                        })
                                    )
                                )
                        )
                );

                workAroundFocusLayout.requestFocus();

                if(map != null && AppUtils.hasLocationPermission(context)) {
                    map.setMyLocationEnabled(false);
                }
                break;
        }
    }




    public static PrivateFragment newInstance(String param1) {
        return new PrivateFragment();
    }

    /**
     * Clamps the bearing to 0..360 and picks one of 37 ten-degree icons by floor(bearing / 10).
     * For example, 125 gives 12.5, then index 12, the 120 icon. 360 gives index 36, which reuses
     * the 0 icon.
     */
    private Drawable getRotateDrawable(int bearing) {

        if(bearing < 0) {
            bearing = 0;
        }

        if(bearing > 360) {
            bearing = 360;
        }

        Log.e(TAG, "getRotateDrawable: " + bearing);

        int index = (int) Math.floor((bearing / 10F));
        int[] resources = new int[] {
                R.drawable.ic_marker_circle_1_0, //"0"
                R.drawable.ic_marker_circle_1_10, //10
                R.drawable.ic_marker_circle_1_20, //20
                R.drawable.ic_marker_circle_1_30, //30
                R.drawable.ic_marker_circle_1_40, //40
                R.drawable.ic_marker_circle_1_50, //50
                R.drawable.ic_marker_circle_1_60, //60
                R.drawable.ic_marker_circle_1_70, //70
                R.drawable.ic_marker_circle_1_80, //80
                R.drawable.ic_marker_circle_1_90, //90

                R.drawable.ic_marker_circle_1_100, //100
                R.drawable.ic_marker_circle_1_110, //110
                R.drawable.ic_marker_circle_1_120, //120
                R.drawable.ic_marker_circle_1_130, //130
                R.drawable.ic_marker_circle_1_140, //140
                R.drawable.ic_marker_circle_1_150, //150
                R.drawable.ic_marker_circle_1_160, //160
                R.drawable.ic_marker_circle_1_170, //170
                R.drawable.ic_marker_circle_1_180, //180
                R.drawable.ic_marker_circle_1_190, //190

                R.drawable.ic_marker_circle_1_200, //200
                R.drawable.ic_marker_circle_1_210, //210
                R.drawable.ic_marker_circle_1_220, //220
                R.drawable.ic_marker_circle_1_230, //230
                R.drawable.ic_marker_circle_1_240, //240
                R.drawable.ic_marker_circle_1_250, //250
                R.drawable.ic_marker_circle_1_260, //260
                R.drawable.ic_marker_circle_1_270, //270
                R.drawable.ic_marker_circle_1_280, //280
                R.drawable.ic_marker_circle_1_290, //290

                R.drawable.ic_marker_circle_1_300, //300
                R.drawable.ic_marker_circle_1_310, //310
                R.drawable.ic_marker_circle_1_320, //320
                R.drawable.ic_marker_circle_1_330, //330
                R.drawable.ic_marker_circle_1_340, //340
                R.drawable.ic_marker_circle_1_350, //350
                R.drawable.ic_marker_circle_1_0 //360
            };
        return ContextCompat.getDrawable(context, resources[index]);
    }

    /**
     * Keeps the host window's screen on for as long as the flag stays set. PrefsHelper is set up
     * before loadLastLocation reads from it. getCurrentUser returns null when no one is signed in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PrefsHelper.init(getActivity().getApplicationContext());
        context = getActivity();

        firestore = FirebaseFirestore.getInstance();
        auth  = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();

        remoteConfig = FirebaseRemoteConfig.getInstance();

        loadLastLocation();
        initLocationCallback();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The three floating buttons start GONE, so the first animateShow on each plays its zoom-in.
     * The nav toggle passes clicks to the host listener set in onAttach.
     */
    private void initViews(View view) {
        container = view.findViewById(R.id.container);
        loadingLayout = view.findViewById(R.id.loadingLayout);

        workAroundFocusLayout = view.findViewById(R.id.workAroundFocusLayout);
        workAroundFocusLayout.requestFocus();

        appBarRightLayout = view.findViewById(R.id.appBarRightLayout);
        sharingCtrlLayout = view.findViewById(R.id.sharingCtrlLayout);
        messageLayout = view.findViewById(R.id.messageLayout);
        messageLayout.setVisibility(View.GONE);
        noInternetLayout = view.findViewById(R.id.noInternetLayout);
        counterText = view.findViewById(R.id.txtViewCounter);
        zoomToViewAllButton = view.findViewById(R.id.fabBtnZoomToViewAll);
        zoomToViewAllButton.setVisibility(View.GONE);
        myLocationButton = view.findViewById(R.id.fabBtnMyLocation);
        myLocationButton.setVisibility(View.GONE);
        stopSharingButton = view.findViewById(R.id.fabBtnStopSharing);
        stopSharingButton.setVisibility(View.GONE);
        stopSharingButton.setOnClickListener(this);
        navToggle = view.findViewById(R.id.navToggle);
        navToggle.setOnClickListener(v -> listener.openDrawer());
        searchView = view.findViewById(R.id.txtViewSearch);
        searchView.setOnItemClickListener(this);
        searchLoading = view.findViewById(R.id.spinKitSearchLoading);
        sharingStatus = view.findViewById(R.id.txtSharingStatus);
        indicator = view.findViewById(R.id.spinKitIndicator);
        messageText = view.findViewById(R.id.txtMessage);
    }

    /**
     * The host must implement OnFragmentInteractionListener, or attaching throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * getMapAsync leads to onMapReady later. The fused location client is created here because
     * onResume, which runs afterwards, uses it through createLocationRequest.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private, container, false);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapView = mapFragment.getView();
        mapFragment.getMapAsync(this);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        initViews(view);
        return view;
    }

    /**
     * Plays a 150 ms zoom-in only when the target is GONE, making it visible as the animation
     * starts. Otherwise the callback runs at once with a null animator, so chained callbacks must
     * accept null.
     */
    private void animateShow(View target, YoYo.AnimatorCallback callback) {
        if(target.getVisibility() == View.GONE) {
            YoYo.with(Techniques.ZoomIn)
                    .duration(150)
                    .onStart(animator -> target.setVisibility(View.VISIBLE))
                    .onEnd(animator -> {
                        if(callback != null) {
                            callback.call(animator);
                        }
                    })
                    .playOn(target);
        } else {
            if(callback != null) {
                callback.call(null);
            }
        }
    }

    /**
     * Plays a 150 ms zoom-out only when the target is VISIBLE and sets it GONE at the end. Targets
     * already GONE or INVISIBLE skip straight to the callback with null.
     */
    private void animateHide(View target, YoYo.AnimatorCallback callback) {
        if(target.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.ZoomOut)
                    .duration(150)
                    .onEnd(animator -> {
                        target.setVisibility(View.GONE);
                        if(callback != null) {
                            callback.call(animator);
                        }
                    })
                    .playOn(target);
        } else {
            if(callback != null) {
                callback.call(null);
            }
        }
    }

    /**
     * The group details are saved before setState(STATE_LOADING) because that branch reads the
     * group name from preferences. Saving them also lets onResume rebuild the share. The member's
     * own document is then fetched by its id.
     */
    void startGroupSharing(GroupMember groupMember) {
        if(groupMember == null) {
            Log.e(TAG, "runGroupSharingProcess: The groupMember object is null");
            return;
        }

        PrefsHelper.putString("pref_pvt_share_group_name", groupMember.getGroupName());
        PrefsHelper.putString("pref_pvt_share_group_id", groupMember.getGroupId());
        PrefsHelper.putString("pref_pvt_share_group_member_id", groupMember.getId());

        isGroupSharing = true;
        currentGroup = groupMember;

        setState(STATE_LOADING);

        // fetch this member's document
        firestore.collection(GroupMember.COLLECTION_NAME)
                .document(groupMember.getId())
                .get()
                .addOnCompleteListener(new GroupLookupListener(this));
    }


    /**
     * The status dot is offline when the last update is more than 120000 ms old. For example, an
     * update 3 minutes ago gives 180000 ms, so the marker shows offline. The rotated arrow
     * drawable becomes the icon background, and the label comes from AppUtils.getInitials with a
     * limit of 2.
     */
    Bitmap createMarkerBitmap(String userName, float bearing, Date lastUpdate) {
        View marker;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        marker = inflater.inflate(R.layout.map_marker_layout_one, null);
        // updates older than two minutes are shown as offline
        if(new Date().getTime() - lastUpdate.getTime() > (1*60000*2)) {
            ((ImageView) marker.findViewById(R.id.imgView)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_marker_circle_1_offline));
        } else {
            ((ImageView) marker.findViewById(R.id.imgView)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_marker_circle_1_online));
        }


        IconGenerator iconFactory = new IconGenerator(context);
        iconFactory.setBackground((getRotateDrawable((int) bearing)));
        iconFactory.setContentView(marker);
        return iconFactory.makeIcon(AppUtils.getInitials(userName, 2));

    }

    /**
     * A final bearing of 0 sets the icon at once with no rotation. Otherwise a 1000 ms animation
     * from 0 to 1 passes the start and final bearings to MarkerIconAnimationListener. While
     * isAnimating is true, further calls with a nonzero bearing are dropped.
     */
    void updateMarkerIcon(Marker marker, float startBearing, float finalBearing, Date date) {
        if(finalBearing == 0) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(marker.getTitle(), 0, date)));
        } else {
            if(!isAnimating) {
                isAnimating = true;
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.addUpdateListener(new MarkerIconAnimationListener(this, startBearing, finalBearing, marker, date));
                valueAnimator.addListener(new MarkerAnimatorListener(this));
                valueAnimator.setDuration(1000);
                valueAnimator.start();
            }
        }
    }


    /**
     * The map's built-in location button and toolbar are turned off because the fragment's own
     * floating buttons take their place. Zoom is held between 5 and 25, and the button listeners
     * are attached only here, once the map exists.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        if(AppUtils.hasLocationPermission(context)) {
            map.setMyLocationEnabled(true);
        }

        LatLng sydney = new LatLng(-33.852, 151.211);
        googleMap.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));

        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setMaxZoomPreference(25.0F);
        map.setMinZoomPreference(5.0F);
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(new MapClickListener(this));
        map.setInfoWindowAdapter(new InfoWindowCustomAdapter(context));

        myLocationButton.setOnClickListener(new ShareRequestClickListener(this));

        zoomToViewAllButton.setOnClickListener(view -> this.zoomToViewAll());
    }

    /**
     * Returning true consumes the click, so the map does not move its camera. The info window
     * comes from the custom adapter set in onMapReady.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return true;
    }

    /**
     * The host activity implements this, and the nav toggle calls openDrawer on it.
     */
    public interface OnFragmentInteractionListener {
        void openDrawer();
    }
}
