/*
 * Lets the user add another user, found by username, to their trusted contacts through a chain of
 * Firestore callbacks. onClick checks the input and starts a username query handled by
 * UsernameLookupListener. That listener checks for an existing contact via
 * TrustedContactCheckListener, which writes the new contact via AddTrustedContactListener. The
 * listeners reach back into this activity for firestore, currentUser, context, tag and
 * setButtonsState, so these must stay package-visible. The buttons stay in the waiting state for
 * the whole chain; every failure or rejection path sets them back to enabled, and success finishes
 * the activity.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.User;

public class AddTrustedContactActivity extends AppCompatActivity implements View.OnClickListener {
    private Button addButton;
    private Button cancelButton;
    private TextInputEditText usernameInput;

    FirebaseFirestore firestore;
    private FirebaseAuth auth;
    /**
     * Signed-in user captured in onCreate; its uid becomes the owner side of the stored contact
     * and of the duplicate check.
     */
    FirebaseUser currentUser;
    Context context;

    final String tag = "AddTrustedContact";
    final int STATE_ENABLED = 1;
    final int STATE_WAITING = 2;

    @Override
    public void onClick(View v) {
        String username;

        switch (v.getId()) {
            case R.id.btnAdd: {
                setButtonsState(STATE_WAITING);

                // Lowercased before both the own-name check and the search, so typing "MyName"
                // compares and queries as "myname".
                username = usernameInput.getText().toString().toLowerCase();

                if (username.isEmpty()) {
                    setButtonsState(STATE_ENABLED);
                    Toast.makeText(context, getString(R.string.tc_username_empty), Toast.LENGTH_LONG)
                            .show();

                    return;
                }

                // Adding oneself is refused locally without a query; with no stored username the
                // default null never matches and the query runs.
                if (username.equals(PrefsHelper.getString("user_username", null))) {
                    setButtonsState(STATE_ENABLED);
                    Toast.makeText(context, getString(R.string.tc_can_not_add_own_username), Toast.LENGTH_LONG)
                            .show();

                    return;
                }

                firestore.collection(User.COLLECTION_NAME)
                        .whereEqualTo(User.FIELD_USERNAME, username)
                        .get()
                        .addOnCompleteListener(new UsernameLookupListener(this));

                break;
            }
            case R.id.btnCancel: {
                setResult(RESULT_CANCELED);
                finish();

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trusted_contact);

        context = this;

        PrefsHelper.init(getApplicationContext());

        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();

        usernameInput = findViewById(R.id.editTextUsername);
        usernameInput.setText("");
        addButton = findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
    }

    void setButtonsState(int state) {
        switch (state) {
            case STATE_ENABLED: {
                addButton.setText(getString(R.string.all_add));
                addButton.setEnabled(true);
                cancelButton.setEnabled(true);
                break;
            }
            case STATE_WAITING: {
                addButton.setText(getString(R.string.all_wait));
                addButton.setEnabled(false);
                cancelButton.setEnabled(false);
                break;
            }
        }
    }
}
