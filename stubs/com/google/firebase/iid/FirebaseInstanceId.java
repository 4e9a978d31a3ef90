// Stand-in for firebase-iid's FirebaseInstanceId, whose servers can't be had here: one instance id for this app
// install, with a token made of it, both made up at first use and kept; the task completes later on the main
// thread, as the real one does.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * New on each process start; the real id persists across app restarts.
     */
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private final String token = id + ":" + UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
