// Stand-in for firebase-auth's PhoneAuthProvider. It sends no SMS: a verification of a well-formed number
// (E.164 once spaces, dashes and brackets are dropped) issues a random six-digit code with a new verification id,
// reported to onCodeSent; the last code issued for a number is kept where a test reads it, getCodeSentTo(number).
// Asked again for a number whose unused code was issued within the timeout passed (on SystemClock's elapsed
// realtime), and with no resend token, it reports the same verification id and keeps the code; past the timeout,
// or with the token, it issues a new one. A malformed number fails verification. The callbacks run later on the
// main thread, as the real ones do.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Verification id, then {phone number, code}, until the code signs in. */
    private static final Map<String, String[]> verifications = new HashMap<>();
    private static final Map<String, String> codesSent = new HashMap<>();
    /** Phone number, then the verification id last issued for it. */
    private static final Map<String, String> lastIssued = new HashMap<>();
    /** Phone number, then when its last verification id was issued (SystemClock.elapsedRealtime()). */
    private static final Map<String, Long> issuedAt = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        String number = phoneNumber.replaceAll("[\\s()-]", "");
        if (!number.matches("\\+[1-9][0-9]{6,14}")) {
            TaskExecutors.MAIN_THREAD.execute(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        // Nothing here limits requests, so FirebaseTooManyRequestsException never arises, unlike
        // under Firebase's quota.
        long now = SystemClock.elapsedRealtime();
        String verificationId;
        synchronized (PhoneAuthProvider.class) {
            verificationId = lastIssued.get(number);
            if (token != null || !verifications.containsKey(verificationId)
                    || now - issuedAt.get(number) >= unit.toMillis(timeout)) {
                verificationId = UUID.randomUUID().toString();
                String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
                verifications.put(verificationId, new String[]{number, code});
                codesSent.put(number, code);
                lastIssued.put(number, verificationId);
                issuedAt.put(number, now);
            }
        }
        String sentId = verificationId;
        // Only onCodeSent is reported; onVerificationCompleted, which Firebase calls on instant
        // verification or auto-retrieval, never runs here.
        TaskExecutors.MAIN_THREAD.execute(() -> callbacks.onCodeSent(sentId, new ForceResendingToken()));
    }

    /** Stand-in only, for tests: the last code issued for the number (as written to verifyPhoneNumber), or null. */
    public static synchronized String getCodeSentTo(String phoneNumber) {
        return codesSent.get(phoneNumber.replaceAll("[\\s()-]", ""));
    }

    /** The number whose verification the credential's code answers rightly, which it uses up; else null. */
    static synchronized String verifiedPhoneNumber(PhoneAuthCredential credential) {
        String[] issued = verifications.get(credential.verificationId);
        if (issued == null || !issued[1].equals(credential.getSmsCode())) return null;
        verifications.remove(credential.verificationId);
        return issued[0];
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
