package com.pelterel.locafie;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;

/**
 * Scans a transport's QR code; its text, the transport name, goes back to the main screen as the
 * extra "result".
 */
public class QRCodeScanActivity extends AppCompatActivity {
    CodeScanner scanner;
    Context context;
    String resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        context = this;

        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        scanner = new CodeScanner(this, scannerView);
        scanner.setDecodeCallback(new QrScanCallback(this));
        scannerView.setOnClickListener(new QRCodeScanClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts in onResume and resources are released in onPause, so the camera is
        // held only while this screen is in front.
        scanner.startPreview();
    }

    @Override
    protected void onPause() {
        scanner.releaseResources();
        super.onPause();
    }

    /**
     * A code holding a name (blank text aside) is taken as the transport name.
     */
    boolean parseScannedCode(String text) {
        // Null, empty or blank text is refused and resultText keeps its old value. Otherwise the
        // text is stored trimmed: "  Bus 12 " gives "Bus 12".
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        resultText = text.trim();
        return true;
    }
}
