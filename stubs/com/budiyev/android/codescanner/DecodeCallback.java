// Stand-in for the code scanner's DecodeCallback (com.budiyev.android:code-scanner, served by no registry
// here): told of each code the scanner decodes.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
	void onDecoded(Result result);
}
