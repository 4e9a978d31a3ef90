/*
 * Boots the app under Robolectric so a person can inspect the result. It loads
 * stubs/start-data.json into Firestore, starts SplashActivity, and follows each activity a screen
 * starts by building the next one from its intent, until a screen starts none. The visible texts
 * of that last screen are printed, and its decor view is drawn into a PNG under target.
 * fillFirestore, toMap and toValue turn the JSON into Firestore values, and collectTexts walks the
 * view tree.
 */
package com.pelterel.locafie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Starts the app the way a phone would, with Robolectric as its host: Firestore is filled from
 * stubs/start-data.json, the launcher activity runs its start, and the screen it reaches is
 * printed as text and saved to target/start-screen.png. Not a test (the test command skips it):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The file is read as UTF-8 and loaded before the first activity starts, so the screens
        // find the data when they first query.
        fillFirestore(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/start-data.json")), StandardCharsets.UTF_8)));

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent next;
        // Each started intent is built into an activity of the class it names and set up. The loop
        // ends when the current screen started nothing.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
            idle();
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }

        // The size comes from the decor view's layout, which the fixed w360dp-h640dp qualifiers
        // set. createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Files.createDirectories(Paths.get("target"));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is listed as it is. An empty EditText is listed by its hint in
            // brackets, so a hint of Name gives [Name].
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        // Children are visited in index order, depth first, so the texts come out in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes each document of the data file through the Firestore stand-in's own API. */
    private static void fillFirestore(JSONObject data) throws Exception {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Top-level keys are collection names. Each maps document ids to field objects, and
        // documents are written in JSONObject key order.
        for (Iterator<String> collections = data.keys(); collections.hasNext(); ) {
            String collection = collections.next();
            JSONObject documents = data.getJSONObject(collection);
            for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                String id = ids.next();
                firestore.collection(collection).document(id).set(toMap(documents.getJSONObject(id)));
            }
        }
        // Lets the queued write work run before the first activity starts.
        idle();
    }

    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // An object with exactly the keys latitude and longitude becomes a GeoPoint, such as
            // {latitude: 23.7, longitude: 90.4}. With a third key it stays a nested map.
            if (object.length() == 2 && object.has("latitude") && object.has("longitude")) {
                return new GeoPoint(object.getDouble("latitude"), object.getDouble("longitude"));
            }
            return toMap(object);
        }
        // Arrays become lists, converted element by element, so nested GeoPoints and maps are
        // converted too.
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // Strings, numbers, booleans and JSONObject.NULL pass through unchanged.
        return value;
    }
}
