// Stand-in for firebase-auth's FirebaseUser: an account of the FirebaseAuth stand-in, one for each phone number.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The accounts are never changed or disabled, so reloading always succeeds, later on the main thread. */
    public Task<Void> reload() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> null);
    }
}
