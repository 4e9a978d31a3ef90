/*
 * Firestore model of a group: its name, the unique id members join it by, the join password, the
 * owner's user id and a creation date, with the document id held apart from the stored fields.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;

import java.util.Date;

/**
 * Firestore model for a group: its name, the unique id members join it by, the join password and
 * the owner's user id.
 */
public class Group {
    public static String COLLECTION_NAME = "groups";

    /**
     * Matches the property name Firestore derives from getUniqueId, so a query on this field
     * reaches the stored uniqueId.
     */
    public static String FIELD_UNIQUE_ID = "uniqueId";

    /**
     * Firestore needs a public no-argument constructor to build a Group from a document.
     */
    public Group() {

    }

    private String id;
    private String name;
    private String uniqueId;
    private String password;
    private String ownerUserId;
    private Date createdAt;

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Keeps the id out of the written fields, so it is filled only through setId and never read
     * back from the stored data.
     */
    @Exclude
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getPassword() {
        return password;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
