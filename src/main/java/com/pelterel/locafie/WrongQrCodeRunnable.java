/*
 * Runs on the UI thread after a scanned code fails to parse. It shows the raw scanned text in a
 * short toast, then restarts the scanner preview so the user can scan again.
 */
package com.pelterel.locafie;

import android.widget.Toast;

import com.google.zxing.Result;

class WrongQrCodeRunnable implements Runnable {

    final QrScanCallback scanCallback;
    final Result result;

    WrongQrCodeRunnable(QrScanCallback scanCallback, Result result) {
        this.scanCallback = scanCallback;
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(this.scanCallback.activity.context, "Wrong QR Code: " + this.result.getText(), Toast.LENGTH_SHORT).show();

        this.scanCallback.activity.scanner.startPreview();
    }
}
