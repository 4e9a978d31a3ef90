package com.pelterel.locafie.helpers;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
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
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.pelterel.locafie.R;
import com.pelterel.locafie.models.User;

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
        // && binds tighter than ||, so this reads as: below M, or both permissions granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline. A connected network may still have no working
        // internet.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static int dpToPx(float dp, Resources resources) {
        // 16 dp at density 2.0 gives 32 px; the result is rounded, not truncated.
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    public static void hideKeyboard(Context context, View view) {
        // A null view has no window token, so there is nothing to hide the keyboard from.
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The id of the drawable with this name, e.g. "ic_avatar_1", or 0 when there is none.
     */
    public static int getDrawableId(String name) {
        try {
            // Reads the static field of that name from R.drawable. An unknown name throws and
            // gives 0, which is never a valid resource id.
            return R.drawable.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The id of the view with this name, e.g. "btn7", or 0 when there is none.
     */
    public static int getViewId(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * Draws the drawable at its own size into a bitmap, for a marker icon.
     */
    public static BitmapDescriptor toBitmapDescriptor(Drawable drawable) {
        // The drawable must have an intrinsic size: createBitmap throws for a width or height of 0
        // or less, which drawables with no own size report as -1.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Goes from one bearing to the other the short way round, e.g. from 350 to 10 through 0, and
     * gives a result in [0, 360).
     */
    public static float interpolateAngle(float fraction, float from, float to) {
        // delta is the signed shortest turn, in [-180, 180). From 350 to 10 it is 20, and from 10
        // to 350 it is -20. The +540 keeps the remainder positive, since Java's % keeps the sign
        // of the dividend.
        float delta = ((to - from) % 360 + 540) % 360 - 180;
        float angle = (from + fraction * delta) % 360;
        // % can leave a negative angle: from 10 to 350 at 0.75 gives 10 - 15 = -5, which becomes
        // 355.
        return angle < 0 ? angle + 360 : angle;
    }

    public static String getVolleyErrorMessage(VolleyError error) {
        String message;
        // NoConnectionError extends NetworkError, so it is tested before NetworkError; otherwise
        // it would read as a plain network error.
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
            // If the error has no message, this reads "Request failed: null".
            message = "Request failed: " + error.getMessage();
        }
        // When a response came back, its status and body are appended, e.g. "Server error (HTTP
        // 500): …". The body is decoded with the default charset.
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
    public static void createNotificationChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so calling
            // this on every start keeps a single channel.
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
        // Splitting on runs of whitespace after the trim means extra spaces make no empty words. A
        // blank name gives one empty word and so "". A null name throws.
        for (String word : name.trim().split("\\s+")) {
            // Checked before each append, so there are never more than max letters: "ada lovelace
            // byron" with max 2 gives "AL", and max 0 gives "".
            if (initials.length() == max) {
                break;
            }
            if (!word.isEmpty()) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }

    /**
     * The signed-in user as the sign-up wizard, the avatar screen and the messaging service stored
     * them in the preferences.
     */
    public static User getCurrentUser() {
        // A new object on each call, so changing it does not touch the preferences. Missing keys
        // give null, except the avatar, which falls back to "avatar_1" as on the settings screen.
        User user = new User();
        user.setId(PrefsHelper.getString("user_firebase_auth_id", null));
        user.setUsername(PrefsHelper.getString("user_username", null));
        user.setFullName(PrefsHelper.getString("user_full_name", null));
        user.setStaticAvatarId(PrefsHelper.getString("user_profile_picture", "avatar_1"));
        user.setFirebaseInstanceId(PrefsHelper.getString("user_firebase_instance_id", null));
        return user;
    }
}
