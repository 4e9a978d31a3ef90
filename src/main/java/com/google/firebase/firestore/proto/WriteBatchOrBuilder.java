package com.google.firebase.firestore.proto;

/**
 * Read-only view shared by message WriteBatch and its Builder.
 */
public interface WriteBatchOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
