/*
 * Phone-number entry screen whose send button is handled by VerifyPhoneClickListener, which
 * receives this activity.
 */
package com.pelterel.locafie;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AuthActivity extends AppCompatActivity {
    Button sendButton;
    EditText phoneNumberInput;
    TextView countryCodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        phoneNumberInput = findViewById(R.id.phone_number);
        phoneNumberInput.setText("");
        countryCodeText = findViewById(R.id.txtCountryCode);
        // Places the cursor at the end of the field's text, which is position 0 right after the
        // field was cleared.
        phoneNumberInput.setSelection(phoneNumberInput.getText().toString().length());
        sendButton = findViewById(R.id.send_btn);
        sendButton.setOnClickListener(new VerifyPhoneClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restored on every resume, so returning to this screen shows the button labelled next and
        // the input enabled, whatever state was left before.
        sendButton.setText(getString(R.string.all_next));
        sendButton.setEnabled(true);
        phoneNumberInput.setEnabled(true);
    }
}
