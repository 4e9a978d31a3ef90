// Stand-in for firebase-common's FirebaseTooManyRequestsException: a request refused for exceeding a quota.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String detailMessage) {
        super(detailMessage);
    }
}
