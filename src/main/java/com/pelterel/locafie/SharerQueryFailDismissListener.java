/*
 * OK button listener for the dialog shown when the sharer-count query fails; the click itself does
 * no further work.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class SharerQueryFailDismissListener implements DialogInterface.OnClickListener {
    final SharerCountCheckListener parent;

    SharerQueryFailDismissListener(SharerCountCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
