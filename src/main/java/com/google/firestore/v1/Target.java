/*
 * Groups two protobuf lite message types, QueryTarget and DocumentsTarget, under one holder class
 * that is never instantiated. Both have the same shape: no fields, input skipped on merge, zero
 * bytes on output, and a frozen static default instance that serves as the prototype for their
 * parser and builders. GeneratedMessageLite reaches each type's behaviour only through its
 * dynamicMethod switch.
 */
package com.google.firestore.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holder of the two target messages that com.google.firebase.firestore.proto.Target holds in its one-of.
 */
public final class Target {
    /**
     * The private constructor keeps the holder itself from being created; it only namespaces the
     * nested types.
     */
    private Target() {
    }

    /**
     * Protobuf lite message for the local Target's query target (oneof field 5); it holds no fields of its own.
     */
    public static final class QueryTarget extends GeneratedMessageLite<QueryTarget, QueryTarget.Builder> {
        /**
         * Declared before PARSER because static initializers run in order; swapping them would
         * hand the parser null.
         */
        private static final QueryTarget DEFAULT_INSTANCE = new QueryTarget();
        private static final Parser<QueryTarget> PARSER = new DefaultInstanceBasedParser<QueryTarget>(DEFAULT_INSTANCE);

        static {
            // Frozen at class load so the shared instance returned here and by the default branch
            // stays unchanged.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private QueryTarget() {
        }

        public static QueryTarget getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<QueryTarget> getParser() {
            return PARSER;
        }

        @Override
        public void writeTo(CodedOutputStream output) {
        }

        @Override
        public int getSerializedSize() {
            // Zero, matching writeTo, which writes no bytes for this message.
            return 0;
        }

        /**
         * Created only via NEW_BUILDER, since the constructor is private; each builder starts from
         * DEFAULT_INSTANCE.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<QueryTarget, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new QueryTarget();
                case NEW_BUILDER:
                    return new Builder();
                case MERGE_FROM_STREAM:
                    // It has no fields of its own: every field in the input is skipped.
                    try {
                        ((CodedInputStream) arg0).skipMessage();
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod can throw only unchecked exceptions, so the parse error is
                        // wrapped, with this partly merged instance attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException becomes an InvalidProtocolBufferException first, so
                        // both failure paths throw the same wrapped type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return null;
                case VISIT:
                    // There are no fields for the visitor, so this instance is returned as is.
                    return this;
                case MAKE_IMMUTABLE:
                    // No state to freeze.
                    return null;
                case GET_PARSER:
                    return PARSER;
                default: // IS_INITIALIZED, GET_DEFAULT_INSTANCE
                    return DEFAULT_INSTANCE;
            }
        }
    }

    /**
     * Protobuf lite message for the local Target's documents target (oneof field 6); it holds no fields of its own.
     */
    public static final class DocumentsTarget extends GeneratedMessageLite<DocumentsTarget, DocumentsTarget.Builder> {
        /**
         * Must come before PARSER, since textual static order decides what the parser's
         * constructor receives.
         */
        private static final DocumentsTarget DEFAULT_INSTANCE = new DocumentsTarget();
        private static final Parser<DocumentsTarget> PARSER = new DefaultInstanceBasedParser<DocumentsTarget>(DEFAULT_INSTANCE);

        static {
            // Frozen so every caller of getDefaultInstance and the default branch shares one
            // unchangeable object.
            DEFAULT_INSTANCE.makeImmutable();
        }

        private DocumentsTarget() {
        }

        public static DocumentsTarget getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<DocumentsTarget> getParser() {
            return PARSER;
        }

        @Override
        public void writeTo(CodedOutputStream output) {
        }

        @Override
        public int getSerializedSize() {
            // Nothing is written, so the reported size is zero.
            return 0;
        }

        /**
         * Its private constructor means only NEW_BUILDER creates builders, each seeded from
         * DEFAULT_INSTANCE.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<DocumentsTarget, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new DocumentsTarget();
                case NEW_BUILDER:
                    return new Builder();
                case MERGE_FROM_STREAM:
                    // It has no fields of its own: every field in the input is skipped.
                    try {
                        ((CodedInputStream) arg0).skipMessage();
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the
                        // unfinished message is this instance.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are turned into the protobuf exception type first, so
                        // both paths look the same to callers.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return null;
                case VISIT:
                    // No fields to visit, so the visitor step returns this unchanged.
                    return this;
                case MAKE_IMMUTABLE:
                    // Nothing mutable here.
                    return null;
                case GET_PARSER:
                    return PARSER;
                default: // IS_INITIALIZED, GET_DEFAULT_INSTANCE
                    return DEFAULT_INSTANCE;
            }
        }
    }
}
