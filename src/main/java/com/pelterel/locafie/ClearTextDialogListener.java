/*
 * Dialog button handler that empties MainActivity's search field, whichever button it is attached
 * to.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class ClearTextDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearTextDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.searchInput.setText("");
    }
}
