/*
 * Handles the result of signing in with a phone credential. Success passes the signed-in user to
 * VerifyActivity.updateUI with STATE_SIGNIN_SUCCESS; failure shows the sign-in-failed state.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;

class SignInCompleteListener implements OnCompleteListener<AuthResult> {

    final VerifyActivity activity;

    SignInCompleteListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("VerifyActivity", "signInWithCredential:success");

            // getResult is read only after isSuccessful, when the auth result carries the user.
            FirebaseUser user = task.getResult().getUser();
            activity.updateUI(VerifyActivity.STATE_SIGNIN_SUCCESS, user);
        } else {
            Log.w("VerifyActivity", "signInWithCredential:failure", task.getException());
            // Only a wrong-code exception gets the "Invalid code." snackbar; other failures go
            // straight to the failed state.
            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException)
                Snackbar.make(activity.contentLayout, "Invalid code.", Snackbar.LENGTH_LONG).show();
            activity.showState(VerifyActivity.STATE_SIGNIN_FAILED);
        }
    }
}
