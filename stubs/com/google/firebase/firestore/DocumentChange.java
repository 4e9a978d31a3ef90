// Stand-in for Cloud Firestore's DocumentChange (firebase-firestore): one document added to, modified in or
// removed from a query's result, with its index before and after, counted as the real one counts them.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Works out the changes between two results of a query; for example, ordered by id, before [a, b,
 * c] and after [b, d] give REMOVED a (old index 0, leaving [b, c]), REMOVED c (old index 1,
 * leaving [b]) and ADDED d (new index 1).
 */
public class DocumentChange {
    public enum Type {
        ADDED, MODIFIED, REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;
    private final int oldIndex;
    private final int newIndex;

    private DocumentChange(QueryDocumentSnapshot document, Type type, int oldIndex, int newIndex) {
        this.document = document;
        this.type = type;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    public int getOldIndex() {
        return oldIndex;
    }

    public int getNewIndex() {
        return newIndex;
    }

    /**
     * The changes from one result of a query to the next: the removals, then the additions, then the
     * modifications, each applied in turn to the list that the indexes count in.
     */
    static List<DocumentChange> between(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after,
                                        Comparator<DocumentSnapshot> order) {
        Map<String, QueryDocumentSnapshot> old = new HashMap<>();
        Map<String, QueryDocumentSnapshot> now = new HashMap<>();
        for (QueryDocumentSnapshot document : before) old.put(document.getId(), document);
        for (QueryDocumentSnapshot document : after) now.put(document.getId(), document);
        List<QueryDocumentSnapshot> list = new ArrayList<>(before);
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : before) {
            if (!now.containsKey(document.getId())) {
                changes.add(new DocumentChange(document, Type.REMOVED, remove(list, document), -1));
            }
        }
        for (QueryDocumentSnapshot document : after) {
            if (!old.containsKey(document.getId())) {
                changes.add(new DocumentChange(document, Type.ADDED, -1, insert(list, document, order)));
            }
        }
        for (QueryDocumentSnapshot document : after) {
            QueryDocumentSnapshot previous = old.get(document.getId());
            if (previous != null && !Objects.equals(previous.data, document.data)) {
                int oldIndex = remove(list, previous);
                changes.add(new DocumentChange(document, Type.MODIFIED, oldIndex, insert(list, document, order)));
            }
        }
        return changes;
    }

    private static int remove(List<QueryDocumentSnapshot> list, DocumentSnapshot document) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(document.getId())) {
                list.remove(i);
                return i;
            }
        }
        return -1;
    }

    private static int insert(List<QueryDocumentSnapshot> list, QueryDocumentSnapshot document,
                              Comparator<DocumentSnapshot> order) {
        int i = 0;
        while (i < list.size() && order.compare(list.get(i), document) < 0) i++;
        list.add(i, document);
        return i;
    }
}
