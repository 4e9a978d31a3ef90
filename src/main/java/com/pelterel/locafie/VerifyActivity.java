/*
 * Verifies a phone number with an SMS code through Firebase phone auth, then sends the signed-in
 * user on to WizardActivity. onCreate wires six single-character code fields and starts
 * verification. verifyPhoneNumber reports to a PhoneVerificationCallbacks built on this activity,
 * and sign-in results go to a SignInCompleteListener. A typed or auto-filled code becomes a
 * credential in signInWithCode. The static navigatingToWizard flag lets the wizard start at most
 * once per onCreate and silences sign-in failure redirects after that.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.pelterel.locafie.helpers.PrefsHelper;

import java.util.concurrent.TimeUnit;

/**
 * One instance serves as the click listener for both buttons and as the text watcher for all six
 * code fields.
 */
public class VerifyActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * Static, so it outlives this activity instance; each new verification screen clears it. Once
     * set, it suppresses that screen's later sign-in failure redirects and repeated wizard launches.
     */
    static boolean navigatingToWizard = false;

    /**
     * Bundle key under which verificationInProgress survives recreation.
     */
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";

    private FirebaseAuth auth;

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;

    /**
     * Set by startPhoneVerification and restored from saved state. onStart sends the verification
     * request again while it is true.
     */
    boolean verificationInProgress = false;
    /**
     * The id that a typed code is paired with in signInWithCode. While it is null,
     * handleCurrentUser keeps the screen in STATE_INITIALIZED.
     */
    String verificationId;
    /**
     * Passed to resendCode so that verifyPhoneNumber sends a new SMS.
     */
    PhoneAuthProvider.ForceResendingToken resendToken;

    /**
     * Field initializers run in order, so codeLength is 6 before codeFields is sized from it.
     * Changing it also requires matching field lookups in onCreate and matching branches in
     * afterTextChanged.
     */
    private int codeLength = 6;

    private EditText[] codeFields = new EditText[codeLength];

    private Button verifyButton;
    Button resendButton;

    private TextView messageView;
    TextView countDownView;

    RelativeLayout contentLayout;

    Context context;

    String phoneNumber;

    /**
     * Concatenates the fields in order, and empty fields add nothing. With digits in only the
     * first three fields the result is a three-character code; with all fields empty it is "".
     */
    private String getEnteredCode() {
        StringBuilder buffer = new StringBuilder();
        for(int i=0; i<codeLength; i++){
            buffer.append(codeFields[i].getText().toString());
        }
        return buffer.toString();
    }

    /**
     * Writes one character per field and blanks the rest. For example, "1234" fills fields 0 to 3
     * and clears 4 and 5, and characters past the sixth are dropped. Each setText fires
     * afterTextChanged, so focus moves as the fields change.
     */
    private void fillCodeFields(String code) {
        int len = code.length();
        for(int i=0; i<codeLength; i++) {
            if (i < len)
                codeFields[i].setText("" + code.charAt(i));
            else
                codeFields[i].setText("");
        }
    }

    /**
     * The static flag makes this a one-shot until the next onCreate. The phone number is stored
     * under user_phone_number, the key WizardActivity reads it from, and clearing the task removes
     * this screen from the back stack.
     */
    private void goToWizard(){

        if(!navigatingToWizard) {
            navigatingToWizard = true;
            PrefsHelper.putString("user_phone_number", phoneNumber);

            Intent wizIntent = new Intent(this, WizardActivity.class);
            wizIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(wizIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset for this instance, because the static value may still be true from an earlier
        // verification screen.
        navigatingToWizard = false;

        // Restore instance state
        setContentView(R.layout.activity_verify);
        // Restored here because the framework calls onRestoreInstanceState only after onStart, and
        // onStart already reads verificationInProgress.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        // Must come before any PrefsHelper use, such as the write in goToWizard.
        PrefsHelper.init(getApplicationContext());

        phoneNumber = getIntent().getStringExtra("phone");

        context = this;

        contentLayout = findViewById(R.id.content);

        // Indices 0 to 5 must follow the on-screen order, because getEnteredCode, fillCodeFields
        // and the focus chain all depend on it.
        codeFields[0] = findViewById(R.id.verificationField1);
        codeFields[1] = findViewById(R.id.verificationField2);
        codeFields[2] = findViewById(R.id.verificationField3);
        codeFields[3] = findViewById(R.id.verificationField4);
        codeFields[4] = findViewById(R.id.verificationField5);
        codeFields[5] = findViewById(R.id.verificationField6);

        // The same watcher serves all six fields; afterTextChanged tells them apart by their
        // Editable instances.
        codeFields[0].addTextChangedListener(this);
        codeFields[1].addTextChangedListener(this);
        codeFields[2].addTextChangedListener(this);
        codeFields[3].addTextChangedListener(this);
        codeFields[4].addTextChangedListener(this);
        codeFields[5].addTextChangedListener(this);

        countDownView = findViewById(R.id.countDownTxtView);

        resendButton = findViewById(R.id.resendButton);
        resendButton.setOnClickListener(this);

        messageView = findViewById(R.id.messageView);

        verifyButton = findViewById(R.id.verifyButton);
        verifyButton.setOnClickListener(this);

        TextView verify_phone_tv = findViewById(R.id.verify_phone_textView);
        verify_phone_tv.setText("Verify " + phoneNumber);

        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance();

        // Initialize phone auth callbacks
        verificationCallbacks = new PhoneVerificationCallbacks(this);

        // Runs after verificationCallbacks is assigned, since verifyPhoneNumber receives them, and
        // it sets verificationInProgress to true.
        startPhoneVerification(phoneNumber);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        verificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, verificationInProgress);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = auth.getCurrentUser();
        // A user who is already signed in goes straight to the wizard through
        // STATE_SIGNIN_SUCCESS.
        handleCurrentUser(currentUser);

        // True after onCreate's startPhoneVerification or after a restored save, so each onStart
        // sends the request again for the same phoneNumber.
        if (verificationInProgress) {
            startPhoneVerification(phoneNumber);
        }
    }

    private void handleCurrentUser(FirebaseUser currentUser) {
        if (currentUser != null) {
            updateUI(STATE_SIGNIN_SUCCESS, currentUser);
        } else if (verificationId == null) {
            // Once a code was sent the fields stay open, so it can still be entered on return.
            showState(STATE_INITIALIZED);
        }
    }

    /**
     * Passes no credential, so STATE_VERIFY_SUCCESS reached this way fills no fields.
     */
    void showState(int state) {
        updateUI(state, auth.getCurrentUser(), null);
    }

    /**
     * Sends the same 60-second request as startPhoneVerification, plus the resend token, but
     * leaves verificationInProgress as it is.
     */
    private void resendCode(String phoneNumber,
                            PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                VerifyActivity.this,               // Activity (for callback binding)
                verificationCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }

    private void startPhoneVerification(String phoneNumber) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                VerifyActivity.this,               // Activity (for callback binding)
                verificationCallbacks);         // OnVerificationStateChangedCallbacks

        verificationInProgress = true;
    }

    /**
     * The listener is registered against this activity, so the Tasks API detaches it when the
     * activity stops.
     */
    void signInWithCredential(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new SignInCompleteListener(this));
    }

    /**
     * verificationId must come from a code that was sent, and the code is the concatenated field
     * text.
     */
    private void signInWithCode(String verificationId, String code)
    {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);

        signInWithCredential(credential);
    }

    /**
     * UI states that updateUI switches on. A value outside 1 to 6 matches no case and changes
     * nothing.
     */
    static final int STATE_INITIALIZED = 1;
    static final int STATE_CODE_SENT = 2;
    static final int STATE_VERIFY_FAILED = 3;
    static final int STATE_VERIFY_SUCCESS = 4;
    static final int STATE_SIGNIN_FAILED = 5;
    static final int STATE_SIGNIN_SUCCESS = 6;

    void updateUI(int uiState, FirebaseUser user) { updateUI(uiState, user, null); }
    void updateUI(int uiState, PhoneAuthCredential credential) {
        updateUI(uiState, null, credential);
    }

    private void updateUI(int uiState, FirebaseUser user, PhoneAuthCredential credential) {
        switch (uiState) {
            case STATE_INITIALIZED:
                // While waiting, both buttons and every code field stay disabled until
                // STATE_CODE_SENT enables them.
                messageView.setText("Wait a moment...");
                disableViews(resendButton, verifyButton);
                disableViewList(codeFields);
                break;
            case STATE_CODE_SENT:
                enableViews(resendButton, verifyButton);
                enableViewList(codeFields);
                messageView.setText("We have sent a verification code to your phone number.");
                break;
            case STATE_VERIFY_FAILED:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Invalid phone number!");
                builder.setNegativeButton("Ok", new VerificationFailedDialogListener(this));
                // The dialog cannot be cancelled, so leaving it requires the Ok button, which is
                // handled by VerificationFailedDialogListener.
                builder.setCancelable(false);
                builder.show();
                break;
            case STATE_VERIFY_SUCCESS:
                // Set the verification text based on the credential
                if (credential != null) {
                    if (credential.getSmsCode() != null) {
                        fillCodeFields(credential.getSmsCode());
                    } else {
                        Toast.makeText(context, "(instant validation)", Toast.LENGTH_LONG).show();
                    }
                }
                Toast.makeText(this, "Verification succeeded", Toast.LENGTH_LONG).show();
                break;
            case STATE_SIGNIN_FAILED:
                Log.e("VerifyActivity", "updateUI: Sign in (maybe) failed!");
                // Once goToWizard has set the flag, a failure report only logs, so a late failure
                // does not send the user back to AuthActivity.
                if(!navigatingToWizard) {
                    Log.e("VerifyActivity", "updateUI: Sign in (really) failed! Please retry!");
                    Toast.makeText(this, "Sign in failed! Please retry!", Toast.LENGTH_LONG).show();

                    Intent authIntent = new Intent(this, AuthActivity.class);
                    authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(authIntent);
                }
                break;
            case STATE_SIGNIN_SUCCESS:
                    Toast.makeText(this, "Verification succeeded", Toast.LENGTH_LONG).show();
                    // goToWizard's guard keeps a second success report from launching the wizard
                    // again.
                    goToWizard();
                break;
        }
    }

    private void enableViews(View... views) {
        for (View v : views) {
            v.setEnabled(true);
        }
    }

    /**
     * Array variants of the varargs helpers, used for codeFields.
     */
    void enableViewList(View[] views) {
        for (View v : views) {
            v.setEnabled(true);
        }
    }

    private void disableViews(View... views) {
        for (View v : views) {
            v.setEnabled(false);
        }
    }

    void disableViewList(View[] views) {
        for (View v : views) {
            v.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verifyButton:
                String smsCode = getEnteredCode();
                // Only an all-empty code is stopped here; a partly filled code passes and is sent
                // as it is.
                if (TextUtils.isEmpty(smsCode)) {
                    Snackbar.make(contentLayout, getString(R.string.verify_can_not_be_empty), Snackbar.LENGTH_LONG).show();
                    return;
                }

                signInWithCode(verificationId, smsCode);
                // The verify button stays disabled until a STATE_CODE_SENT update enables it
                // again.
                disableViews(verifyButton);
                break;
            case R.id.resendButton:
                resendCode(phoneNumber, resendToken);
                // Likewise, the resend button stays disabled until STATE_CODE_SENT enables it.
                disableViews(resendButton);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int before) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Moves focus between the code fields. A filled field passes focus to the next field and
     * selects its text, so the next digit replaces that text, and the filled field loses its pin
     * background. An emptied field gets bg_pin back and focus returns one field. Field 0 has no
     * previous field and field 5 has no next field, so focus stays put at the ends.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Comparing by identity with each field's Editable identifies which field changed.
        if(s == codeFields[0].getEditableText()){
            if(s.toString().equals("")){
                codeFields[0].setBackgroundResource(R.drawable.bg_pin);
            } else {
                codeFields[1].requestFocus();
                codeFields[1].selectAll();
                codeFields[0].setBackgroundResource(android.R.drawable.screen_background_light_transparent);
            }
        } else if(s == codeFields[1].getEditableText()){
            if(s.toString().equals("")){
                codeFields[1].setBackgroundResource(R.drawable.bg_pin);
                codeFields[0].requestFocus();
                codeFields[0].selectAll();
            } else {
                codeFields[2].requestFocus();
                codeFields[2].selectAll();
                codeFields[1].setBackgroundResource(android.R.drawable.screen_background_light_transparent);
            }
        } else if(s == codeFields[2].getEditableText()){
            if(s.toString().equals("")){
                codeFields[2].setBackgroundResource(R.drawable.bg_pin);
                codeFields[1].requestFocus();
                codeFields[1].selectAll();
            } else {
                codeFields[3].requestFocus();
                codeFields[3].selectAll();
                codeFields[2].setBackgroundResource(android.R.drawable.screen_background_light_transparent);
            }
        } else if(s == codeFields[3].getEditableText()){
            if(s.toString().equals("")){
                codeFields[3].setBackgroundResource(R.drawable.bg_pin);
                codeFields[2].requestFocus();
                codeFields[2].selectAll();
            } else {
                codeFields[4].requestFocus();
                codeFields[4].selectAll();
                codeFields[3].setBackgroundResource(android.R.drawable.screen_background_light_transparent);
            }
        } else if(s == codeFields[4].getEditableText()){
            if(s.toString().equals("")){
                codeFields[4].setBackgroundResource(R.drawable.bg_pin);
                codeFields[3].requestFocus();
                codeFields[3].selectAll();
            } else {
                codeFields[5].requestFocus();
                codeFields[5].selectAll();
                codeFields[4].setBackgroundResource(android.R.drawable.screen_background_light_transparent);
            }
        } else if(s == codeFields[5].getEditableText()) {
            if (s.toString().equals("")) {
                codeFields[5].setBackgroundResource(R.drawable.bg_pin);
                codeFields[4].requestFocus();
                codeFields[4].selectAll();
            } else {
                codeFields[5].setBackgroundResource(android.R.drawable.screen_background_light_transparent);
            }
        }
    }
}
