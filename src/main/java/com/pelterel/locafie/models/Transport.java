/*
 * Maps one Firestore document in the transports collection to a bean, and also carries a map
 * Marker for drawing it. The FIELD_ constants repeat the property names the bean mapper derives
 * from the getters: isAvailable gives available and getTypeId gives typeId. Queries and partial
 * updates written with these constants therefore hit the same fields a full write stores, and
 * renaming a getter breaks that match. The public no-argument constructor is what the mapper uses
 * to rebuild instances.
 */
package com.pelterel.locafie.models;

import com.google.android.gms.maps.model.Marker;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;

import java.util.Date;

public class Transport {

    public static String COLLECTION_NAME = "transports";

    public static String FIELD_AVAILABLE = "available";
    public static String FIELD_BEARING = "bearing";
    public static String FIELD_LOCATION = "location";
    public static String FIELD_SPEED = "speed";
    public static String FIELD_TRANSPORT_ID = "transportId";
    public static String FIELD_TRANSPORT_NAME = "transportName";
    public static String FIELD_INSTITUTE_ID = "instituteId";
    public static String FIELD_ROUTE_ID = "routeId";
    public static String FIELD_TYPE_ID = "typeId";

    private float bearing;
    private GeoPoint location;

    private Marker marker;
    private Date shareStartedAt;

    private float speed;
    private String transportId, transportName, instituteId, routeId, typeId;

    private boolean available;

    public Transport() {
    }

    public float getBearing() {
        return bearing;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public GeoPoint getLocation() {
        return location;
    }

    @Exclude
    public Marker getMarker() {
        return marker;
    }

    public String getRouteId() {
        return routeId;
    }

    public Date getShareStartedAt() {
        return shareStartedAt;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Excluded from serialization like the marker, so writing this object does not store
     * transportId; callers set it with setTransportId.
     */
    @Exclude
    public String getTransportId() {
        return transportId;
    }

    public String getTransportName() {
        return transportName;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setShareStartedAt(Date shareStartedAt) {
        this.shareStartedAt = shareStartedAt;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Builds a transport with only its naming and grouping fields. bearing and speed start at 0,
     * while location, marker, transportId and shareStartedAt stay null until their setters are
     * called.
     */
    public Transport(String transportName, String instituteId, String routeId,
                     String typeId, boolean available) {
        this.transportName = transportName;
        this.instituteId = instituteId;
        this.routeId = routeId;
        this.typeId = typeId;
        this.available = available;
    }
}
