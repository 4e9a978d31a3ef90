/*
 * Lets the user type a username to add to a group named by the launching intent, then starts an
 * asynchronous Firestore search for that user. onClick validates the input, switches the buttons
 * into a waiting state and hands the query result to MemberUsernameLookupListener. That listener
 * receives this activity and reads its package-visible fields. setButtonsState is the one place
 * that toggles the buttons between entry and waiting, and the early-exit checks restore entry mode
 * themselves before returning. Cancel returns RESULT_CANCELED.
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

public class AddGroupMemberActivity extends AppCompatActivity implements View.OnClickListener {
    private Button addButton;
    private Button cancelButton;
    private TextInputEditText usernameInput;

    FirebaseFirestore firestore;
    private FirebaseAuth auth;
    private FirebaseUser currentUser;
    Context context;

    /**
     * Group details copied from the intent extras group_id, group_name and group_unique_id; each
     * is null if the caller left that extra out.
     */
    String groupId;
    String groupName;
    String groupUniqueId;

    final String tag = "AddGroupMemberActivity";
    /**
     * Button states passed to setButtonsState; any other value leaves the buttons unchanged.
     */
    final int STATE_ENABLED = 1;
    private final int STATE_WAITING = 2;

    @Override
    public void onClick(View v) {
        String username;

        switch (v.getId()) {
            case R.id.btnAdd: {
                // Buttons are locked first so a second tap cannot start a parallel lookup while
                // this one runs.
                setButtonsState(STATE_WAITING);

                // Lowercased before both the own-name check and the search, so a typed "MyName" is
                // compared and queried as "myname".
                username = usernameInput.getText().toString().toLowerCase();

                if (username.isEmpty()) {
                    setButtonsState(STATE_ENABLED);
                    Toast.makeText(context, getString(R.string.tc_username_empty), Toast.LENGTH_LONG)
                            .show();

                    return;
                }

                // The stored own username defaults to null when absent; equals is then false and
                // the lookup goes ahead.
                if (username.equals(PrefsHelper.getString("user_username", null))) {
                    setButtonsState(STATE_ENABLED);
                    Toast.makeText(context, getString(R.string.tc_can_not_add_own_username), Toast.LENGTH_LONG)
                            .show();

                    return;
                }

                // The lookup is asynchronous. MemberUsernameLookupListener must restore the button
                // state on every path.
                firestore.collection(User.COLLECTION_NAME)
                        .whereEqualTo(User.FIELD_USERNAME, username)
                        .get()
                        .addOnCompleteListener(new MemberUsernameLookupListener(this));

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
        setContentView(R.layout.activity_add_group_member);

        context = this;

        // Initialised here so it is ready before any click reaches the PrefsHelper.getString call
        // in onClick.
        PrefsHelper.init(getApplicationContext());

        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        // Read once here and not refreshed; FirebaseAuth returns null when no one is signed in.
        currentUser = auth.getCurrentUser();

        groupId = getIntent().getStringExtra("group_id");
        groupName = getIntent().getStringExtra("group_name");
        groupUniqueId = getIntent().getStringExtra("group_unique_id");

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
