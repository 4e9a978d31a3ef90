package app.labels;

/**
 * Read-side interface for Operation, with no accessors of its own.
 */
public interface OperationOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

}
