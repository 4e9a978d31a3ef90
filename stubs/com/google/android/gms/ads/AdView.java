// Stand-in for AdMob's AdView (play-services-ads): a plain view the size of a banner that shows nothing. A
// loaded ad is reported to the view's listener on the main thread after loadAd returns, as the real load is
// asynchronous. It reads no layout attributes.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		// Every load succeeds here; a real AdMob load can fail instead.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(320 * density), widthMeasureSpec),
				resolveSize(Math.round(50 * density), heightMeasureSpec));
	}
}
