// Stand-in for firebase-auth's FirebaseAuth, a sign-in service that can't be had here: it keeps an account for
// each phone number that signs in (with a uid made up at its first sign-in) and the signed-in user, in memory,
// until signOut(). A credential signs in when its code is the one PhoneAuthProvider issued for its verification
// id; the task completes later on the main thread, as the real one does.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The signed-in user's uid, or null (the real one has it from its internal auth provider interface). */
    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Only phone credentials are handled; any other kind throws ClassCastException here,
        // unlike Firebase.
        String phoneNumber = PhoneAuthProvider.verifiedPhoneNumber((PhoneAuthCredential) credential);
        FirebaseUser user = null;
        if (phoneNumber != null) {
            synchronized (this) {
                user = accounts.computeIfAbsent(phoneNumber,
                        number -> new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), number));
                currentUser = user;
            }
        }
        FirebaseUser signedIn = user;
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            if (signedIn == null) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The sms verification code used to create the phone auth credential is invalid.");
            }
            return () -> signedIn;
        });
    }
}
