/*
 * Represents one user's membership in one group as a Firestore document. It copies the group's
 * name and unique id and the user's names and avatar id, and keeps them next to the member's last
 * reported position, speed and bearing, so one document can fill either a group row or a member
 * row. Firestore builds instances through the public no-argument constructor and the setters, and
 * writes them back through the getters. The two @Exclude getters are kept out of the stored
 * fields, so callers assign id themselves with setId.
 */
package com.pelterel.locafie.models;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;

import java.util.Date;

public class GroupMember {
    public static String COLLECTION_NAME = "group_members";

    /**
     * Each FIELD_ constant equals the property name Firestore derives from the matching getter:
     * getGroupUniqueId gives groupUniqueId and isOwner gives owner. Renaming a getter means
     * changing its constant too.
     */
    public static String FIELD_GROUP_ID = "groupId";
    public static String FIELD_GROUP_NAME = "groupName";
    public static String FIELD_OWNER = "owner";
    public static String FIELD_USER_ID = "userId";
    public static String FIELD_USER_FULL_NAME = "userFullName";
    public static String FIELD_USER_USERNAME = "userUsername";
    public static String FIELD_JOINED_AT = "joinedAt";
    public static String FIELD_LAST_UPDATE = "lastUpdate";
    public static String FIELD_LAST_LOCATION = "lastLocation";
    public static String FIELD_LAST_SPEED = "lastSpeed";
    public static String FIELD_LAST_BEARING = "lastBearing";
    public static String FIELD_USER_GROUP_UNIQUE_ID = "groupUniqueId";

    /**
     * Firestore needs this public no-argument constructor to create the object before it calls the
     * setters.
     */
    public GroupMember(){

    }

    private String id;
    private String groupId;
    private String groupName;
    private boolean owner;
    private String userId;
    private String userFullName;
    private String userUsername;
    private String userStaticAvatarId;
    private String groupUniqueId;
    private Date joinedAt;
    private Date lastUpdate;
    private GeoPoint lastLocation;
    private float lastSpeed;
    private float lastBearing;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupUniqueId () { return groupUniqueId; }

    @Exclude
    public String getId() {
        return id;
    }

    public Date getJoinedAt() {
        return joinedAt;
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

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserStaticAvatarId() {
        return userStaticAvatarId;
    }

    public String getUserUsername() {
        return userUsername;
    }

    public boolean isOwner() {
        return owner;
    }

    /**
     * Excluded, so it is never stored as a field. It compares userId with the signed-in user's
     * uid. userId must be non-null. When nobody is signed in, getUid returns null and the result
     * is false.
     */
    @Exclude
    public boolean isThisTheCurrentUser() {
        return userId.equals(FirebaseAuth.getInstance().getUid());
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupUniqueId(String groupUniqueId) { this.groupUniqueId = groupUniqueId; }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinedAt(Date joinedAt) {
        this.joinedAt = joinedAt;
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

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStaticAvatarId(String userStaticAvatarId) {
        this.userStaticAvatarId = userStaticAvatarId;
    }

    public void setUserUsername(String userUsername) {
        this.userUsername = userUsername;
    }
}
