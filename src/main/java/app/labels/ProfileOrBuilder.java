package app.labels;

/**
 * Read-side interface for Profile, with no accessors of its own.
 */
public interface ProfileOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {

}
