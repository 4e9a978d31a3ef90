package com.pelterel.locafie;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.pelterel.locafie.helpers.AppUtils;

/**
 * Asks for the location permissions and for GPS, then opens the main screen. An airplane-mode
 * dialog covers the screen while the device is offline.
 */
public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;

    /**
     * The airplane-mode dialog, built by the receiver the first time it is needed.
     */
    AlertDialog dialog;

    AirplaneModeReceiver airplaneModeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        context = this;
        airplaneModeReceiver = new AirplaneModeReceiver(this);
        findViewById(R.id.btnGpsTurnOn).setOnClickListener(this);

        if (AppUtils.hasLocationPermission(context)) {
            checkLocationSettings();
        } else {
            // The request code is never checked in onRequestPermissionsResult. Only the current
            // permission state counts.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while in the foreground. Unregistering a receiver that was never
        // registered throws, so onResume and onPause must stay paired.
        registerReceiver(airplaneModeReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(airplaneModeReceiver);
    }

    /**
     * The GPS button asks again after the system dialog was declined.
     */
    @Override
    public void onClick(View v) {
        checkLocationSettings();
    }

    void checkLocationSettings() {
        // High accuracy needs GPS on. Until it is, the check fails and ResolvableFailureListener
        // can offer the system dialog.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.getSettingsClient(this)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build())
                .addOnSuccessListener(new PermissionSuccessListener(this))
                .addOnFailureListener(new ResolvableFailureListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles partial grants and a cancelled request alike by checking the permissions again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppUtils.hasLocationPermission(context)) {
            checkLocationSettings();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.permission_denied_title));
            builder.setMessage(getString(R.string.permission_denied_message));
            builder.setNegativeButton(getString(R.string.permission_exit), new PermissionDeniedFinishListener(this));
            // Not cancelable, so the exit button is the only way out.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Request code 1 is the system dialog that turns the location on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. updateStatus reads the real GPS state instead.
        if (requestCode == 1) {
            updateStatus();
        }
    }

    /**
     * Moves on to the main screen once GPS is on and the permissions are held: the test the main
     * screen makes before it sends the user here.
     */
    void updateStatus() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // If either check fails nothing happens, and the screen stays with its GPS button.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && AppUtils.hasLocationPermission(context)) {
            Intent intent = new Intent(this, MainActivity.class);
            // Clears the task so that going back from the main screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
