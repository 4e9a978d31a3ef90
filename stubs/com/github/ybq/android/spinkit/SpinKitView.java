// Stand-in for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit, served by no registry here): the
// platform's indeterminate spinner, tinted with setColor. It reads no SpinKit layout attributes.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
	public SpinKitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public void setColor(int color) {
		setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
