/*
 * Logs the outcome of a void task sent from the preference screen, with the task's exception
 * appended when it failed.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion handler for sending preference data; it logs whether the task succeeded.
 */
class DataSendCompleteListener implements OnCompleteListener<Void> {
    final PreferenceActivity activity;

    DataSendCompleteListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Both outcomes are logged at error level; getException() is read only on the failure
        // branch, so a success logs just "Success".
        Log.e("PreferenceActivity", "onComplete: Send data to server: " + (task.isSuccessful() ? "Success" : "Failed: " + task.getException()));
    }
}
