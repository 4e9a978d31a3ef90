// Stand-in for the code scanner's CodeScannerView (com.budiyev.android:code-scanner): a plain view in place of
// the camera preview. It stands in for the camera too: showFrame hands its scanner an image as the camera
// would have seen it through this view.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class CodeScannerView extends View {
	CodeScanner scanner;

	public CodeScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Stand-in for the camera: a frame of width x height ARGB pixels, row by row, seen through this view. */
	public void showFrame(int width, int height, int[] argbPixels) {
		if (scanner != null) {
			scanner.decodeFrame(width, height, argbPixels);
		}
	}
}
