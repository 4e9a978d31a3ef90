/*
 * Fills the route spinner from a Firestore query, replacing earlier routes and ids so repeated
 * loads don't pile up, then shows the form. The saved route is selected only on the first load,
 * tracked by activity.routePending. If the query fails, it shows a toast and finishes the
 * activity.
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
import com.pelterel.locafie.models.Route;

import java.util.ArrayList;

class RouteLoadListener implements OnCompleteListener<QuerySnapshot> {
    final LocationPreferenceActivity activity;

    RouteLoadListener(LocationPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // The array has one slot per document, filled in query order alongside routeIds.
            final String[] routeNames = new String[task.getResult().size()];
            if(activity.routes == null)
                activity.routes = new ArrayList<>();
            else {
                // routes and routeIds are emptied together, so positions in the new spinner match
                // positions in routeIds.
                activity.routes.clear();
                activity.routeIds.clear();
            }

            int i = 0;
            for (QueryDocumentSnapshot document : task.getResult()) {
                Log.d("LocationPreference", document.getId() + " => " + document.getData());

                Route route = document.toObject(Route.class);
                route.setId(document.getId());
                activity.routes.add(route);
                // Unlike the institute list, the label comes from the mapped Route object rather
                // than from the raw data.
                String routeName = route.getRouteName();
                Log.e("LocationPreference", "The Route: " + routeName);
                routeNames[i++] = routeName;
                activity.routeIds.add(document.getId());
            }

            ArrayAdapter<String> routeAdapter = new ArrayAdapter<>(activity.context, R.layout.simple_list_item_style_one, android.R.id.text1, routeNames);
            activity.routeSpinner.setAdapter(routeAdapter);
            activity.preferenceLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);

            // Restore the saved route only on the first load
            if(activity.routePending) {
                activity.routePending = false;
                // The flag stays false after this, so later loads leave the selection to the
                // spinner; indexOf returns -1 if the saved id is not among the loaded routes.
                activity.routeSpinner.setSelection(activity.routeIds.indexOf(activity.selectedRouteId));
            }
        } else {
            Log.d("LocationPreference", "spinnerInstitute: Error getting documents: ", task.getException());
            // The form can't be filled without the list, so the screen closes with a message.
            Toast.makeText(activity.context, activity.getString(R.string.join_grp_sth_wrng_chk_internet), Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
