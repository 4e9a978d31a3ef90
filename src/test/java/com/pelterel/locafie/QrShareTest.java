/*
 * Runs the QR share flow end to end. A user signed in on a route with location and camera
 * permissions opens the scanner from MainActivity. The scanner view is then shown a QR image
 * rendered by ZXing, and the scanner's result is fed back to MainActivity, whose confirmation
 * dialog starts EduLocationShareService. scan must run before shareScanned, because scan stores
 * the main and scanRequest fields that shareScanned reads.
 */
package com.pelterel.locafie;

import static com.pelterel.locafie.EduShareServiceTest.docs;
import static com.pelterel.locafie.SignInTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelterel.locafie.service.EduLocationShareService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sharing a transport by its QR code: the main screen opens the scanner, whose camera stand-in is shown the code. */
@RunWith(RobolectricTestRunner.class)
public class QrShareTest {
    private Application app;
    private FirebaseFirestore db;
    private MainActivity main;
    /**
     * The request main made when it started the scanner. Its intent is passed back to
     * receiveResult so that main can match the answer to the request.
     */
    private ShadowActivity.IntentForResult scanRequest;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Signs in on a route with these permissions granted. A transport created by a scan is
        // expected to carry routeId R1.
        EduShareServiceTest.signInOnRoute(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        db = FirebaseFirestore.getInstance();
    }

    @After
    public void tearDown() {
        EduShareServiceTest.signOut();
    }

    /** Opens the scanner from the main screen and shows it a QR code holding the text. */
    private QRCodeScanActivity scan(String text) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btnScanQRCode).performClick();
        scanRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QRCodeScanActivity.class.getName(), scanRequest.intent.getComponent().getClassName());
        // The scanner is built from the exact intent main started, so any extras main set reach
        // it.
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, scanRequest.intent).setup().get();

        // Renders the text as a 200x200 QR matrix, then flattens it row by row into ARGB pixels:
        // index i is column i % 200 of row i / 200. Dark modules become opaque black and light
        // ones opaque white. For example, i = 401 reads column 1 of row 2.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = code.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        }
        ((CodeScannerView) scanner.findViewById(R.id.scanner_view)).showFrame(200, 200, pixels);
        // Runs whatever the decode handling posted to the main looper before the scanner is
        // returned.
        idle();
        return scanner;
    }

    /** The scanner's answer goes back to the main screen, where the share is confirmed. */
    private Intent shareScanned(QRCodeScanActivity scanner) {
        // A code that is accepted must already have finished the scanner before its result is
        // handed back.
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scanRequest.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // After idle, main shows its confirmation dialog, whose positive button confirms the
        // share.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming starts the share service, whose intent extras name the transport.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(EduLocationShareService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    @Test
    public void aScannedCodeStartsSharingThatTransport() throws Exception {
        // An existing transport with id t9 and name BUS 9, so that scanning the name resolves to
        // t9 and no new transport is made.
        EduShareServiceTest.transport("t9", "BUS 9", false, 23.70, 90.40);

        Intent service = shareScanned(scan("BUS 9"));
        assertEquals("t9", service.getStringExtra("current_transport_id"));
        assertEquals("BUS 9", service.getStringExtra("current_transport_name"));
    }

    @Test
    public void aCodeOfAnUnknownTransportCreatesIt() throws Exception {
        Intent service = shareScanned(scan("BUS 10"));

        // Exactly one transport must exist with the scanned name. It is on route R1, and it is the
        // one the service was started for.
        List<DocumentSnapshot> created = docs(db.collection("transports").whereEqualTo("transportName", "BUS 10"));
        assertEquals(1, created.size());
        assertEquals("R1", created.get(0).getString("routeId"));
        assertEquals(created.get(0).getId(), service.getStringExtra("current_transport_id"));
    }

    @Test
    public void aBlankCodeIsRefusedAndScanningGoesOn() throws Exception {
        // A single space encodes as a QR code but is refused. The toast appends the scanned text
        // to the message, which is why two spaces end it. The preview is active again after
        // decoding had stopped it, and no result is set.
        QRCodeScanActivity scanner = scan(" ");

        assertEquals("Wrong QR Code:  ", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        assertTrue(scanner.scanner.isPreviewActive());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }
}
