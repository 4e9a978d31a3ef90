// Stand-in for Google Maps' Cap (play-services-maps): the shape at a line's end. Nothing draws it here.
package com.google.android.gms.maps.model;

public class Cap {
	private final int type;

	protected Cap(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "[Cap: type=" + type + "]";
	}
}
