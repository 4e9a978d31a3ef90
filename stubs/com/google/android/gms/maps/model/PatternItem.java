// Stand-in for Google Maps' PatternItem (play-services-maps): one stroke of a line's dash pattern, a type and
// a length in pixels. Nothing draws it here.
package com.google.android.gms.maps.model;

public class PatternItem {
	private final int type;
	private final Float length;

	public PatternItem(int type, Float length) {
		this.type = type;
		this.length = length;
	}

	@Override
	public String toString() {
		return "[PatternItem: type=" + type + " length=" + length + "]";
	}
}
