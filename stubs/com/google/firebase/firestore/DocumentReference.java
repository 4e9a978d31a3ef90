// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore): one document of the in-memory database,
// read, written whole (set), changed field by field (update, which fails with NOT_FOUND when the document is
// missing, as the real one does), deleted or listened to.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Reads and writes one document through FirebaseFirestore's read and write, answering each call
 * with a task from FirebaseFirestore.answer.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collectionPath + "/" + id;
    }

    public Task<DocumentSnapshot> get() {
        DocumentSnapshot snapshot = snapshot();
        return FirebaseFirestore.answer(() -> snapshot);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        if (data == null) throw new NullPointerException("Provided data must not be null.");
        Object fields = CustomClassMapper.convertToPlainJavaTypes(data);
        if (!(fields instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + data.getClass().getName());
        }
        firestore.write(collectionPath, id, (Map<String, Object>) fields);
        return FirebaseFirestore.answer(() -> null);
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        // An odd trailing argument is dropped here, where the real update throws
        // IllegalArgumentException when field names and values don't pair up.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(fields);
    }

    public Task<Void> update(Map<String, Object> data) {
        boolean found;
        synchronized (firestore) {
            Map<String, Object> fields = firestore.read(collectionPath, id);
            found = fields != null;
            if (found) {
                fields = new HashMap<>(fields);
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    // Each key becomes one top-level field, so "a.b" names a field with a dot in
                    // it, where the real update reads a dotted key as a path into nested maps.
                    fields.put(entry.getKey(), CustomClassMapper.convertToPlainJavaTypes(entry.getValue()));
                }
                firestore.write(collectionPath, id, fields);
            }
        }
        return FirebaseFirestore.answer(() -> {
            if (!found) {
                throw new FirebaseFirestoreException("No document to update: " + getPath(),
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
            return null;
        });
    }

    public Task<Void> delete() {
        firestore.write(collectionPath, id, null);
        return FirebaseFirestore.answer(() -> null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.watch(this::snapshot,
                (before, now) -> before != null && Objects.equals(before.data, now.data) ? null : now, listener);
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(id, firestore.read(collectionPath, id));
    }
}
