// Stand-in for firebase-messaging's RemoteMessage: a message read, as the real one reads it, from the extras of the
// intent that the platform delivers: the sender under "from", the data as every other string extra (less the
// reserved "google.*", "gcm.*", "message_type" and "collapse_key"), and a notification when "gcm.n.e" (or
// "gcm.notification.e") is "1", with its body under "gcm.n.body" (or "gcm.notification.body").
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        return "1".equals(notificationValue("e")) ? new Notification(notificationValue("body")) : null;
    }

    private String notificationValue(String key) {
        String value = bundle.getString("gcm.n." + key);
        return value != null ? value : bundle.getString("gcm.notification." + key);
    }

    /**
     * Only the body here; the real Notification also carries title, icon and more.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
