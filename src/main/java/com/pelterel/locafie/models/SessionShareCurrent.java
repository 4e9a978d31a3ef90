/*
 * Firestore document model for a sharing session while it is in progress. Alongside the session
 * ids, start time, duration and impression, it carries a lastUpdate time, the latest location,
 * speed and bearing, and a location history string. Instances are built either by Firestore,
 * through the no-argument constructor and setters, or by the full constructor. id is excluded from
 * the stored fields and set with setId.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;

import java.util.Date;

public class SessionShareCurrent {
    public static String COLLECTION_NAME = "session_shares_current";
    // most of the fields are same as the session share model class
    public static String FIELD_ID = "id";
    public static String FIELD_USER_ID = "userId";
    public static String FIELD_INSTITUTE_ID = "instituteId";
    public static String FIELD_ROUTE_ID = "routeId";
    public static String FIELD_TYPE_ID = "typeId";

    public static String FIELD_TRANSPORT_ID = "transportId";
    public static String FIELD_START_TIME = "startTime";
    /**
     * lastUpdate takes the place that endTime holds in SessionShare.
     */
    public static String FIELD_LAST_UPDATE = "lastUpdate";
    public static String FIELD_DURATION = "duration";
    public static String FIELD_IMPRESSION = "impression";

    public SessionShareCurrent(){

    }

    private String id;
    private String userId;
    private String instituteId;
    private String routeId;
    private String typeId;
    private String transportId;
    private Date startTime;
    private Date lastUpdate;
    private Long duration;
    private Float impression;
    private GeoPoint location;
    /**
     * speed and bearing are primitives, so a document missing them reads back as 0, unlike the
     * nullable duration and impression.
     */
    private float speed;
    private float bearing;
    /**
     * No FIELD_ constant and no constructor argument covers this. It stays null unless
     * setLocationHistory is called or the document carries the field.
     */
    private String locationHistory;

    public float getBearing() {
        return bearing;
    }

    public Long getDuration() {
        return duration;
    }

    @Exclude
    public String getId() {
        return id;
    }

    public Float getImpression() {
        return impression;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public String getLocationHistory() {
        return locationHistory;
    }

    public String getRouteId() {
        return routeId;
    }

    public float getSpeed() {
        return speed;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTransportId() {
        return transportId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImpression(Float impression) {
        this.impression = impression;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public void setLocationHistory(String locationHistory) {
        this.locationHistory = locationHistory;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets every field except id and locationHistory. speed and bearing are adjacent floats, so
     * passing them in the wrong order compiles and silently swaps them. The same holds for the
     * five id strings.
     */
    public SessionShareCurrent(String userId, String instituteId, String routeId, String typeId, String transportId, Date startTime, Date lastUpdate, Long duration, Float impression, GeoPoint location, float speed, float bearing) {
        this.userId = userId;
        this.instituteId = instituteId;
        this.routeId = routeId;
        this.typeId = typeId;
        this.transportId = transportId;
        this.startTime = startTime;
        this.lastUpdate = lastUpdate;
        this.duration = duration;
        this.impression = impression;
        this.location = location;
        this.speed = speed;
        this.bearing = bearing;
    }
}
