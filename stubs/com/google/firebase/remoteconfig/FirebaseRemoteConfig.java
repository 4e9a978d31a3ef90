// Stand-in for firebase-config's FirebaseRemoteConfig, whose servers can't be had here: there is nothing to fetch,
// so fetch and activate complete at once (later on the main thread, as the real ones do) with nothing new, and the
// getters return the defaults set, read from the defaults XML (<entry><key>..</key><value>..</value></entry>) as
// the real one reads it, or from a map; a key without a default gives "", 0 or false.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the defaults with the entries of the XML resource (read through the application's resources). */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> entries = new HashMap<>();
        try (XmlResourceParser xml = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = xml.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(xml.getName()) && key != null) entries.put(key, value == null ? "" : value);
                    if ("entry".equals(xml.getName())) key = value = null;
                    tag = null;
                }
            }
        } catch (Exception e) {
            // A bad resource fails the task and keeps the old defaults; the real one logs the
            // error and sets what it parsed.
            return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
                throw e;
            });
        }
        return setDefaults(entries);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> entries = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            // A byte[] value becomes its object string here; the real one reads it as UTF-8 text.
            entries.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return setDefaults(entries);
    }

    public Task<Void> fetch() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> null);
    }

    /** Nothing was fetched, so nothing new is activated: false, as the real one answers then. */
    public Task<Boolean> activate() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> false);
    }

    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    private Task<Void> setDefaults(Map<String, String> entries) {
        synchronized (this) {
            defaults = entries;
        }
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> null);
    }
}
