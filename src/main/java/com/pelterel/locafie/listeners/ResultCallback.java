package com.pelterel.locafie.listeners;

/**
 * Reports a gesture on a list row back to its screen: onItemClick carries a tap and onItemLongClick
 * a long press. documentId is the row's document id.
 */
public interface ResultCallback<T> {
    /**
     * T is the row's model type. Both callbacks get the same pair.
     */
    void onItemLongClick(T item, String documentId);

    void onItemClick(T item, String documentId);
}
