/*
 * Dialog button handler that reruns the wizard's internet check and data load on click.
 */
package com.pelterel.locafie;

import android.content.DialogInterface;

class WizardDialogConfirmListener implements DialogInterface.OnClickListener {
    final WizardActivity activity;

    WizardDialogConfirmListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.checkInternetAndLoad();
    }
}
