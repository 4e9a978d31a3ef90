/*
 * OK button listener for the dialog shown when a transport has reached its sharer limit; the click
 * itself does nothing.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class SharerLimitDismissListener implements DialogInterface.OnClickListener {
    final SharerCountCheckListener parent;

    SharerLimitDismissListener(SharerCountCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
