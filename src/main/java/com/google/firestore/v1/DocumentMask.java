/*
 * Defines a protobuf lite message type with no fields. It reads any input by skipping it and
 * writes zero bytes. GeneratedMessageLite drives all of its behaviour through dynamicMethod:
 * making new instances and builders, merging from a stream, and returning the shared default
 * instance and parser. One default instance is built and frozen when the class loads, and both the
 * parser and every builder start from it.
 */
package com.google.firestore.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf lite message for Write's update mask (field 3); it holds no fields of its own.
 */
public final class DocumentMask extends GeneratedMessageLite<DocumentMask, DocumentMask.Builder> {
    /**
     * Declared before PARSER because static fields start in textual order, so the parser is handed
     * this instance rather than null.
     */
    private static final DocumentMask DEFAULT_INSTANCE = new DocumentMask();
    private static final Parser<DocumentMask> PARSER = new DefaultInstanceBasedParser<DocumentMask>(DEFAULT_INSTANCE);

    static {
        // Frozen so the one shared instance returned by getDefaultInstance and the default branch
        // cannot be changed by any caller.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private DocumentMask() {
    }

    public static DocumentMask getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DocumentMask> getParser() {
        return PARSER;
    }

    @Override
    public void writeTo(CodedOutputStream output) {
    }

    @Override
    public int getSerializedSize() {
        // Zero to match writeTo, which emits nothing whatever was parsed.
        return 0;
    }

    /**
     * The constructor is private, so a builder comes only from the NEW_BUILDER branch, and each
     * one starts from the frozen default instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DocumentMask, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DocumentMask();
            case NEW_BUILDER:
                return new Builder();
            case MERGE_FROM_STREAM:
                // It has no fields of its own: every field in the input is skipped.
                try {
                    ((CodedInputStream) arg0).skipMessage();
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so a parse error leaves as a
                    // RuntimeException that wraps it, with this partly read instance attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // A bare IOException is first turned into an InvalidProtocolBufferException,
                    // so callers find the same wrapped type for both kinds of failure.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                }
                return null;
            case VISIT:
                // There are no fields for a visitor to walk, so the instance comes back unchanged.
                return this;
            case MAKE_IMMUTABLE:
                // Nothing mutable to freeze.
                return null;
            case GET_PARSER:
                return PARSER;
            default: // IS_INITIALIZED, GET_DEFAULT_INSTANCE
                return DEFAULT_INSTANCE;
        }
    }
}
