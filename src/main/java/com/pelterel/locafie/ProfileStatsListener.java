/*
 * Fills in the profile screen's share, track and impression counters from a fetched user document.
 * Each missing value falls back to zero, and a failed fetch shows a toast instead.
 */
package com.pelterel.locafie;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.pelterel.locafie.models.User;

class ProfileStatsListener implements OnCompleteListener<DocumentSnapshot> {

    final ProfileActivity activity;

    ProfileStatsListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            User user = task.getResult().toObject(User.class);
            // A user with no stored record yet has no counts, shown as zeros.
            if (user == null)
                user = new User();
            // Each counter is checked on its own, so a record holding only some fields shows those
            // values and zeros for the rest.
            if (user.getTotalShare() != null) {
                activity.shareCountView.setText(user.getTotalShare().toString());
            } else {
                activity.shareCountView.setText("0");
            }
            if (user.getTotalTrack() != null) {
                activity.trackCountView.setText(user.getTotalTrack().toString());
            } else {
                activity.trackCountView.setText("0");
            }
            if (user.getTotalImpression() != null) {
                // Shown with two decimals in the default locale, so 3.456 appears as 3.46, or 3,46
                // in a comma-decimal locale. The null branch uses the matching 0.00.
                activity.impressionCountView.setText(String.format("%.2f", user.getTotalImpression()));
            } else {
                activity.impressionCountView.setText("0.00");
            }
        } else {
            // On a failed fetch the counters keep whatever text they already had.
            Toast.makeText(activity.context, activity.getString(R.string.profile_sth_wrng), Toast.LENGTH_LONG).show();
        }
    }
}
