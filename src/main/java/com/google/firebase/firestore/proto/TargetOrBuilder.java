package com.google.firebase.firestore.proto;

/**
 * Read-only view shared by message Target and its Builder.
 */
public interface TargetOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
