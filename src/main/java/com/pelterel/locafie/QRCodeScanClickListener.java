/*
 * Click handler that starts the scanner preview held in the field of a QRCodeScanActivity.
 */
package com.pelterel.locafie;

import android.view.View;

class QRCodeScanClickListener implements View.OnClickListener {
    final QRCodeScanActivity activity;

    QRCodeScanClickListener(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scanner.startPreview();
    }
}
