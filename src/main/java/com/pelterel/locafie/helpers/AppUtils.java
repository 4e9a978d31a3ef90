package com.pelterel.locafie.helpers;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.pelterel.locafie.R;

/**
 * Small static helpers shared by the screens and services.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Before API 23 permissions are granted at install; from 23 on both fine and coarse location
     * must be held, the same test the share services make.
     */
    public static boolean hasLocationPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static int dpToPx(float dp, Resources resources) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Goes from one bearing to the other the short way round, e.g. from 350 to 10 through 0, and
     * gives a result in [0, 360).
     */
    public static float interpolateAngle(float fraction, float from, float to) {
        float delta = ((to - from) % 360 + 540) % 360 - 180;
        float angle = (from + fraction * delta) % 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static String getVolleyErrorMessage(VolleyError error) {
        String message;
        if (error instanceof TimeoutError) {
            message = "Request timed out";
        } else if (error instanceof NoConnectionError) {
            message = "No internet connection";
        } else if (error instanceof AuthFailureError) {
            message = "Authentication failed";
        } else if (error instanceof ServerError) {
            message = "Server error";
        } else if (error instanceof NetworkError) {
            message = "Network error";
        } else if (error instanceof ParseError) {
            message = "Could not parse the response";
        } else {
            message = "Request failed: " + error.getMessage();
        }
        if (error.networkResponse != null) {
            message += " (HTTP " + error.networkResponse.statusCode + ")";
            if (error.networkResponse.data != null) {
                message += ": " + new String(error.networkResponse.data);
            }
        }
        return message;
    }

    /**
     * Notification channels exist from API 26; the share services post their ongoing
     * notification at low priority, so the channel is low importance.
     */
    public static void createNotificationChannel2(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * The first letters of up to max words, in capitals: "John Doe" gives "JD".
     */
    public static String getInitials(String name, int max) {
        StringBuilder initials = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (initials.length() == max) {
                break;
            }
            if (!word.isEmpty()) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }
}
