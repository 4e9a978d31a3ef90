package com.pelterel.locafie;

import android.widget.Toast;

import com.google.zxing.Result;

class WrongQrCodeRunnable implements Runnable {

    final QrScanCallback outer;
    final Result result;

    WrongQrCodeRunnable(QrScanCallback qrScanCallback, Result result) {
        this.outer = qrScanCallback;
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(this.outer.activity.context, "Wrong QR Code: " + this.result.getText(), Toast.LENGTH_SHORT).show();

        this.outer.activity.scanner.startPreview();
    }
}
