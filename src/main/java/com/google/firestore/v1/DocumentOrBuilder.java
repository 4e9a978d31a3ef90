package com.google.firestore.v1;

/**
 * Read-side interface for Document, with no accessors of its own.
 */
public interface DocumentOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

}
