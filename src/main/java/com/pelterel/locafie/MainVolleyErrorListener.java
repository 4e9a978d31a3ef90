/*
 * Error callback for MainActivity's Volley requests. It only writes two log lines, the raw error
 * and the message AppUtils extracts from it, and does not change the screen.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelterel.locafie.helpers.AppUtils;

class MainVolleyErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    MainVolleyErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i("MainActivity", "onErrorResponse: " + error.toString());
        Log.i("MainActivity", "onErrorResponse: " + AppUtils.getVolleyErrorMessage(error));
    }
}
