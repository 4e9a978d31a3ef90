/*
 * Holds one response document in the Firestore collection named by COLLECTION_NAME, read and
 * written through Firestore's bean mapping. The public no-argument constructor and the
 * getter/setter pairs let the mapper build and serialize it, and each getter name fixes the stored
 * field name: getRespUserId maps to respUserId. It pairs the requesting user's id with the
 * responder's id, names, avatar id and instance id, plus a status and a message.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;

public class TrackResponse {

    public static String COLLECTION_NAME = "track_responses";

    public static String FIELD_ = "_";

    private String id, reqUserId, respUserId, respUsername, respFullName, respFirebaseInstanceId;

    /**
     * status is kept as free text, and nothing in this class limits its values.
     */
    private String status, respStaticAvatarId;
    private String message;

    public TrackResponse() {
    }

    @Exclude
    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getReqUserId() {
        return reqUserId;
    }

    public String getRespFirebaseInstanceId() {
        return respFirebaseInstanceId;
    }

    public String getRespFullName() {
        return respFullName;
    }

    public String getRespStaticAvatarId() {
        return respStaticAvatarId;
    }

    public String getRespUserId() {
        return respUserId;
    }

    public String getRespUsername() {
        return respUsername;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReqUserId(String reqUserId) {
        this.reqUserId = reqUserId;
    }

    public void setRespFirebaseInstanceId(String respFirebaseInstanceId) {
        this.respFirebaseInstanceId = respFirebaseInstanceId;
    }

    public void setRespFullName(String respFullName) {
        this.respFullName = respFullName;
    }

    public void setRespStaticAvatarId(String respStaticAvatarId) {
        this.respStaticAvatarId = respStaticAvatarId;
    }

    public void setRespUserId(String respUserId) {
        this.respUserId = respUserId;
    }

    public void setRespUsername(String respUsername) {
        this.respUsername = respUsername;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
