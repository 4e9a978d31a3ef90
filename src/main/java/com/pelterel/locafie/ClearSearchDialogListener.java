package com.pelterel.locafie;

import android.content.DialogInterface;

/**
 * Dialog button that empties the fragment's search box and does nothing else.
 */
class ClearSearchDialogListener implements DialogInterface.OnClickListener {
    final PrivateFragment activity;

    ClearSearchDialogListener(PrivateFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.searchView.setText("");
    }
}
