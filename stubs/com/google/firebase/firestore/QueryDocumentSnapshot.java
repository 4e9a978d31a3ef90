// Stand-in for Cloud Firestore's QueryDocumentSnapshot (firebase-firestore): a document in a query's result,
// which always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
