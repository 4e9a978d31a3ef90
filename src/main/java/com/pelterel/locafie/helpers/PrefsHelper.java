package com.pelterel.locafie.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file. Every screen and service calls init
 * before the first read or write.
 */
public final class PrefsHelper {
    private static final String PREFS_NAME = "locafie_prefs";

    /**
     * This stays null until init runs, and every accessor below throws NullPointerException before
     * that.
     */
    private static SharedPreferences prefs;

    private PrefsHelper() {
    }

    public static void init(Context context) {
        // The application context is used so that the static field holds no screen. Calling init
        // again returns the same file.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after this call
        // already sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * SharedPreferences has no double, so the value is kept as the bits of a long, without loss.
     */
    public static double getDouble(String key, double defValue) {
        // The default goes through the same bit conversion, so a missing key gives back defValue
        // exactly. For example, 1.0 is stored as the long 0x3FF0000000000000.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public static void putDouble(String key, double value) {
        // The key holds a long, so reading it with getInt or getString throws ClassCastException.
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }
}
