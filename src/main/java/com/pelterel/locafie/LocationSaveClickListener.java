/*
 * Saves the chosen institute, route and type ids and names onto the signed-in user's Firestore
 * document, with LocationSaveCompleteListener handling the result.
 */
package com.pelterel.locafie;

import android.view.View;
import android.widget.Button;

import com.pelterel.locafie.models.User;

import java.util.HashMap;
import java.util.Map;

class LocationSaveClickListener implements View.OnClickListener {
    final LocationPreferenceActivity activity;
    /**
     * The save button; it is disabled during the write and re-enabled by the completion listener
     * if the write fails.
     */
    final Button button;

    LocationSaveClickListener(LocationPreferenceActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Disabling the button first stops repeated taps from sending more updates while one is
        // pending.
        button.setEnabled(false);
        button.setText("Saving...");

        Map<String, Object> data = new HashMap<>();
        data.put(User.FIELD_INSTITUTE_ID, activity.selectedInstituteId);
        data.put(User.FIELD_INSTITUTE_NAME, activity.selectedInstituteName);

        data.put(User.FIELD_ROUTE_ID, activity.selectedRouteId);
        data.put(User.FIELD_ROUTE_NAME, activity.selectedRouteName);

        data.put(User.FIELD_TYPE_ID, activity.selectedTypeId);
        data.put(User.FIELD_TYPE_NAME, activity.selectedTypeName);

        // update() changes only these six fields and leaves the rest of the user document as it
        // was.
        activity.firestore.collection(User.COLLECTION_NAME).document(activity.user.getUid()).update(data).addOnCompleteListener(new LocationSaveCompleteListener(LocationSaveClickListener.this));
    }
}
