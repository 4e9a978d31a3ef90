package com.pelterel.locafie.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, made on first use from the application context.
 */
public class VolleySingleton {
    private static VolleySingleton instance;

    private RequestQueue requestQueue;

    private VolleySingleton() {
    }

    /**
     * The context is not used here. Only getRequestQueue reads it.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context keeps the queue from holding the screen that first asked for
            // it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
