package com.google.firebase.firestore.e;

/**
 * Read-only view shared by message h and its Builder.
 */
public interface i extends
    com.google.protobuf.MessageLiteOrBuilder {
}
