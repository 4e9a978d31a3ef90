/*
 * Firestore document model for a sharing session with a start and an end time. It holds who
 * shared, the institute, route, type and transport ids, a duration and an impression value. The
 * full constructor sets everything except id, which stays out of the stored fields through the
 * excluded getId and is assigned with setId. Duration and impression are boxed, so a document
 * without them reads back as null rather than zero.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;

import java.util.Date;

public class SessionShare {
    /**
     * Each FIELD_ constant matches the property name Firestore derives from the getter; for
     * example, getStartTime gives startTime. Keep the constants in step when renaming a getter.
     */
    public static String COLLECTION_NAME = "session_shares";
    public static String FIELD_ID = "id";
    public static String FIELD_USER_ID = "userId";
    public static String FIELD_INSTITUTE_ID = "instituteId";
    public static String FIELD_ROUTE_ID = "routeId";
    public static String FIELD_TYPE_ID = "typeId";

    public static String FIELD_TRANSPORT_ID = "transportId";
    public static String FIELD_START_TIME = "startTime";
    public static String FIELD_END_TIME = "endTime";
    public static String FIELD_DURATION = "duration";
    public static String FIELD_IMPRESSION = "impression";

    public SessionShare(){

    }

    private String id;
    private String userId;
    private String instituteId;
    private String routeId;
    private String typeId;
    private String transportId;
    private Date startTime;
    private Date endTime;
    /**
     * No unit is fixed here, and nothing in this class derives duration from startTime and
     * endTime. The code that writes them must keep the three consistent.
     */
    private Long duration;
    private Float impression;

    public Long getDuration() {
        return duration;
    }

    public Date getEndTime() {
        return endTime;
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

    public String getRouteId() {
        return routeId;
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

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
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

    public void setRouteId(String routeId) {
        this.routeId = routeId;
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
     * Arguments are positional. The five id strings share one type, so swapping two of them
     * compiles without error.
     */
    public SessionShare(String userId, String instituteId, String routeId, String typeId, String transportId, Date startTime, Date endTime, Long duration, Float impression) {
        this.userId = userId;
        this.instituteId = instituteId;
        this.routeId = routeId;
        this.typeId = typeId;
        this.transportId = transportId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.impression = impression;
    }
}
