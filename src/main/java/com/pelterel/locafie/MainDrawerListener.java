package com.pelterel.locafie;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pelterel.locafie.helpers.AppUtils;

/**
 * Hides the keyboard when the main screen's drawer opens; the other drawer callbacks do nothing.
 */
class MainDrawerListener implements DrawerLayout.DrawerListener {
    final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * This and the other empty callbacks are required by the interface and do nothing.
     */
    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Closes the search field's keyboard so it does not stay up over the open drawer.
        AppUtils.hideKeyboard(activity.context, activity.searchInput);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }
}
