/*
 * Describes one write as a protobuf lite message whose operation is exactly one of three things:
 * an update Document, a delete name string or a DocumentTransform. It also has an optional
 * DocumentMask and an optional Precondition. The chosen operation is held in the pair
 * operationCase_ and operation_, and every accessor, writeTo, getSerializedSize, the VISIT case
 * and the parser check operationCase_ before casting operation_. The Builder changes a copied
 * instance through private setters, and each operation setter replaces whatever operation was held
 * before. When parsing, the last operation field on the wire wins, although a repeated update or
 * transform is merged into the one already read.
 */
package com.google.firestore.v1;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf lite message whose operation is a oneof of update (1), delete (2) or transform (6). It
 * also has an optional update mask (3) and current document (4).
 */
public final class Write extends
        com.google.protobuf.GeneratedMessageLite<
                        Write, Write.Builder>
        implements WriteOrBuilder {
    /**
     * Leaves operationCase_ at 0 and all references null, which reads as no operation, no mask and
     * no precondition.
     */
    private Write() {
    }

    /**
     * 0 means no operation; otherwise the value is 1, 2 or 6, the field number of the payload in
     * operation_.
     */
    private int operationCase_ = 0;
    /**
     * Holds a Document, a String or a DocumentTransform, according to operationCase_. It is cast
     * unchecked, so the two fields must always change together.
     */
    private Object operation_;

    /**
     * Each constant carries its field number, so getNumber can be compared directly with
     * operationCase_.
     */
    public enum OperationCase
            implements com.google.protobuf.Internal.EnumLite {
        UPDATE(1),
        DELETE(2),
        TRANSFORM(6),
        OPERATION_NOT_SET(0);
        private final int value;

        private OperationCase(int value) {
            this.value = value;
        }

        /**
         * Numbers other than 0, 1, 2 and 6 map to null, not to OPERATION_NOT_SET.
         */
        public static OperationCase forNumber(int value) {
            switch (value) {
                case 1:
                    return UPDATE;
                case 2:
                    return DELETE;
                case 6:
                    return TRANSFORM;
                case 0:
                    return OPERATION_NOT_SET;
                default:
                    return null;
            }
        }

        @Override
        public int getNumber() {
            return this.value;
        }
    }

    public OperationCase
    getOperationCase() {
        return OperationCase.forNumber(
                operationCase_);
    }

    /**
     * Null means the mask is absent; hasUpdateMask tests for this, and getUpdateMask returns the
     * default mask instead.
     */
    private DocumentMask updateMask_;

    /**
     * Null means the precondition is absent, and getCurrentDocument then returns the default
     * Precondition.
     */
    private Precondition currentDocument_;

    /**
     * Built and frozen once; newBuilder, the Builder and the parser all start from it.
     */
    private static final Write DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<
            Write>
            PARSER;

    static {
        DEFAULT_INSTANCE = new Write();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.google.protobuf.Parser<
            Write> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order: 1, 2, 3, 4, 6. At most one of the three
        // operation branches runs, because operationCase_ holds a single value.
        if (operationCase_ == 1) {
            output.writeMessage(1, (Document) operation_);
        }
        if (operationCase_ == 2) {
            // getDelete returns the held string here, because the case has just been checked as 2.
            output.writeString(2, getDelete());
        }
        if (updateMask_ != null) {
            output.writeMessage(3, getUpdateMask());
        }
        if (currentDocument_ != null) {
            output.writeMessage(4, getCurrentDocument());
        }
        if (operationCase_ == 6) {
            output.writeMessage(6, (DocumentTransform) operation_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. After that the cached total is
        // reused, so the message must not change once it has been sized.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (operationCase_ == 1) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, (Document) operation_);
        }
        if (operationCase_ == 2) {
            // The string size counts the tag, the length varint and the UTF-8 bytes; for example,
            // a 20-byte name costs 1 + 1 + 20 = 22 bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getDelete());
        }
        if (updateMask_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getUpdateMask());
        }
        if (currentDocument_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, getCurrentDocument());
        }
        if (operationCase_ == 6) {
            // Field 6 uses tag 50, which still fits in one byte.
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(6, (DocumentTransform) operation_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public com.google.firestore.v1.Precondition getCurrentDocument() {
        return currentDocument_ == null ? com.google.firestore.v1.Precondition.getDefaultInstance() : currentDocument_;
    }

    public String getDelete() {
        // Any case other than 2 returns the empty string; only getOperationCase tells these cases
        // apart.
        String ref = "";
        if (operationCase_ == 2) {
            ref = (String) operation_;
        }
        return ref;
    }

    public com.google.firestore.v1.DocumentTransform getTransform() {
        // If the case does not match, this returns the default DocumentTransform rather than null.
        if (operationCase_ == 6) {
            return (DocumentTransform) operation_;
        }
        return com.google.firestore.v1.DocumentTransform.getDefaultInstance();
    }

    public com.google.firestore.v1.Document getUpdate() {
        // If the case does not match, this returns the default Document rather than null.
        if (operationCase_ == 1) {
            return (Document) operation_;
        }
        return com.google.firestore.v1.Document.getDefaultInstance();
    }

    public com.google.firestore.v1.DocumentMask getUpdateMask() {
        return updateMask_ == null ? com.google.firestore.v1.DocumentMask.getDefaultInstance() : updateMask_;
    }

    public boolean hasCurrentDocument() {
        return currentDocument_ != null;
    }

    public boolean hasUpdateMask() {
        return updateMask_ != null;
    }

    private void setUpdate(
            com.google.firestore.v1.Document value) {
        // A null value is refused before either field changes, so case 1 is never paired with a
        // null payload.
        if (value == null) {
            throw new NullPointerException();
        }
        // Replacing operation_ drops any delete string or transform held before.
        operation_ = value;
        operationCase_ = 1;
    }

    private void setDelete(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Setting the case before the payload does no harm, because nothing runs between the two
        // assignments.
        operationCase_ = 2;
        operation_ = value;
    }

    private void setTransform(final DocumentTransform.Builder value) {
        // Builds a DocumentTransform from the builder now, so later changes to that builder do not
        // affect this message. A null builder throws a NullPointerException on this call.
        operation_ = value.build();
        operationCase_ = 6;
    }

    private void setUpdateMask(com.google.firestore.v1.DocumentMask value) {
        // A null value throws before the field changes, so this setter cannot make hasUpdateMask
        // false again.
        if (value == null) {
            throw new NullPointerException();
        }
        updateMask_ = value;

    }

    private void setCurrentDocument(com.google.firestore.v1.Precondition value) {
        // A null value throws before the field changes, so this setter cannot clear the
        // precondition.
        if (value == null) {
            throw new NullPointerException();
        }
        currentDocument_ = value;

    }

    public static Write.Builder newBuilder() {
        // Calling toBuilder on the default instance gives a builder for an empty Write.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<com.google.firestore.v1.Write, Write.Builder>
            implements WriteOrBuilder {
        public Builder setUpdate(com.google.firestore.v1.Document value) {
            // copyOnWrite gives the builder its own instance before the change, so messages
            // already built from it are not altered.
            copyOnWrite();
            this.instance.setUpdate(value);
            return this;
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Write.Builder setDelete(String value) {
            copyOnWrite();
            this.instance.setDelete(value);
            return this;
        }

        /**
         * The transform builder is built right away by the private setter, so later edits to it
         * are not seen here.
         */
        public Write.Builder setTransform(final DocumentTransform.Builder value) {
            copyOnWrite();
            this.instance.setTransform(value);
            return this;
        }

        public Write.Builder setUpdateMask(com.google.firestore.v1.DocumentMask value) {
            copyOnWrite();
            this.instance.setUpdateMask(value);
            return this;
        }

        public Write.Builder setCurrentDocument(com.google.firestore.v1.Precondition value) {
            copyOnWrite();
            this.instance.setCurrentDocument(value);
            return this;
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh Write for parsing into or building on, with no operation set.
                return new Write();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze: the fields hold messages or a String, and there are
                // no lists.
                return null;
            }
            case NEW_BUILDER: {
                return new Write.Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.google.firestore.v1.Write other = (com.google.firestore.v1.Write) arg1;
                // The mask and the precondition are visited as ordinary optional messages.
                updateMask_ = visitor.visitMessage(
                        updateMask_, other.updateMask_);
                currentDocument_ = visitor.visitMessage(
                        currentDocument_, other.currentDocument_);
                // The branch follows the other message's case. The boolean argument says whether
                // this message holds the same case, which decides whether the two payloads are
                // combined or the other one's payload is taken.
                switch (other.getOperationCase()) {
                    case UPDATE: {
                        operation_ = visitor.visitOneofMessage(
                                this.operationCase_ == 1,
                                this.operation_, other.operation_);
                        break;
                    }
                    case DELETE: {
                        operation_ = visitor.visitOneofString(
                                this.operationCase_ == 2,
                                this.operation_, other.operation_);
                        break;
                    }
                    case TRANSFORM: {
                        operation_ = visitor.visitOneofMessage(
                                this.operationCase_ == 6,
                                this.operation_, other.operation_);
                        break;
                    }
                    case OPERATION_NOT_SET: {
                        // When the other message holds no operation, the visitor is only told
                        // whether this one holds one, and operation_ is left in place.
                        visitor.visitOneofNotSet(
                                this.operationCase_ != 0);
                        break;
                    }
                }
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    // A merge copies the other message's case only when it has one, keeping
                    // operationCase_ in step with the operation_ just visited. Merging a Write
                    // with no operation keeps this message's operation.
                    if (other.operationCase_ != 0) {
                        this.operationCase_ = other.operationCase_;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1. An update already held is merged with the new
                            // one; any other operation held is replaced.
                            case 10: {
                                Document.Builder subBuilder = null;
                                if (operationCase_ == 1) {
                                    subBuilder = ((Document) operation_).toBuilder();
                                }
                                operation_ =
                                        input.readMessage(Document.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(
                                            (Document) operation_);
                                    operation_ = subBuilder.buildPartial();
                                }
                                operationCase_ = 1;
                                break;
                            }
                            case 18: {
                                // Tag 18 is field 2. The name must be valid UTF-8, and it replaces
                                // any held operation outright, without merging.
                                String s = input.readStringRequireUtf8();
                                operationCase_ = 2;
                                operation_ = s;
                                break;
                            }
                            // Tag 26 is field 3. A repeated mask is merged into the one read
                            // before.
                            case 26: {
                                DocumentMask.Builder subBuilder = null;
                                if (updateMask_ != null) {
                                    subBuilder = updateMask_.toBuilder();
                                }
                                // DocumentMask is read through getParser(), not parser().
                                updateMask_ = input.readMessage(DocumentMask.getParser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(updateMask_);
                                    updateMask_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 34 is field 4, and a repeated precondition is merged the same
                            // way.
                            case 34: {
                                Precondition.Builder subBuilder = null;
                                if (currentDocument_ != null) {
                                    subBuilder = currentDocument_.toBuilder();
                                }
                                currentDocument_ = input.readMessage(Precondition.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(currentDocument_);
                                    currentDocument_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 50 is field 6. It merges only into a transform already held, and
                            // it switches the case to 6 even if an update or delete was set.
                            case 50: {
                                DocumentTransform.Builder subBuilder = null;
                                if (operationCase_ == 6) {
                                    subBuilder = ((DocumentTransform) operation_).toBuilder();
                                }
                                operation_ =
                                        input.readMessage(DocumentTransform.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(
                                            (DocumentTransform) operation_);
                                    operation_ = subBuilder.buildPartial();
                                }
                                operationCase_ = 6;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are rethrown with this partly parsed Write attached as the
                    // unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O errors are turned into an InvalidProtocolBufferException with the
                    // same message text.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // The parse case has no return, so it falls through to here and returns
            // DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Creates one shared parser on first use, using double-checked locking on the
                // volatile PARSER field.
                com.google.protobuf.Parser<com.google.firestore.v1.Write> PARSER = Write.PARSER;
                if (PARSER == null) {
                    synchronized (Write.class) {
                        PARSER = Write.PARSER;
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<com.google.firestore.v1.Write>(
                                            DEFAULT_INSTANCE);
                            Write.PARSER = PARSER;
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any method without a case above is unsupported.
        throw new UnsupportedOperationException();
    }

}
