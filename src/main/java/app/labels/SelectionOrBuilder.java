package app.labels;

/**
 * Read-side interface for Selection, with no accessors of its own.
 */
public interface SelectionOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

}
