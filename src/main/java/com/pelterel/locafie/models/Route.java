/*
 * Firestore document model for a route, made of an origin, a destination and an ordered list of
 * stop strings. The no-argument constructor serves Firestore, and the three-argument one builds
 * new routes in code.
 */
package com.pelterel.locafie.models;

import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;

public class Route {
    public static String COLLECTION_NAME = "routes";

    public static String FIELD_ORIGIN = "origin";
    public static String FIELD_DESTINATION = "destination";
    public static String FIELD_STOPS = "stops";

    public Route(){

    }

    private String id;

    private String origin;
    private String destination;

    private ArrayList<String> stops;

    public String getDestination() {
        return destination;
    }

    @Exclude
    public String getId() {
        return id;
    }

    public String getOrigin() {
        return origin;
    }

    @Exclude
    public String getRouteName() {
        // Excluded from storage. Joins origin and destination with a horizontal bar between
        // spaces, so A and B give "A ― B". A null end is printed as the word null.
        return origin + " \u2015 " + destination;
    }

    public ArrayList<String> getStops() {
        return stops;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setStops(ArrayList<String> stops) {
        this.stops = stops;
    }

    /**
     * Keeps the given stops list itself rather than a copy, so later changes to that list show up
     * in this route.
     */
    public Route(String origin, String destination, ArrayList<String> stops) {
        this.origin = origin;
        this.destination = destination;
        this.stops = stops;
    }
}
