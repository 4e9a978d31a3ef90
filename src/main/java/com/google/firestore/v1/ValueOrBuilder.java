package com.google.firestore.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side interface for Value messages; it declares no accessors of its own.
 */
public
interface ValueOrBuilder extends
        MessageLiteOrBuilder {
}
