// Stand-in for Google Maps' PatternItem (play-services-maps): one stroke of a line's dash pattern, a type that
// the map delegates name. Nothing makes or draws one here.
package com.google.android.gms.maps.model;

public class PatternItem {
}
