/*
 * Firestore document model for an institute, holding a name and a string-to-string map of
 * transport types. The document id stays outside the stored fields through the excluded getId.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;

import java.util.Map;

public class Institute {
    public static String COLLECTION_NAME = "institutes";
    public static String FIELD_NAME = "name";
    public static String FIELD_TRANSPORT_TYPES = "transportTypes";

    public Institute(){

    }

    private String id;

    private String name;

    /**
     * Null until it is set or read from a document that has the field, so callers iterating it
     * must check for null first.
     */
    private Map<String, String> transportTypes;

    @Exclude
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getTransportTypes() {
        return transportTypes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTransportTypes(Map<String, String> transportTypes) {
        this.transportTypes = transportTypes;
    }
}
