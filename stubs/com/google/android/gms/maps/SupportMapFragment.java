// Stand-in for Google Maps' SupportMapFragment (play-services-maps): a plain Fragment with an empty view that
// hands its GoogleMap stand-in to each getMapAsync callback on the main thread once it is attached.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();
	private final List<OnMapReadyCallback> pending = new ArrayList<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		for (OnMapReadyCallback callback : pending) {
			deliver(callback);
		}
		pending.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		// No main-thread check here; Maps throws when called off the main thread.
		if (getContext() != null) {
			deliver(callback);
		} else {
			pending.add(callback);
		}
	}

	private void deliver(OnMapReadyCallback callback) {
		mainHandler.post(() -> callback.onMapReady(map));
	}
}
