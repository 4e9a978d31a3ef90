// Stand-in for Cloud Firestore's Query (firebase-firestore): the documents of one collection of the in-memory
// database that have the wanted values (whereEqualTo), in the wanted order (orderBy, then by document id; a
// document lacking an ordered field is left out), read once (get) or kept live (addSnapshotListener).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore firestore;
    final String path;
    /** {field, value} pairs that a document must match. */
    private final List<Object[]> filters;
    /** {field, Direction} pairs, in order. */
    private final List<Object[]> orders;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters, List<Object[]> orders) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, CustomClassMapper.convertToPlainJavaTypes(value)});
        return new Query(firestore, path, more, orders);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[]{field, direction});
        return new Query(firestore, path, filters, more);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = run();
        return FirebaseFirestore.answer(() -> new QuerySnapshot(documents, DocumentChange.between(new ArrayList<>(), documents, order())));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.watch(this::run, (before, now) -> {
            List<DocumentChange> changes = DocumentChange.between(before == null ? new ArrayList<>() : before, now, order());
            return before != null && changes.isEmpty() ? null : new QuerySnapshot(now, changes);
        }, listener);
    }

    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> document : firestore.documents(path).entrySet()) {
                if (matches(document.getValue())) {
                    result.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
                }
            }
        }
        result.sort(order());
        return result;
    }

    private boolean matches(Map<String, Object> data) {
        for (Object[] filter : filters) {
            // The field name is used as one top-level key, whereas Firestore reads a dotted name
            // such as "a.b" as a path into nested maps.
            Object value = data.get((String) filter[0]);
            boolean equal = value instanceof Number && filter[1] instanceof Number
                    ? compare(value, filter[1]) == 0 : Objects.equals(value, filter[1]);
            if (!data.containsKey((String) filter[0]) || !equal) return false;
        }
        for (Object[] order : orders) {
            if (!data.containsKey((String) order[0])) return false;
        }
        return true;
    }

    private Comparator<DocumentSnapshot> order() {
        return (a, b) -> {
            Direction direction = Direction.ASCENDING;
            for (Object[] order : orders) {
                direction = (Direction) order[1];
                int c = compare(a.data.get((String) order[0]), b.data.get((String) order[0]));
                if (c != 0) return direction == Direction.ASCENDING ? c : -c;
            }
            int c = a.getId().compareTo(b.getId());
            return direction == Direction.ASCENDING ? c : -c;
        };
    }

    /** Firestore's order of values: null, booleans, numbers, dates, strings, then geopoints, lists, maps. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        int byType = Integer.compare(rank(a), rank(b));
        if (byType != 0 || a == null) return byType;
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        // A long and a double meet here as two doubles, so a long beyond 2^53 can compare equal to
        // a nearby double, where Firestore compares them exactly.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        // Lists and maps are not Comparable, so any two of them compare equal here, whereas
        // Firestore orders lists element by element and maps key by key.
        return a instanceof Comparable ? ((Comparable) a).compareTo(b) : 0;
    }

    private static int rank(Object value) {
        Class<?>[] types = {Boolean.class, Number.class, Date.class, String.class, GeoPoint.class, List.class, Map.class};
        for (int i = 0; i < types.length; i++) {
            if (types[i].isInstance(value)) return i + 1;
        }
        return value == null ? 0 : types.length + 1;
    }
}
