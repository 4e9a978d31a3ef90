package com.google.firestore.v1;

/**
 * Read-side interface for Write, with no accessors of its own.
 */
public interface WriteOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

}
