package com.pelterel.locafie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Receives results from the group share service: 1 shows the sharing state, 2 (the first upload
 * failed and the service stopped) goes back to idle with a message, 3 shows the upload counter.
 */
class ShareServiceResultReceiver extends BroadcastReceiver {
    final PrivateFragment fragment;

    /**
     * The receiver writes to the fragment's views, so those views must exist while it is
     * registered.
     */
    ShareServiceResultReceiver(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast with no extras is ignored.
        if (bundle == null) return;

        // A missing "service_result" reads as 0 and falls to default, which does nothing.
        switch (bundle.getInt("service_result")) {
            case 1:
                fragment.setState(fragment.STATE_SHARING);
                break;
            case 2:
                fragment.stopSharing();
                Toast.makeText(fragment.context, R.string.pvt_sharing_failed, Toast.LENGTH_LONG).show();
                break;
            case 3:
                // A missing counter is shown as 0.
                fragment.counterText.setText(String.valueOf(bundle.getInt("service_counter")));
                break;
            default:
                break;
        }
    }
}
