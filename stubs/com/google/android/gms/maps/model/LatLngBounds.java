// Stand-in for Google Maps' LatLngBounds (play-services-maps): the smallest latitude/longitude box around the
// included points; a box whose west edge is east of its east edge crosses the 180th meridian.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		// No check that south is at most north; Maps throws IllegalArgumentException otherwise.
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public LatLng getCenter() {
		double west = southwest.longitude;
		double east = northeast.longitude;
		double lng = west <= east ? (west + east) / 2 : (west + east + 360.0) / 2;
		return new LatLng((southwest.latitude + northeast.latitude) / 2, lng);
	}

	@Override
	public String toString() {
		return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
	}

	public static final class Builder {
		private double south = Double.POSITIVE_INFINITY;
		private double north = Double.NEGATIVE_INFINITY;
		private double west = Double.NaN;
		private double east = Double.NaN;

		public Builder include(LatLng point) {
			south = Math.min(south, point.latitude);
			north = Math.max(north, point.latitude);
			double lng = point.longitude;
			if (Double.isNaN(west)) {
				west = lng;
				east = lng;
			} else if (!(west <= east ? west <= lng && lng <= east : west <= lng || lng <= east)) {
				// Grow the box on the side that widens it least.
				if (degreesEast(lng, west) < degreesEast(east, lng)) {
					west = lng;
				} else {
					east = lng;
				}
			}
			return this;
		}

		public LatLngBounds build() {
			if (Double.isNaN(west)) {
				throw new IllegalStateException("no included points");
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}

		private static double degreesEast(double from, double to) {
			return ((to - from) % 360.0 + 360.0) % 360.0;
		}
	}
}
