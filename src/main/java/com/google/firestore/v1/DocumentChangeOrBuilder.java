package com.google.firestore.v1;

/**
 * Read-side interface for DocumentChange, with no accessors of its own.
 */
public interface DocumentChangeOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

}
