// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore): a collection of the in-memory
// database (a path such as "institutes/<id>/routes" names a subcollection), queried as a whole or as a Query.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>(), new ArrayList<>());
    }

    /** A new document with an id made up as the real one makes it: 20 letters and digits. */
    public DocumentReference document() {
        return document(FirebaseFirestore.autoId());
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null) throw new NullPointerException("Provided document path must not be null.");
        return new DocumentReference(firestore, path, documentPath);
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document();
        document.set(data);
        return FirebaseFirestore.answer(() -> document);
    }
}
