// Stand-in for Google Maps' CameraUpdate (play-services-maps): a move of the camera, which the map stand-in,
// having no view, does not make.
package com.google.android.gms.maps;

public final class CameraUpdate {
	CameraUpdate() {
	}
}
