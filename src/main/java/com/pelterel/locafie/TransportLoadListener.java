/*
 * Loads transports into the main activity: a map keyed by upper-cased name, plus a list of the
 * same names that feeds the search field's autocomplete. On success it enables search unless
 * sharing is active; on failure it only shows a toast. transportsLoading is cleared on both paths.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Transport;

class TransportLoadListener implements OnCompleteListener<QuerySnapshot> {
    final MainActivity activity;

    TransportLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // Both collections are cleared first, so a reload replaces the entries instead of
            // appending to them.
            activity.availableTransports.clear();
            activity.transportNames.clear();
            for (QueryDocumentSnapshot document : task.getResult()) {
                Transport transport = document.toObject(Transport.class);
                transport.setTransportId(document.getId());

                // Upper-casing both the map key and the listed name lets a name picked from the
                // suggestions be looked up directly. Two names that differ only in case share one
                // key, and the later document wins.
                activity.availableTransports.put(transport.getTransportName().toUpperCase(), transport);
                activity.transportNames.add(((String) document.get(Transport.FIELD_TRANSPORT_NAME)).toUpperCase());
                Log.e("MainActivity", "Available Transport Name: " + ((String) document.get(Transport.FIELD_TRANSPORT_NAME)).toUpperCase() + " | Id: " + document.getId());
            }

            activity.searchAdapter = new ArrayAdapter<>(activity.context, android.R.layout.simple_dropdown_item_1line, activity.transportNames);
            activity.searchInput.setAdapter(activity.searchAdapter);
            // While isSharing is true, the field is made visible without being enabled.
            if (!activity.isSharing)
                activity.searchInput.setEnabled(true);
            activity.searchInput.setVisibility(View.VISIBLE);
            activity.searchLoadingIndicator.setVisibility(View.GONE);
        }else {
            Toast.makeText(activity.context, activity.getString(R.string.edu_transport_failed_check_internet), Toast.LENGTH_LONG).show();
        }
        activity.transportsLoading = false;
    }
}
