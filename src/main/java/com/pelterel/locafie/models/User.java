/*
 * Maps a user profile document in the users collection to a bean for Firestore's mapper. The
 * mapper needs the public no-argument constructor and names each stored field after its getter.
 * Besides profile details, the class holds the last reported location, bearing, speed and update
 * time, running totals, and an institute, route and type. Each of those three is stored both as an
 * id and as a copied display name. The FIELD_ constants repeat the derived names for use in
 * queries and updates, and the totals have no constants.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;

import java.util.Date;

public class User {

    public static String COLLECTION_NAME = "users";

    /**
     * Each value must stay equal to the bean name of its getter; for example, getLastLocation
     * gives lastLocation. An update through FIELD_LAST_LOCATION then changes the same field that
     * setLastLocation followed by a full write would.
     */
    public static String FIELD_EMAIL = "email";
    public static String FIELD_FULL_NAME = "fullName";
    public static String FIELD_LAST_BEARING = "lastBearing";
    public static String FIELD_LAST_LOCATION = "lastLocation";
    public static String FIELD_LAST_SPEED = "lastSpeed";
    public static String FIELD_LAST_UPDATE = "lastUpdate";
    public static String FIELD_PHONE_NUMBER = "phoneNumber";
    public static String FIELD_ROUTE_NAME = "routeName";
    public static String FIELD_STATIC_AVATAR_ID = "staticAvatarId";
    public static String FIELD_TYPE_NAME = "typeName";
    public static String FIELD_USERNAME = "username";
    public static String FIELD_FIREBASE_INSTANCE_ID = "firebaseInstanceId";
    public static String FIELD_INSTITUTE_ID = "instituteId";
    public static String FIELD_ROUTE_ID = "routeId";
    public static String FIELD_TYPE_ID = "typeId";
    public static String FIELD_INSTITUTE_NAME = "instituteName";

    private String username, fullName, email, phoneNumber;

    private String firebaseInstanceId, staticAvatarId;

    /**
     * These boxed types stay null when the document lacks the field, so callers must null-check
     * before unboxing. A missing totalShare gives null here, not 0.
     */
    private Float totalImpression;
    private Long totalShare, totalTrack;

    private Date lastUpdate;
    /**
     * lastBearing and lastSpeed are primitive floats, so a document without them reads back as 0
     * and cannot be told apart from a real 0.
     */
    private float lastBearing;

    private GeoPoint lastLocation;

    private float lastSpeed;
    /**
     * id is excluded from serialization through its getter. The institute, route and type names on
     * the next line are stored copies, so a name changed elsewhere stays as it was in this
     * document until it is rewritten.
     */
    private String id, instituteId, routeId, typeId;
    private String instituteName, routeName, typeName;

    public User() {
    }

    public String getEmail() {
        return email;
    }

    public String getFirebaseInstanceId() {
        return firebaseInstanceId;
    }

    public String getFullName() {
        return fullName;
    }

    @Exclude
    public String getId() {
        return id;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public float getLastBearing() {
        return lastBearing;
    }

    public GeoPoint getLastLocation() {
        return lastLocation;
    }

    public float getLastSpeed() {
        return lastSpeed;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getStaticAvatarId() {
        return staticAvatarId;
    }

    public Float getTotalImpression() {
        return totalImpression;
    }

    public Long getTotalShare() {
        return totalShare;
    }

    public Long getTotalTrack() {
        return totalTrack;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUsername() {
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirebaseInstanceId(String firebaseInstanceId) {
        this.firebaseInstanceId = firebaseInstanceId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public void setLastBearing(float lastBearing) {
        this.lastBearing = lastBearing;
    }

    public void setLastLocation(GeoPoint lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setLastSpeed(float lastSpeed) {
        this.lastSpeed = lastSpeed;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setStaticAvatarId(String staticAvatarId) {
        this.staticAvatarId = staticAvatarId;
    }

    public void setTotalImpression(Float totalImpression) {
        this.totalImpression = totalImpression;
    }

    public void setTotalShare(Long totalShare) {
        this.totalShare = totalShare;
    }

    public void setTotalTrack(Long totalTrack) {
        this.totalTrack = totalTrack;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Fills only the profile and grouping fields; id, instance id, avatar, position and totals
     * stay null or 0. The parameter order (instituteId, instituteName, routeId, routeName, typeId,
     * typeName) differs from the assignment order below. Because all of them are Strings, a
     * swapped argument compiles silently.
     */
    public User(String username, String fullName, String email, String phoneNumber,
                String instituteId, String instituteName, String routeId,
                String routeName, String typeId, String typeName) {
        this.username = username;
        this.fullName = fullName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.instituteId = instituteId;
        this.routeId = routeId;
        this.typeId = typeId;
        this.instituteName = instituteName;
        this.routeName = routeName;
        this.typeName = typeName;
    }
}
