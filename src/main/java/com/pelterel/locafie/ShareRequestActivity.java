package com.pelterel.locafie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelterel.locafie.service.PvtOneToOneShareService;

/**
 * Asks the user whether the requester named in the extras may track this device. Accepting starts
 * the one-to-one share service with the same extras; either answer closes the screen.
 */
public class ShareRequestActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_request);

        TextView description = findViewById(R.id.txtViewDescription);
        // A missing extra is formatted as the text "null" in the message.
        description.setText(getString(R.string.share_request_message,
                getIntent().getStringExtra(PvtOneToOneShareService.EXTRA_FULL_NAME),
                getIntent().getStringExtra(PvtOneToOneShareService.EXTRA_USERNAME)));

        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnYes) {
            Intent serviceIntent = new Intent(this, PvtOneToOneShareService.class);
            // Every extra of this intent is copied, so the service gets the requester's data
            // exactly as it arrived here.
            serviceIntent.putExtras(getIntent());
            startService(serviceIntent);
        }
        // Either button closes the screen; only Yes starts the service.
        finish();
    }
}
