/*
 * Firestore document model for a tracked session. It holds the user, institute, route, type and
 * transport ids, a start time, a last update time, a duration and an alive flag. The no-argument
 * constructor and setters serve Firestore reads. The full constructor sets every field except id,
 * which is excluded from storage through getId and assigned with setId.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;

import java.util.Date;

public class SessionTrack {
    /**
     * Each FIELD_ constant equals the property name Firestore derives from the matching getter;
     * for example, getLastUpdate gives lastUpdate.
     */
    public static String COLLECTION_NAME = "session_tracks";
    public static String FIELD_ID = "id";
    public static String FIELD_USER_ID = "userId";
    public static String FIELD_INSTITUTE_ID = "instituteId";
    public static String FIELD_ROUTE_ID = "routeId";
    public static String FIELD_TYPE_ID = "typeId";

    public static String FIELD_TRANSPORT_ID = "transportId";
    public static String FIELD_START_TIME = "startTime";
    public static String FIELD_LAST_UPDATE = "lastUpdate";
    public static String FIELD_DURATION = "duration";
    public static String FIELD_ALIVE = "alive";

    public SessionTrack(){

    }

    private String id;
    private String userId;
    private String instituteId;
    private String routeId;
    private String typeId;
    private String transportId;
    private Date startTime;
    private Date lastUpdate;
    /**
     * Duration is a nullable Long, and nothing here ties it to startTime and lastUpdate, so the
     * code that writes it must keep them consistent.
     */
    private Long duration;
    /**
     * Boxed Boolean, so a document without the flag reads back as null. Callers that unbox isAlive
     * into a boolean must check for null first, or they get a NullPointerException.
     */
    private Boolean alive;

    public Long getDuration() {
        return duration;
    }

    @Exclude
    public String getId() {
        return id;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public Date getLastUpdate() {
        return lastUpdate;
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

    public Boolean isAlive() {
        return alive;
    }

    public void setAlive(Boolean alive) {
        this.alive = alive;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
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
     * Positional arguments: the five id strings share one type and the two dates share another, so
     * a swapped pair compiles without complaint.
     */
    public SessionTrack(String userId, String instituteId, String routeId, String typeId, String transportId, Date startTime, Date lastUpdate, Long duration, Boolean alive) {
        this.userId = userId;
        this.instituteId = instituteId;
        this.routeId = routeId;
        this.typeId = typeId;
        this.transportId = transportId;
        this.startTime = startTime;
        this.lastUpdate = lastUpdate;
        this.duration = duration;
        this.alive = alive;
    }
}
