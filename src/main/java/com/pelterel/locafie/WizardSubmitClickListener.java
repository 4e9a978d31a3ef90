/*
 * Validates the wizard form on submit and starts the username uniqueness query. Submit is disabled
 * first and re-enabled on each early return. Once the query is sent, UsernameUniquenessListener
 * decides whether to re-enable it or submit.
 */
package com.pelterel.locafie;

import android.view.View;

import com.pelterel.locafie.models.User;

class WizardSubmitClickListener implements View.OnClickListener {
    final WizardActivity activity;

    WizardSubmitClickListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.disableSubmit();
        // Username is checked before full name, so only the first empty field gets an error, focus
        // and scroll.
        if (activity.usernameField.getText().toString().equals("")) {
            activity.usernameField.setError("Username is required!");
            activity.usernameField.requestFocus();
            activity.scrollView.post(new WizardScrollRunnable(WizardSubmitClickListener.this));
            activity.enableSubmit();
            return;
        }
        // Whitespace-only text is not empty, so it passes both checks.
        if (activity.fullNameField.getText().toString().equals("")) {
            activity.fullNameField.setError("Full Name is required!");
            activity.fullNameField.requestFocus();
            activity.scrollView.post(new ScrollToFullNameTask(WizardSubmitClickListener.this));
            activity.enableSubmit();
            return;
        }
        // The field is lowercased before the query, so "JohnD" is looked up as "johnd".
        activity.usernameField.setText(activity.usernameField.getText().toString().toLowerCase());
        // The query reads the field after lowercasing, so it matches on the same value now shown.
        activity.firestore.collection(User.COLLECTION_NAME)
                .whereEqualTo(User.FIELD_USERNAME, activity.usernameField.getText().toString())
                .get()
                .addOnCompleteListener(new UsernameUniquenessListener(WizardSubmitClickListener.this));
    }
}
