/*
 * Finishes a location preference save. On success it copies the six selected ids and names into
 * PrefsHelper, then returns RESULT_OK and closes the screen; on failure it re-enables the button
 * and shows a toast.
 */
package com.pelterel.locafie;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelterel.locafie.helpers.PrefsHelper;

class LocationSaveCompleteListener implements OnCompleteListener<Void> {
    final LocationSaveClickListener owner;

    LocationSaveCompleteListener(LocationSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Preferences are written only after the server has accepted the update, so the local
            // copy matches what was stored.
            PrefsHelper.putString("user_institute_id", owner.activity.selectedInstituteId);
            PrefsHelper.putString("user_route_id", owner.activity.selectedRouteId);
            PrefsHelper.putString("user_type_id", owner.activity.selectedTypeId);
            PrefsHelper.putString("user_institute_name", owner.activity.selectedInstituteName);
            PrefsHelper.putString("user_route_name", owner.activity.selectedRouteName);
            PrefsHelper.putString("user_type_name", owner.activity.selectedTypeName);

            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        } else {
            owner.button.setEnabled(true);
            // Restores the label that the click listener replaced with "Saving...".
            owner.button.setText("Update");
            Toast.makeText(owner.activity.context, owner.activity.getString(R.string.locationpreference_preference_update_failed), Toast.LENGTH_LONG).show();
        }
    }
}
