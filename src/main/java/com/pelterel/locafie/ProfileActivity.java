/*
 * Reads the signed-in user's document once in onCreate, and ProfileStatsListener fills the three
 * count views from the result. There is no live listener, so the counts stay as they were when the
 * screen opened.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelterel.locafie.models.User;

/**
 * The user's share, track and impression counts, read from the user's document.
 */
public class ProfileActivity extends AppCompatActivity {
    TextView shareCountView;
    TextView trackCountView;
    TextView impressionCountView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        context = this;

        shareCountView = findViewById(R.id.txtViewShare);
        trackCountView = findViewById(R.id.txtViewTrack);
        impressionCountView = findViewById(R.id.txtViewImpression);

        // Assumes a user is signed in; getCurrentUser() returns null otherwise.
        FirebaseFirestore.getInstance().collection(User.COLLECTION_NAME)
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .get().addOnCompleteListener(new ProfileStatsListener(this));
    }
}
