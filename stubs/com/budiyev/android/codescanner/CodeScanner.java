// Stand-in for the code scanner's CodeScanner (com.budiyev.android:code-scanner, which drives the camera):
// keeps its decode callback and preview state. While the preview runs, each frame shown to its view is
// decoded with ZXing; a found code stops the preview (the single-scan mode) and reaches the DecodeCallback
// as a ZXing Result, on the thread that showed the frame.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public final class CodeScanner {
	private DecodeCallback decodeCallback;
	private volatile boolean previewActive;

	public CodeScanner(Context context, CodeScannerView view) {
		view.scanner = this;
	}

	public void setDecodeCallback(DecodeCallback callback) {
		decodeCallback = callback;
	}

	/**
	 * Only sets a flag; the library's startPreview opens the camera.
	 */
	public void startPreview() {
		previewActive = true;
	}

	public void releaseResources() {
		previewActive = false;
	}

	public boolean isPreviewActive() {
		return previewActive;
	}

	void decodeFrame(int width, int height, int[] argbPixels) {
		if (!previewActive) {
			return;
		}
		Result result;
		try {
			result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, argbPixels))));
		} catch (NotFoundException e) {
			return;
		}
		previewActive = false;
		if (decodeCallback != null) {
			decodeCallback.onDecoded(result);
		}
	}
}
