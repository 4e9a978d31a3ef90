/*
 * Represents one link stored in the trusted_contacts collection between two users: the user (user…
 * fields) and the trusted user (trustedUser… fields). Each side carries its own id, username, full
 * name, avatar id and instance id, stored alongside the link. Firestore builds the object through
 * the no-argument constructor and setters. It writes every getter except getId as a field named
 * after that getter.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;

import java.util.Date;

public class TrustedContact {

    public static String COLLECTION_NAME = "trusted_contacts";

    /**
     * Field keys for queries and ordering. They match the names the bean mapper derives from the
     * getters, so changing one side without the other makes queries match nothing. No keys exist
     * for the two instance-id fields or for the trusted user's avatar id.
     */
    public static String FIELD_ADDED_AT = "addedAt";
    public static String FIELD_TRUSTED_USER_FULL_NAME = "trustedUserFullName";
    public static String FIELD_TRUSTED_USER_ID = "trustedUserId";
    public static String FIELD_TRUSTED_USER_USERNAME = "trustedUserUsername";
    public static String FIELD_USER_FULL_NAME = "userFullName";
    public static String FIELD_USER_ID = "userId";
    public static String FIELD_USER_STATIC_AVATAR_ID = "userStaticAvatarId";
    public static String FIELD_USER_USERNAME = "userUsername";

    /**
     * Set only by the caller; nothing here fills it in, so a contact written without setAddedAt
     * stores a null addedAt.
     */
    private Date addedAt;
    private String id;

    /**
     * The user… and trustedUser… groups mirror each other one for one. Any new per-user detail
     * needs a matching field, getter and setter in both groups.
     */
    private String userId, userUsername, userFirebaseInstanceId, userFullName, userStaticAvatarId;

    private String trustedUserId,
            trustedUserUsername,
            trustedUserFirebaseInstanceId,
            trustedUserFullName,
            trustedUserStaticAvatarId;

    public TrustedContact() {
    }

    public Date getAddedAt() {
        return addedAt;
    }

    /**
     * Excluded from serialization, so the document id is kept only on the object and must be
     * assigned through setId.
     */
    @Exclude
    public String getId() {
        return id;
    }

    public String getTrustedUserFirebaseInstanceId() {
        return trustedUserFirebaseInstanceId;
    }

    public String getTrustedUserFullName() {
        return trustedUserFullName;
    }

    public String getTrustedUserId() {
        return trustedUserId;
    }

    public String getTrustedUserStaticAvatarId() {
        return trustedUserStaticAvatarId;
    }

    public String getTrustedUserUsername() {
        return trustedUserUsername;
    }

    public String getUserFirebaseInstanceId() {
        return userFirebaseInstanceId;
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

    public void setAddedAt(Date addedAt) {
        this.addedAt = addedAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTrustedUserFirebaseInstanceId(String trustedUserFirebaseInstanceId) {
        this.trustedUserFirebaseInstanceId = trustedUserFirebaseInstanceId;
    }

    public void setTrustedUserFullName(String trustedUserFullName) {
        this.trustedUserFullName = trustedUserFullName;
    }

    public void setTrustedUserId(String trustedUserId) {
        this.trustedUserId = trustedUserId;
    }

    public void setTrustedUserStaticAvatarId(String trustedUserStaticAvatarId) {
        this.trustedUserStaticAvatarId = trustedUserStaticAvatarId;
    }

    public void setTrustedUserUsername(String trustedUserUsername) {
        this.trustedUserUsername = trustedUserUsername;
    }

    public void setUserFirebaseInstanceId(String userFirebaseInstanceId) {
        this.userFirebaseInstanceId = userFirebaseInstanceId;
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
