// Stand-in for Cloud Firestore's FirebaseFirestoreException (firebase-firestore): a failed call.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
