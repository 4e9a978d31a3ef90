// Stand-in for Cloud Firestore's SnapshotMetadata (firebase-firestore). The in-memory database has no cache:
// every snapshot comes from the database itself.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    SnapshotMetadata() {
    }

    public boolean isFromCache() {
        return false;
    }
}
