/*
 * Collects the profile of a newly verified user, saves it to Firestore, then hands over to
 * MainActivity. onCreate builds the form and calls checkInternetAndLoad, which either loads the
 * existing user document through WizardUserLoadListener or shows a retry dialog when offline.
 * Picking an institute fetches its routes and fills the type spinner from that institute's
 * transport types. The chosen ids and names are kept in fields, which submitProfile writes to
 * preferences and to the user document keyed by the Firebase uid.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelterel.locafie.helpers.AppUtils;
import com.pelterel.locafie.helpers.PrefsHelper;
import com.pelterel.locafie.models.Institute;
import com.pelterel.locafie.models.Route;
import com.pelterel.locafie.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WizardActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    final String TAG = "WizardActivity";

    /**
     * Current selections, set in onItemSelected and read by submitProfile and saveUserPrefs. They
     * are null until the matching spinner reports a selection.
     */
    String instituteId, routeId, typeId;
    String instituteName, routeName, typeName;

    Context context;

    ScrollView scrollView;
    TextInputEditText fullNameField;
    TextInputEditText emailField;
    Spinner instituteSpinner;
    Spinner routeSpinner;
    Spinner typeSpinner;
    EditText mobileNumberField, usernameField;
    Button submitButton;

    String phoneNumber;

    /**
     * Each list runs parallel to its spinner's items: position i in the spinner maps to index i in
     * the list.
     */
    ArrayList<String> instituteIds = new ArrayList<>();
    ArrayList<String> routeIds = new ArrayList<>();
    ArrayList<String> typeIds = new ArrayList<>();

    List<Institute> institutes;
    List<Route> routes;
    /**
     * Maps each type id to its display name.
     */
    Map<String, String> transportTypes;

    FirebaseAuth auth;
    FirebaseUser currentUser;
    FirebaseFirestore firestore;

    LinearLayout loadingLayout;
    RelativeLayout rootLayout;

    /**
     * Built once in onCreate. Each show() creates a new dialog from it, so checkInternetAndLoad
     * can show it again on every retry.
     */
    AlertDialog.Builder errorDialogBuilder;

    final void disableSubmit(){
        submitButton.setEnabled(false);
        submitButton.setText("Wait...");
    }

    final void enableSubmit(){
        submitButton.setEnabled(true);
        submitButton.setText("Let's Start!");
    }

    void checkInternetAndLoad(){
        // The loading overlay becomes visible in both branches. When offline, the dialog's Try
        // again button is handled by WizardDialogConfirmListener.
        loadingLayout.setVisibility(View.VISIBLE);
        if(AppUtils.isNetworkAvailable(context)){
            loadUserProfile();
        } else {
            errorDialogBuilder.show();
        }
    }

    void openMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task leaves MainActivity as the only screen in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    void loadInstitutes(){
        // Institutes arrive sorted by name, and InstituteListLoadListener handles the result.
        firestore.collection(Institute.COLLECTION_NAME).orderBy(Institute.FIELD_NAME).get().addOnCompleteListener(new InstituteListLoadListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);

        PrefsHelper.init(getApplicationContext());

        context = this;

        firestore = FirebaseFirestore.getInstance();
        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();

        scrollView = findViewById(R.id.scrollView);
        fullNameField = findViewById(R.id.editTextFullName);
        fullNameField.setText("");
        usernameField = findViewById(R.id.editTextUsername);
        usernameField.setText("");
        emailField = findViewById(R.id.editTextEmail);
        emailField.setText("");

        instituteSpinner = findViewById(R.id.spinnerInstitute);
        instituteSpinner.setOnItemSelectedListener(this);
        routeSpinner = findViewById(R.id.spinnerRoute);
        routeSpinner.setOnItemSelectedListener(this);
        typeSpinner = findViewById(R.id.spinnerType);
        typeSpinner.setOnItemSelectedListener(this);

        mobileNumberField = findViewById(R.id.editTextMobileNumber);

        loadingLayout = findViewById(R.id.loadingLayout);
        rootLayout = findViewById(R.id.parentRelative);

        // Written by VerifyActivity.goToWizard under the same key; the value is "-" if it was
        // never stored.
        phoneNumber = PrefsHelper.getString("user_phone_number", "-");

        mobileNumberField.setText(phoneNumber);

        submitButton = findViewById(R.id.buttonSubmit);
        submitButton.setOnClickListener(new WizardSubmitClickListener(this));

        errorDialogBuilder = new AlertDialog.Builder(context);
        errorDialogBuilder.setTitle(getString(R.string.wizard_internet_not_connected_title));
        errorDialogBuilder.setMessage(getString(R.string.wizard_internet_not_connected_message));
        errorDialogBuilder.setPositiveButton(getString(R.string.wizard_try_again), new WizardDialogConfirmListener(this));
        errorDialogBuilder.setCancelable(false);

        // Runs last, after the views and the dialog it uses exist.
        checkInternetAndLoad();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch(parent.getId()){
            case R.id.spinnerInstitute:

                loadingLayout.setVisibility(View.VISIBLE);

                // The old route and type lists are dropped before the new institute's data
                // arrives.
                routeSpinner.setAdapter(null);
                typeSpinner.setAdapter(null);

                instituteId = instituteIds.get(position);
                instituteName = ((TextView)view).getText().toString();
                // Fetch routes after selecting this
                firestore.collection(Institute.COLLECTION_NAME + "/" + instituteId + "/" + Route.COLLECTION_NAME)
                        .orderBy(Route.FIELD_ORIGIN)
                        .get().addOnCompleteListener(new RouteListLoadListener(this));

                // institutes must be parallel to instituteIds and to the spinner's positions.
                transportTypes = institutes.get(position).getTransportTypes();
                // Cleared so that ids from a previously chosen institute do not shift positions.
                typeIds.clear();

                Log.e(TAG, String.valueOf(transportTypes.size()));
                String[] typeNames = new String[transportTypes.size()];

                int typeIndex = 0;
                // typeIds and typeNames are filled in the map's iteration order, so they stay
                // aligned. For example, {a: Bus, b: Van} iterated in that order gives ids [a, b]
                // and names [Bus, Van], so choosing Van later selects id b.
                for(Map.Entry<String, String> entry : transportTypes.entrySet()){
                    typeIds.add(entry.getKey());
                    typeNames[typeIndex] = entry.getValue();
                    ++typeIndex;
                }

                ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(context, R.layout.simple_list_item_style_one, android.R.id.text1, typeNames);
                typeSpinner.setAdapter(typeAdapter);
                break;
            case R.id.spinnerRoute:
                routeId = routeIds.get(position);
                // The name is taken from the selected item view's text, not from a model object.
                routeName = ((TextView)view).getText().toString();
                break;
            case R.id.spinnerType:
                typeId = typeIds.get(position);
                typeName = ((TextView)view).getText().toString();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    void loadUserProfile(){
        // Needs a signed-in user: currentUser is read once in onCreate, and its uid keys the
        // document.
        firestore.collection(User.COLLECTION_NAME).document(currentUser.getUid()).get().addOnCompleteListener(new WizardUserLoadListener(this));
    }

    /**
     * phoneNumber is the value read from preferences, not the mobile field's text, so edits to
     * that field are not saved.
     */
    public void submitProfile(){

        final String username = usernameField.getText().toString();
        final String fullName = fullNameField.getText().toString();
        final String email = emailField.getText().toString();
        User me = new User(username,
                fullName,
                email,
                phoneNumber,
                instituteId, instituteName,
                routeId, routeName,
                typeId, typeName);

        // Preferences are written before the Firestore write starts, so they hold the new profile
        // whichever listener runs. Passing null keeps any stored picture.
        saveUserPrefs(username, fullName, email, null);

        loadingLayout.setVisibility(View.VISIBLE);

        // set() on the uid-keyed document replaces its contents with this User, and the success
        // and failure listeners handle the outcome.
        Task<Void> task = firestore.collection(User.COLLECTION_NAME).document(currentUser.getUid()).set(me);
        task.addOnSuccessListener(new WizardSuccessListener(this));
        task.addOnFailureListener(new WizardFailureListener(this));
    }

    void saveUserPrefs(String username, String fullName, String email, String profilePictureUrl){
        // share_transport_running is reset to false on every save.
        PrefsHelper.putBoolean("share_transport_running", false);

        PrefsHelper.putString("user_firebase_auth_id", currentUser.getUid());

        PrefsHelper.putString("user_institute_id", instituteId);
        PrefsHelper.putString("user_route_id", routeId);
        PrefsHelper.putString("user_type_id", typeId);

        PrefsHelper.putString("user_institute_name", instituteName);
        PrefsHelper.putString("user_route_name", routeName);
        PrefsHelper.putString("user_type_name", typeName);
        PrefsHelper.putString("user_username", username);
        PrefsHelper.putString("user_full_name", fullName);
        PrefsHelper.putString("user_email", email);
        // A null URL leaves user_profile_picture as it was.
        if(profilePictureUrl != null) {
            PrefsHelper.putString("user_profile_picture", profilePictureUrl);
        }
    }
}
