/*
 * Receives each decoded code from the scanner and asks the scan activity to parse its text. If
 * parsing succeeds, it returns the parsed resultText to the caller and closes. Otherwise it posts
 * WrongQrCodeRunnable to the UI thread to report the code.
 */
package com.pelterel.locafie;

import android.app.Activity;
import android.content.Intent;

import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

class QrScanCallback implements DecodeCallback {

    final QRCodeScanActivity activity;

    QrScanCallback(QRCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecoded(final Result result) {
        /* Trying to parse the result */

        if (this.activity.parseScannedCode(result.getText())) {

            /* Preparing to share the result */
            Intent answer = this.activity.getIntent();
            // The reply reuses the intent that started this activity, so any extras that came in
            // go back out, with result added. resultText is read only after parseScannedCode has
            // returned true.
            answer.putExtra("result", this.activity.resultText);
            this.activity.setResult(Activity.RESULT_OK, answer);
            this.activity.finish();

        } else {

            /* This is invalid text */
            this.activity.runOnUiThread(new WrongQrCodeRunnable(this, result));
        }
    }
}
