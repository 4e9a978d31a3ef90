// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore, whose servers can't be had here): a small
// working database kept in memory by this instance. What is read is what was written through this API. Writes
// apply at once; tasks complete, and snapshot listeners hear of each change, later on the main thread, as the real
// ones do. terminate() drops the instance with its data and listeners, so the next getInstance() starts on an
// empty database (tests call it between tests).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.function.BiFunction;
import java.util.function.Supplier;

public class FirebaseFirestore {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseFirestore instance;

    /** Collection path, then document id (in id order), then the document's fields. */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Watch<?, ?>> watches = new ArrayList<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        int segments = collectionPath.split("/").length;
        if (segments % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + collectionPath + " has " + segments);
        }
        return new CollectionReference(this, collectionPath);
    }

    public Task<Void> terminate() {
        synchronized (FirebaseFirestore.class) {
            // The terminated instance still reads, writes and listens here; the real one throws
            // IllegalStateException once terminated.
            if (instance == this) instance = null;
        }
        synchronized (this) {
            watches.clear();
        }
        return answer(() -> null);
    }

    synchronized Map<String, Object> read(String collectionPath, String id) {
        return documents(collectionPath).get(id);
    }

    /** The collection's documents; the caller holds this instance's lock while it reads them. */
    synchronized TreeMap<String, Map<String, Object>> documents(String collectionPath) {
        return collections.computeIfAbsent(collectionPath, path -> new TreeMap<>());
    }

    /** Stores the document's fields (null deletes it) and tells every listener whose snapshot changes. */
    synchronized void write(String collectionPath, String id, Map<String, Object> fields) {
        if (fields == null) {
            documents(collectionPath).remove(id);
        } else {
            documents(collectionPath).put(id, fields);
        }
        for (Watch<?, ?> watch : watches) watch.refresh();
    }

    /** Listens from now on: the snapshot read now, then each one that the change function finds new. */
    <S, T> ListenerRegistration watch(Supplier<S> read, BiFunction<S, S, T> change, EventListener<T> listener) {
        Watch<S, T> watch = new Watch<>(read, change, listener);
        synchronized (this) {
            watches.add(watch);
            watch.refresh();
        }
        return watch;
    }

    /** A task that completes later on the main thread, with the callable's result or what it throws. */
    static <T> Task<T> answer(Callable<T> result) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, result);
    }

    static String autoId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return id.toString();
    }

    private final class Watch<S, T> implements ListenerRegistration {
        private final Supplier<S> read;
        /** The event from the previous snapshot (null before the first) to the new one, or null if none. */
        private final BiFunction<S, S, T> change;
        private final EventListener<T> listener;
        private S last;

        Watch(Supplier<S> read, BiFunction<S, S, T> change, EventListener<T> listener) {
            this.read = read;
            this.change = change;
            this.listener = listener;
        }

        void refresh() {
            S now = read.get();
            T event = change.apply(last, now);
            last = now;
            if (event != null) {
                TaskExecutors.MAIN_THREAD.execute(() -> {
                    // Listeners here only ever get snapshots, never an error; the real ones can
                    // get one, such as PERMISSION_DENIED.
                    if (isListening()) listener.onEvent(event, null);
                });
            }
        }

        private boolean isListening() {
            synchronized (FirebaseFirestore.this) {
                return watches.contains(this);
            }
        }

        @Override
        public void remove() {
            synchronized (FirebaseFirestore.this) {
                watches.remove(this);
            }
        }
    }
}
