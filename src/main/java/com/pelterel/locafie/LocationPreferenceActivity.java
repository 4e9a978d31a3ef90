/*
 * Lets the user pick an institute, a route and a transport type from three spinners, starting from
 * ids saved in preferences. onCreate restores those ids, wires the spinners and the save and
 * cancel buttons, then queries institutes ordered by name, with the result going to
 * InstituteLoadListener. Choosing an institute clears the dependent spinners. It then queries that
 * institute's route subcollection for RouteLoadListener and fills the type spinner from the
 * institute's transport type map. Parallel id lists map a spinner position back to a document id
 * or map key, and the selected fields hold the current choice for the listeners that receive this
 * activity.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.Institute;
import com.pelterel.locafie.models.Route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LocationPreferenceActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Context context;
    FirebaseFirestore firestore;

    LinearLayout preferenceLayout;
    LinearLayout loadingLayout;
    Spinner instituteSpinner;
    Spinner routeSpinner;
    Spinner typeSpinner;

    FirebaseAuth auth;
    FirebaseUser user;

    final String logTag = "LocationPreference";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_preference);

        // The helper is initialised before the getString calls below read from it.
        PrefsHelper.init(getApplicationContext());

        context = this;
        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        user = auth.getCurrentUser();

        // The second argument is the value returned when nothing was saved. The saved type id is
        // later used to preselect the type spinner.
        selectedInstituteId = PrefsHelper.getString("user_institute_id", "");
        selectedRouteId = PrefsHelper.getString("user_route_id", "");
        selectedTypeId = PrefsHelper.getString("user_type_id", "");

        Log.e(logTag, "selectedInstituteId: " + selectedInstituteId);
        Log.e(logTag, "selectedRouteId: " + selectedRouteId);
        Log.e(logTag, "selectedTypeId: " + selectedTypeId);

        preferenceLayout = findViewById(R.id.preferenceLayout);
        loadingLayout = findViewById(R.id.loadingLayout);

        instituteSpinner = findViewById(R.id.spinnerInstitute);
        // One listener serves all three spinners, and onItemSelected tells them apart by view id.
        instituteSpinner.setOnItemSelectedListener(this);
        routeSpinner = findViewById(R.id.spinnerRoute);
        routeSpinner.setOnItemSelectedListener(this);
        typeSpinner = findViewById(R.id.spinnerType);
        typeSpinner.setOnItemSelectedListener(this);

        Button btnUpdate = findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new LocationSaveClickListener(this, btnUpdate));
        Button btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new LocationCancelClickListener(this));

        loadInstitutes();
    }

    List<Institute> institutes;
    /**
     * onInstituteSelected indexes institutes and instituteIds with the same spinner position, so
     * both must stay aligned with the institute spinner's entries.
     */
    ArrayList<String> instituteIds = new ArrayList<>();

        void loadInstitutes() {
        // The form stays hidden behind the loading view while the query runs.
        preferenceLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        firestore.collection(Institute.COLLECTION_NAME)
                .orderBy(Institute.FIELD_NAME)
                .get()
                .addOnCompleteListener(new InstituteLoadListener(this));
    }

    List<Route> routes;
    ArrayList<String> routeIds = new ArrayList<>();

    ArrayList<String> typeIds = new ArrayList<>();

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each case stores the id at the chosen position and the shown label, which is read by
        // casting the row view to TextView.
        switch (parent.getId()) {
            case R.id.spinnerInstitute:
                onInstituteSelected(position, view);
                break;
            case R.id.spinnerRoute:
                selectedRouteId = routeIds.get(position);
                selectedRouteName = ((TextView) view).getText().toString();
                Log.e(logTag, "onItemSelected: spinnerRoute: " + selectedRouteId);
                break;
            case R.id.spinnerType:
                selectedTypeId = typeIds.get(position);
                selectedTypeName = ((TextView) view).getText().toString();
                Log.e(logTag, "onItemSelected: spinnerType: " + selectedTypeId);
                break;
            default:
        }
    }

    String selectedInstituteId;
    String selectedInstituteName;

    Map<String,String> transportTypes;

    boolean routePending = true;

    /**
     * Loads routes and rebuilds the type spinner for the institute at the given spinner position.
     */
    private void onInstituteSelected(int position, View view) {
        // With no row view there is no label to read, so the selection is ignored and the previous
        // choice stays.
        if(null == view)
            return;

        preferenceLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Clearing both adapters drops the previous institute's routes and types before the new
        // ones arrive.
        routeSpinner.setAdapter(null);
        typeSpinner.setAdapter(null);
        String instituteId = instituteIds.get(position);

        selectedInstituteId = instituteIds.get(position);
        selectedInstituteName = ((TextView) view).getText().toString();

        Log.e(logTag, "onItemSelected: selectedInstituteId: " + selectedInstituteId);

        // Routes live in a subcollection under the institute document, at institute collection,
        // institute id, route collection, ordered by origin.
        firestore.collection(Institute.COLLECTION_NAME + "/" + instituteId + "/" + Route.COLLECTION_NAME)
                .orderBy(Route.FIELD_ORIGIN)
                .get()
                .addOnCompleteListener(new RouteLoadListener(this));

        // Types come from the already loaded institute and are filled at once, while the routes
        // arrive later through the listener.
        transportTypes = institutes.get(position).getTransportTypes();
        typeIds.clear();
        Log.e(logTag,String.valueOf(transportTypes.size()));
        // Keys and labels are filled in the same loop, so spinner position i maps to
        // typeIds.get(i). For example, a map {a: Bus, b: Van} gives typeIds [a, b] and labels
        // [Bus, Van], in the map's iteration order.
        String[] transportTypeValues = new String[transportTypes.size()];

        int i = 0;
        for(Map.Entry<String, String> entry : transportTypes.entrySet()){
            typeIds.add(entry.getKey());
            transportTypeValues[i] = entry.getValue();
            i++;
        }
        ArrayAdapter<String> adapterSpinnerType =
                new ArrayAdapter<>(context, R.layout.simple_list_item_style_one, android.R.id.text1, transportTypeValues);
        typeSpinner.setAdapter(adapterSpinnerType);
        // Restores the saved type only on the first institute selection. Later institute changes
        // keep the adapter's default row.
        if(typeSelectionPending) {
            typeSelectionPending = false;
            typeSpinner.setSelection(typeIds.indexOf(selectedTypeId));
        }
    }

    /**
     * Starts true so that only the first institute selection restores the saved type.
     */
    boolean typeSelectionPending = true;

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    String selectedRouteId;
    String selectedRouteName;

    String selectedTypeId;
    String selectedTypeName;

}
