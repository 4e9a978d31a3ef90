package com.google.firebase.firestore.proto;

/**
 * Read-only view shared by message NoDocument and its Builder.
 */
public interface NoDocumentOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
