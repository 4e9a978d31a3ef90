package com.pelterel.locafie.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelterel.locafie.MainActivity;
import com.pelterel.locafie.helpers.AppUtils;

/**
 * Tells the main screen whether the network is up, on each connectivity change and when the Retry
 * button calls it with a null intent.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is never read, so the null intent from Retry is accepted. Any context other
        // than the MainActivity itself is ignored.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setNetworkAvailable(AppUtils.isNetworkAvailable(context));
        }
    }
}
