/*
 * Collects a group unique id and password and checks that neither is empty. It then queries
 * Firestore for groups with that unique id and passes the result, along with the typed password,
 * to JoinGroupLookupListener. setButtonsState switches the join and cancel buttons between an idle
 * state and a loading state. The click handler enters loading before validation and returns to
 * idle on each early return, so an empty field does not leave the buttons disabled.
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

public class JoinGroupActivity extends AppCompatActivity implements View.OnClickListener {

    final String tag = "JoinGroupActivity";
    Context context;

    /* Buttons states */
    final int stateIdle = 1;
    /**
     * These constants are case labels in setButtonsState, which is why they are final compile-time
     * ints.
     */
    final int stateLoading = 2;

    /* All input fields and the buttons here */
    Button joinButton;
    Button cancelButton;

    TextInputEditText groupIdInput;
    TextInputEditText passwordInput;

    FirebaseFirestore firestore;
    FirebaseAuth auth;
    FirebaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);

        this.context = this;

        PrefsHelper.init(getApplicationContext());

        this.firestore = FirebaseFirestore.getInstance();
        this.auth = FirebaseAuth.getInstance();
        this.user = this.auth.getCurrentUser();

        this.groupIdInput = findViewById(R.id.editTextUniqueId);
        this.groupIdInput.setText("");
        this.passwordInput = findViewById(R.id.editTextPassword);
        this.passwordInput.setText("");

        // The join button uses the btnCreate id from the layout, and onClick matches on that same
        // id.
        this.joinButton = findViewById(R.id.btnCreate);
        this.joinButton.setOnClickListener(this);

        this.cancelButton = findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * Any value other than the two state constants is ignored and leaves the buttons unchanged.
     */
    void setButtonsState(int state) {
        switch (state) {
            case stateIdle:
                this.joinButton.setText(getString(R.string.all_add));
                this.joinButton.setEnabled(true);
                this.cancelButton.setEnabled(true);
                break;

            case stateLoading:
                this.joinButton.setText(getString(R.string.all_wait));
                this.joinButton.setEnabled(false);
                this.cancelButton.setEnabled(false);
                /* Error set also to blank */
                this.groupIdInput.setError(null);
                this.passwordInput.setError(null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreate:
                // Entering loading first also clears field errors left from an earlier attempt.
                setButtonsState(stateLoading);

                // The id is lowercased, so "MyGroup" is queried as "mygroup", while the password
                // is kept exactly as typed.
                String uniqueId = this.groupIdInput.getText().toString().toLowerCase();
                String password = this.passwordInput.getText().toString();

                // isEmpty only rejects zero-length text, so an id made only of spaces still goes
                // on to the lookup.
                if (uniqueId.isEmpty()) {
                    setButtonsState(stateIdle);
                    this.groupIdInput.setError("Group Id is empty!");
                    return;
                }

                if (password.isEmpty()) {
                    setButtonsState(stateIdle);
                    this.passwordInput.setError("Password is empty!");
                    return;
                }

                /* Looking up the group by its unique id */
                this.firestore.collection(Group.COLLECTION_NAME)
                        .whereEqualTo(Group.FIELD_UNIQUE_ID, uniqueId)
                        .get()
                        .addOnCompleteListener(new JoinGroupLookupListener(this, password));

                // After the query is sent, the buttons stay in loading, and nothing in this method
                // returns them to idle.
                break;

            case R.id.btnCancel:
                // Tells the calling activity that the join was cancelled before this screen
                // closes.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
