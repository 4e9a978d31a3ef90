/*
 * Fills the wizard's route spinner from a Firestore query result. Each document becomes a Route
 * carrying its document id, which is stored in the activity's route list and id list. The route
 * name goes into a string array backing the spinner adapter. Success hides the loading overlay;
 * failure shows the error dialog.
 */
package com.pelterel.locafie;

import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelterel.locafie.models.Route;

import java.util.ArrayList;

class RouteListLoadListener implements OnCompleteListener<QuerySnapshot> {
    final WizardActivity activity;

    RouteListLoadListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            String[] routesArray = new String[task.getResult().size()];
            // On a reload both routes and routeIds are cleared, so the ids stay index-aligned with
            // the new spinner array; routeIds itself must already exist.
            if (activity.routes == null) {
                activity.routes = new ArrayList<>();
            } else {
                activity.routes.clear();
                activity.routeIds.clear();
            }
            int i = 0;
            for (QueryDocumentSnapshot document : task.getResult()) {
                Log.d("WizardActivity", document.getId() + " => " + document.getData());
                Route route = document.toObject(Route.class);
                route.setId(document.getId());
                activity.routes.add(route);

                String routeName = route.getRouteName();
                Log.e("WizardActivity", "The Route: " + routeName);
                // Names come from the mapped Route object, not the raw data map, so a missing name
                // yields null in the array.
                routesArray[i] = routeName;

                activity.routeIds.add(document.getId());
                i++;
            }
            ArrayAdapter<String> routeArrayAdapter = new ArrayAdapter<>(activity.context,
                    R.layout.simple_list_item_style_one, android.R.id.text1, routesArray);
            activity.routeSpinner.setAdapter(routeArrayAdapter);
            // Success hides the loading overlay here, whereas the institute loader leaves it up.
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            Log.d("WizardActivity", "spinnerInstitute: Error getting documents: ", task.getException());
            // The overlay stays up behind the retry dialog, which loads everything again.
            activity.errorDialogBuilder.show();
        }
    }
}
