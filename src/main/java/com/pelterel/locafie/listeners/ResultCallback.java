package com.pelterel.locafie.listeners;

/**
 * Reports a gesture on a list row back to its screen: onError carries a tap and onSuccess a long
 * press. secondMessage is the row's document id.
 */
public interface ResultCallback<T> {
    void onSuccess(T o, String secondMessage);

    void onError(T o, String secondMessage);
}
