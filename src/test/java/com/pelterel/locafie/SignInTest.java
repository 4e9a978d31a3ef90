/*
 * Covers phone sign-in and provides shared steps for the other test classes. idle drains the main
 * looper, and assertStarted checks which activity an intent targets. openVerify and enterCode walk
 * through the number and code screens, and signIn chains them to return a signed-in uid. The code
 * to type always comes from PhoneAuthProvider.getCodeSentTo, so no test hard-codes it.
 */
package com.pelterel.locafie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelterel.locafie.helpers.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Phone sign-in: the number screen, the code screen, and the way on to the wizard. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The full number that typing 1700000000 on the number screen is expected to produce.
     */
    static final String PHONE = "+8801700000000";

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().terminate();
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now. Delayed work needs idleFor,
        // which the timing tests use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        // Compares by class name, so it works on any started intent that has a component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The code screen as the number screen opens it, once the code was sent. */
    static ActivityController<VerifyActivity> openVerify() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.phoneNumberInput.setText("1700000000");
        // Sending disables the button at once and starts the code screen with the full number in
        // the phone extra.
        auth.sendButton.performClick();
        assertFalse(auth.sendButton.isEnabled());
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(PHONE, next.getStringExtra("phone"));
        ActivityController<VerifyActivity> verify = Robolectric.buildActivity(VerifyActivity.class, next).setup();
        idle();
        return verify;
    }

    static void enterCode(VerifyActivity verify, String code) {
        // One field per digit. The code needs at least six characters, with character i going to
        // field i, otherwise substring throws. The verify click then submits the code.
        int[] fields = {R.id.verificationField1, R.id.verificationField2, R.id.verificationField3,
                R.id.verificationField4, R.id.verificationField5, R.id.verificationField6};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) verify.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        verify.findViewById(R.id.verifyButton).performClick();
        idle();
    }

    /** Signs in through the code screen; the wizard is what it opens. */
    static String signIn() {
        VerifyActivity verify = openVerify().get();
        enterCode(verify, PhoneAuthProvider.getCodeSentTo(PHONE));
        assertStarted(WizardActivity.class, shadowOf(verify).getNextStartedActivity());
        // The uid of the user the code signed in.
        return FirebaseAuth.getInstance().getUid();
    }

    @Test
    public void wrongCodeIsRefusedAndSendsBackToTheNumberScreen() {
        VerifyActivity verify = openVerify().get();
        // Picks a code that is sure to differ from the one sent: 000000, unless that is the code
        // sent, in which case 111111.
        String wrong = PhoneAuthProvider.getCodeSentTo(PHONE).equals("000000") ? "111111" : "000000";
        enterCode(verify, wrong);

        // A wrong code leaves no signed-in user and returns to the number screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertStarted(AuthActivity.class, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void rightCodeSignsInAndOpensTheWizard() {
        signIn();

        assertEquals(PHONE, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        assertEquals(PHONE, PrefsHelper.getString("user_phone_number", null));
    }

    @Test
    public void codeReadWhileAwayStillSignsInOnReturn() {
        ActivityController<VerifyActivity> screen = openVerify();
        String code = PhoneAuthProvider.getCodeSentTo(PHONE);
        // The screen stays stopped while 20 seconds of looper time pass, then comes back, and the
        // code read earlier must still sign in.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        screen.restart().resume();
        idle();
        enterCode(screen.get(), code);

        assertStarted(WizardActivity.class, shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(PHONE, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
    }

    @Test
    public void resendGivesANewCodeThatSignsIn() {
        VerifyActivity verify = openVerify().get();
        String firstId = verify.verificationId;
        // After 60 seconds of looper time the resend button is enabled. Resending replaces
        // verificationId, and only the newest code is entered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(verify.resendButton.isEnabled());
        verify.resendButton.performClick();
        idle();
        assertNotEquals(firstId, verify.verificationId);
        enterCode(verify, PhoneAuthProvider.getCodeSentTo(PHONE));

        assertEquals(PHONE, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        assertStarted(WizardActivity.class, shadowOf(verify).getNextStartedActivity());
    }
}
