package com.pelterel.locafie.listeners;

/**
 * Reports a gesture on a list row back to its screen: onError carries a tap and onSuccess a long
 * press. documentId is the row's document id.
 */
public interface ResultCallback<T> {
    void onSuccess(T item, String documentId);

    void onError(T item, String documentId);
}
