package com.pelterel.locafie;

import android.content.Intent;
import android.view.View;

/**
 * Sends the entered number, behind the country code, to the verification screen and leaves the
 * send controls waiting until the user comes back.
 */
class VerifyPhoneClickListener implements View.OnClickListener {
    final AuthActivity activity;

    VerifyPhoneClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed so that a number made only of spaces counts as empty.
        String number = activity.phoneNumberInput.getText().toString().trim();
        // An empty number would ask for a code for "+880" alone.
        if (number.equals("")) {
            activity.phoneNumberInput.setError("Phone number is required!");
            activity.phoneNumberInput.requestFocus();
            return;
        }
        // Disabled before the next screen starts, so a second tap cannot start another
        // verification.
        activity.sendButton.setEnabled(false);
        activity.sendButton.setText("Wait...");
        activity.phoneNumberInput.setEnabled(false);

        Intent intent = new Intent(activity, VerifyActivity.class);
        // The code is prefixed as shown, with no separator: "+880" and "1700000000" give
        // "+8801700000000".
        intent.putExtra("phone", activity.countryCodeText.getText().toString() + number);
        activity.startActivity(intent);
    }
}
