/*
 * Opens AvatarActivity for a result. On RESULT_OK the avatar id is read from preferences and
 * written to the signed-in user's document. This screen then reports RESULT_OK to its own caller.
 */
package com.pelterel.locafie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.User;

/**
 * Settings: the avatar entry opens AvatarActivity; a chosen avatar is sent to the user's document,
 * and RESULT_OK tells the main screen to refresh its drawer header.
 */
public class PreferenceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Must match the code checked in onActivityResult, or the result is ignored.
     */
    private final int requestAvatar = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        // Has to run before onActivityResult reads the avatar preference.
        PrefsHelper.init(getApplicationContext());
        findViewById(R.id.btnChangeProImg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(this, AvatarActivity.class), requestAvatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestAvatar && resultCode == RESULT_OK) {
            // Reads the "user_profile_picture" preference, falling back to "avatar_1" when it is
            // unset, and assumes a user is signed in.
            FirebaseFirestore.getInstance().collection(User.COLLECTION_NAME)
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .update(User.FIELD_STATIC_AVATAR_ID, PrefsHelper.getString("user_profile_picture", "avatar_1"))
                    .addOnCompleteListener(new DataSendCompleteListener(this));
            // Set as soon as the update starts, not when it completes, so the caller refreshes
            // even if the write later fails.
            setResult(RESULT_OK);
        }
    }
}
