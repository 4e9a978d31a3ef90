// Stand-in for the fused location SettingsClient (play-services-location): checks the device's location
// settings through Android's LocationManager. While its GPS provider is off the check fails with the served
// ResolvableApiException, whose resolution opens the system's location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
	private final Context context;

	SettingsClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The request is ignored and only the GPS provider is checked; Play services weighs what
		// the request asks for.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return Tasks.forResult(new LocationSettingsResponse());
		}
		PendingIntent resolution = PendingIntent.getActivity(context, 0,
				new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
		return Tasks.forException(new ResolvableApiException(
				new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are off", resolution)));
	}
}
