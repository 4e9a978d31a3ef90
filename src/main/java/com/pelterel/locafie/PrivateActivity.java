/*
 * Hosts PrivateFragment, which calls openDrawer through its interaction interface. Navigation
 * items start the groups or trusted contacts screens, or open a sign-out dialog. That dialog
 * refuses while the sharing preference says a share is running and otherwise asks for
 * confirmation. Back closes an open drawer before leaving the screen.
 */
package com.pelterel.locafie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.pelterel.locafie.helpers.PrefsHelper;

/**
 * Hosts the private map screen; its drawer opens the groups and trusted contacts screens and
 * signs out.
 */
public class PrivateActivity extends AppCompatActivity implements
        PrivateFragment.OnFragmentInteractionListener,
        NavigationView.OnNavigationItemSelectedListener {

    FirebaseAuth auth;
    Context context;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before anything here reads preferences, such as the sign-out check.
        PrefsHelper.init(getApplicationContext());
        context = this;
        auth = FirebaseAuth.getInstance();
        setContentView(R.layout.activity_private);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks this screen as the current entry in the drawer menu.
        navigationView.getMenu().findItem(R.id.navigation_private).setChecked(true);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new PrivateDrawerListener(this));
    }

    @Override
    public void openDrawer() {
        // Called by the fragment, which has no access to the drawer itself.
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_private:
                // Returns before closeDrawer, so tapping the current screen's item leaves the
                // drawer open and keeps the item selected.
                return true;

            case R.id.btnGroups:
                startActivity(new Intent(this, GroupsActivity.class));
                break;

            case R.id.btnTrustedContacts:
                startActivity(new Intent(this, TrustedContactsActivity.class));
                break;

            case R.id.nav_sign_out:
                // As on the main screen, sign out is refused while the group share service runs.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The value 2 marks a running share; with the key absent the default 1 lets
                // sign-out go ahead.
                if (PrefsHelper.getInt("pref_pvt_currently_sharing", 1) == 2) {
                    builder.setTitle(getString(R.string.edu_can_not_sign_out_title));
                    builder.setMessage(getString(R.string.pvt_can_not_sign_out_message));
                    builder.setNegativeButton(getString(R.string.all_ok), new PrivateDialogNoOpListener(this));
                } else {
                    builder.setTitle(getString(R.string.edu_sign_out_title));
                    builder.setMessage(getString(R.string.edu_sign_out_message));
                    builder.setPositiveButton(getString(R.string.edu_exit_locafie), new LogoutConfirmListener(this));
                    builder.setNegativeButton(getString(R.string.all_no), new PrivateDialogIgnoreListener(this));
                }
                // Not cancelable, so the dialog closes only through one of its buttons.
                builder.setCancelable(false);
                builder.show();
                break;
        }

        drawerLayout.closeDrawer(Gravity.START);
        // false tells NavigationView not to show the tapped item as selected, so the private entry
        // stays checked after opening another screen.
        return false;
    }
}
