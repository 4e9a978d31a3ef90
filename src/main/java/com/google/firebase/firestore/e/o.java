package com.google.firebase.firestore.e;

/**
 * Read-only view shared by message n and its Builder.
 */
public interface o extends
    com.google.protobuf.MessageLiteOrBuilder {
}
