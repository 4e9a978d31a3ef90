// Stand-in for Cloud Firestore's EventListener (firebase-firestore): receives a listener's snapshots or its error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
