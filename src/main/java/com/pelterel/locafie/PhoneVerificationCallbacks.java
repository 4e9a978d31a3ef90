/*
 * Relays phone verification events to VerifyActivity. Automatic completion signs in with the
 * credential, and a failure clears the in-progress flag and shows the failed state. When a code is
 * sent, it stores the verification id and resend token and starts a one-minute resend countdown.
 */
package com.pelterel.locafie;

import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    final VerifyActivity activity;

    PhoneVerificationCallbacks(VerifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        Log.d("VerifyActivity", "onVerificationCompleted:" + credential);

        // The flag is cleared before sign-in so the activity no longer treats verification as
        // running.
        activity.verificationInProgress = false;
        activity.updateUI(VerifyActivity.STATE_VERIFY_SUCCESS, credential);

        activity.signInWithCredential(credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        Log.w("VerifyActivity", "onVerificationFailed", e);

        activity.verificationInProgress = false;
        // The exception type only changes the log line; these two cases and every other end in the
        // same failed state.
        if (e instanceof FirebaseAuthInvalidCredentialsException)
            Log.e("VerifyActivity", "onVerificationFailed: (maybe) Invalid phone number!");
        else if (e instanceof FirebaseTooManyRequestsException)
            Log.e("VerifyActivity", "onVerificationFailed: Quota exceeded.");

        activity.showState(VerifyActivity.STATE_VERIFY_FAILED);
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        Log.d("VerifyActivity", "onCodeSent:" + verificationId);

        activity.verificationId = verificationId;
        activity.resendToken = token;
        // The timer runs for 60000 ms with 1000 ms ticks; each call starts a new timer that keeps
        // resend disabled until it finishes.
        new ResendCountdownTimer(this, 60000, 1000).start();

        activity.showState(VerifyActivity.STATE_CODE_SENT);
    }
}
