// Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore): a document of the in-memory database as it
// was when read; its fields come back as Firestore stores them, or mapped onto one of the app's classes.
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    /** The stored fields, never changed once stored; null when the document doesn't exist. */
    final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getData() {
        return (Map<String, Object>) CustomClassMapper.convertToPlainJavaTypes(data);
    }

    public Object get(String field) {
        // The field name is one top-level key here; the real get reads a dotted name as a nested
        // path.
        return data == null ? null : CustomClassMapper.convertToPlainJavaTypes(data.get(field));
    }

    public String getString(String field) {
        return get(field, String.class);
    }

    public Long getLong(String field) {
        Number value = get(field, Number.class);
        return value == null ? null : value.longValue();
    }

    public Double getDouble(String field) {
        Number value = get(field, Number.class);
        return value == null ? null : value.doubleValue();
    }

    public Boolean getBoolean(String field) {
        return get(field, Boolean.class);
    }

    public Date getDate(String field) {
        return get(field, Date.class);
    }

    public GeoPoint getGeoPoint(String field) {
        return get(field, GeoPoint.class);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : CustomClassMapper.convertToCustomClass(data, valueType);
    }

    private <T> T get(String field, Class<T> type) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }
}
