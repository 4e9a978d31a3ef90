package app.labels;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-side interface for FieldValue messages; it declares no accessors of its own.
 */
public
interface FieldValueOrBuilder extends
        MessageLiteOrBuilder {
}
