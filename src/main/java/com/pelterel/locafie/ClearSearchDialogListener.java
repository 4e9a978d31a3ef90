/*
 * Dialog button listener for PrivateFragment that empties the fragment's search text field when
 * pressed, whichever button index it reports.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class ClearSearchDialogListener implements DialogInterface.OnClickListener {
    final PrivateFragment fragment;

    ClearSearchDialogListener(PrivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.searchView.setText("");
    }
}
