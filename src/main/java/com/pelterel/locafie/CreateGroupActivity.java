/*
 * Creates a group from a name, a unique id and a password entered on screen. Each input is checked
 * for emptiness, and then a Firestore query looks for groups already using the id. The query
 * result goes to GroupCreateListener together with the three values, and the chain ends in
 * CreateGroupCompleteListener, which either closes the screen with RESULT_OK or puts it back into
 * the idle state. setUiState switches both buttons between waiting and idle, so the create button
 * cannot be pressed again until some step resets it.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.Group;

/**
 * Creates a group: the unique id is checked in Firestore first, then the group and the owner's
 * membership are saved by the listener chain that starts with GroupCreateListener.
 */
public class CreateGroupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field so the listener chain can show toasts against this activity.
     */
    Context context;

    /* Buttons states */
    final int stateIdle = 1;
    /**
     * These are compile-time constants, which lets setUiState use them as switch labels;
     * CreateGroupCompleteListener passes stateIdle back after a failure.
     */
    final int stateLoading = 2;

    Button createButton;
    Button cancelButton;

    TextInputEditText nameInput;
    TextInputEditText uniqueIdInput;
    TextInputEditText passwordInput;

    FirebaseFirestore firestore;
    FirebaseAuth auth;
    FirebaseUser currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);

        this.context = this;

        // GroupMemberCreateListener reads the owner's profile from the prefs.
        PrefsHelper.init(getApplicationContext());

        this.firestore = FirebaseFirestore.getInstance();
        this.auth = FirebaseAuth.getInstance();
        // Read once here and not refreshed while the screen is open.
        this.currentUser = this.auth.getCurrentUser();

        this.nameInput = findViewById(R.id.editTextName);
        this.uniqueIdInput = findViewById(R.id.editTextUniqueId);
        this.passwordInput = findViewById(R.id.editTextPassword);

        this.createButton = findViewById(R.id.btnCreate);
        this.createButton.setOnClickListener(this);

        this.cancelButton = findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * Any value other than the two states leaves the UI as it is. Loading also clears all three
     * input errors, so an error left from an earlier attempt disappears while the check runs.
     */
    void setUiState(int state) {
        switch (state) {
            case stateIdle:
                this.createButton.setText(getString(R.string.grp_create));
                this.createButton.setEnabled(true);
                this.cancelButton.setEnabled(true);
                break;

            case stateLoading:
                this.createButton.setText(getString(R.string.all_wait));
                this.createButton.setEnabled(false);
                this.cancelButton.setEnabled(false);
                this.nameInput.setError(null);
                this.uniqueIdInput.setError(null);
                this.passwordInput.setError(null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreate:
                // Entered before validation so old errors are cleared; each failed check below
                // switches back to idle and then sets its own error.
                setUiState(stateLoading);

                String name = this.nameInput.getText().toString();
                // Lowercased, as JoinGroupActivity lowercases the id it looks up.
                String uniqueId = this.uniqueIdInput.getText().toString().toLowerCase();
                String password = this.passwordInput.getText().toString();

                // The checks run in the order name, id, password and stop at the first empty
                // input; with an empty name and an empty password, only the name error shows.
                if (name.isEmpty()) {
                    setUiState(stateIdle);
                    this.nameInput.setError("Group name is empty!");
                    return;
                }

                if (uniqueId.isEmpty()) {
                    setUiState(stateIdle);
                    this.uniqueIdInput.setError("Group Id is empty!");
                    return;
                }

                if (password.isEmpty()) {
                    setUiState(stateIdle);
                    this.passwordInput.setError("Password is empty!");
                    return;
                }

                /* The unique id must not be taken by another group */
                this.firestore.collection(Group.COLLECTION_NAME)
                        .whereEqualTo(Group.FIELD_UNIQUE_ID, uniqueId)
                        .get()
                        .addOnCompleteListener(new GroupCreateListener(this, name, uniqueId, password));
                // The screen stays in the loading state at this point and returns to idle only
                // when a later listener calls setUiState.
                break;

            case R.id.btnCancel:
                // Cancel is disabled while loading, so a creation that is running cannot be
                // cancelled from this button.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
