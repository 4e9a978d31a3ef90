/*
 * Shows a maintenance notice whose title and description come from Firebase Remote Config. The OK
 * button is handled by MaintenanceExitClickListener. The texts are read from the currently active
 * config values, and nothing here fetches new ones.
 */
package com.pelterel.locafie;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class MaintenanceActivity extends AppCompatActivity {

    FirebaseRemoteConfig remoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        remoteConfig = FirebaseRemoteConfig.getInstance();

        TextView txtViewTitle = findViewById(R.id.txtViewTitle);
        // A key with no value set yields the library's default string.
        txtViewTitle.setText(remoteConfig.getString("app_maintenance_title"));
        TextView txtViewDescription = findViewById(R.id.txtViewDescription);
        txtViewDescription.setText(remoteConfig.getString("app_maintenance_description"));

        View btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new MaintenanceExitClickListener(this));
    }
}
