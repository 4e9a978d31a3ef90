/*
 * Drawer callbacks for the private screen in which only opening does work: it hides the soft
 * keyboard for the search view. Closing, sliding and state changes run no code.
 */
package com.pelterel.locafie;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pelterel.locafie.helpers.AppUtils;

class PrivateDrawerListener implements DrawerLayout.DrawerListener {
    final PrivateActivity activity;

    PrivateDrawerListener(PrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The search view is looked up by id on each open, so it must be present in the activity's
        // current layout.
        AppUtils.hideKeyboard(activity.context, activity.findViewById(R.id.txtViewSearch));
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }
}
