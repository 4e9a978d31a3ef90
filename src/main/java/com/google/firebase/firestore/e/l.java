package com.google.firebase.firestore.e;

/**
 * Read-only view shared by message k and its Builder.
 */
public interface l extends
    com.google.protobuf.MessageLiteOrBuilder {
}
