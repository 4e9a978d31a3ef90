// Stand-in for firebase-auth's AuthResult: the user that a sign-in signed in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
