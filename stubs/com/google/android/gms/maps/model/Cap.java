// Stand-in for Google Maps' Cap (play-services-maps): the shape at a line's end, a type that the map delegates
// name. Nothing makes or draws one here.
package com.google.android.gms.maps.model;

public class Cap {
}
