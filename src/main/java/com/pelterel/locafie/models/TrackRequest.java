/*
 * Firestore document model for a track request. The req-prefixed fields describe one user by id,
 * full name, username, avatar id and instance id, and respUserId names a second user. There is no
 * all-field constructor, so instances are filled through setters or by Firestore. The id is
 * excluded from storage and set with setId.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;

public class TrackRequest {
    public static String COLLECTION_NAME = "track_requests";
    public static String FIELD_ = "_";
    public TrackRequest(){

    }

    private String id;

    private String reqUserId;
    private String reqFullName;
    private String reqUsername;
    private String reqStaticAvatarId;
    private String respUserId;
    /**
     * All six properties are plain strings that stay null until set, and nothing in this class
     * checks them.
     */
    private String reqFirebaseInstanceId;

    @Exclude
    public String getId() {
        return id;
    }

    public String getReqFirebaseInstanceId() {
        return reqFirebaseInstanceId;
    }

    public String getReqFullName() {
        return reqFullName;
    }

    public String getReqStaticAvatarId() {
        return reqStaticAvatarId;
    }

    public String getReqUserId() {
        return reqUserId;
    }

    public String getReqUsername() {
        return reqUsername;
    }

    public String getRespUserId() {
        return respUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReqFirebaseInstanceId(String reqFirebaseInstanceId) {
        this.reqFirebaseInstanceId = reqFirebaseInstanceId;
    }

    public void setReqFullName(String reqFullName) {
        this.reqFullName = reqFullName;
    }

    public void setReqStaticAvatarId(String reqStaticAvatarId) {
        this.reqStaticAvatarId = reqStaticAvatarId;
    }

    public void setReqUserId(String reqUserId) {
        this.reqUserId = reqUserId;
    }

    public void setReqUsername(String reqUsername) {
        this.reqUsername = reqUsername;
    }

    public void setRespUserId(String respUserId) {
        this.respUserId = respUserId;
    }
}
