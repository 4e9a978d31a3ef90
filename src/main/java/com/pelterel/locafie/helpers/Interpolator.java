package com.pelterel.locafie.helpers;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

/**
 * Gives the position a fraction of the way from a to b, for marker animations.
 */
public interface Interpolator {
    /**
     * Fraction 0 gives a and 1 gives b. Values in between give points on the path between them.
     */
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Along the great circle between the two points.
     */
    class Spherical implements Interpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // SphericalUtil takes the fraction last, unlike this interface. Swapping the order
            // here would compile but animate wrongly.
            return SphericalUtil.interpolate(a, b, fraction);
        }
    }
}
