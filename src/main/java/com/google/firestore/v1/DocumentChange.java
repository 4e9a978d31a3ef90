package com.google.firestore.v1;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf lite message holding an optional Document update and two repeated int32 lists, positions
 * (field 5) and indices (field 6).
 */
public final class DocumentChange extends
        com.google.protobuf.GeneratedMessageLite<
                        DocumentChange, DocumentChange.Builder>
        implements DocumentChangeOrBuilder {
    private DocumentChange() {
        // Both lists start as the shared empty list, so parsing must copy them before the first
        // add.
        positions_ = emptyIntList();
        indices_ = emptyIntList();
    }

    private int bitField_;
    private Document update_;

    private com.google.protobuf.Internal.IntList
            positions_;

    private com.google.protobuf.Internal.IntList
            indices_;

    /**
     * The immutable empty instance, used as the prototype for new builders and parsers and
     * returned when a field is unset.
     */
    private static final DocumentChange DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<
            DocumentChange>
            PARSER;

    static {
        DEFAULT_INSTANCE = new DocumentChange();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.google.protobuf.Parser<
            DocumentChange> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Called for its side effect: it fills memoizedSerializedSize before any bytes are
        // written.
        getSerializedSize();
        if (update_ != null) {
            output.writeMessage(1, getUpdate());
        }
        // Each element is written with its own tag, so the output is never in packed form, even
        // though the parser accepts both forms.
        for (int i = 0; i < positions_.size(); i++) {
            output.writeInt32(5, positions_.getInt(i));
        }
        for (int i = 0; i < indices_.size(); i++) {
            output.writeInt32(6, indices_.getInt(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. The cached size holds only while
        // the message stays unchanged after its first computation.
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (update_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getUpdate());
        }
        {
            // Each int32 costs its varint length, and a negative value costs 10 bytes. For
            // example, [1, 300, -1] gives 1 + 2 + 10 = 13 data bytes plus 3 tag bytes.
            int dataSize = 0;
            for (int i = 0; i < positions_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(positions_.getInt(i));
            }
            size += dataSize;
            // one tag byte per element
            size += 1 * getPositionsList().size();
        }
        {
            int dataSize = 0;
            for (int i = 0; i < indices_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(indices_.getInt(i));
            }
            size += dataSize;
            // Field 6 with wire type 0 gives tag 48, which fits in one byte.
            size += 1 * getIndicesList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.google.firestore.v1.DocumentChange, DocumentChange.Builder>
            implements DocumentChangeOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    public com.google.firestore.v1.Document getUpdate() {
        // Returns the default Document, never null, when no update was set.
        return update_ == null ? com.google.firestore.v1.Document.getDefaultInstance() : update_;
    }

    public java.util.List<Integer>
    getIndicesList() {
        return indices_;
    }

    public java.util.List<Integer>
    getPositionsList() {
        return positions_;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.google.firestore.v1.DocumentChange();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value, which the runtime treats as initialized, since there
                // are no required fields.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both lists so a built message cannot change through the list views
                // returned by the getters.
                positions_.makeImmutable();
                indices_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new DocumentChange.Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                com.google.firestore.v1.DocumentChange other = (com.google.firestore.v1.DocumentChange) arg1;
                update_ = visitor.visitMessage(
                        update_, other.update_);
                positions_ = visitor.visitIntList(
                        positions_, other.positions_);
                indices_ = visitor.visitIntList(
                        indices_, other.indices_);
                // Only a merge ORs the presence bits. Other visitors leave bitField_ as it is.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField_ |= other.bitField_;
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
                            // Tag 0 marks the end of input.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // skipField returns false on an end-group tag, which also ends
                                // this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                Document.Builder subBuilder = null;
                                // A second occurrence of field 1 is merged into the earlier one
                                // rather than replacing it.
                                if (update_ != null) {
                                    subBuilder = update_.toBuilder();
                                }
                                update_ = input.readMessage(Document.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(update_);
                                    update_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 40: {
                                // Copy before the first add, because the shared default list is
                                // immutable.
                                if (!positions_.isModifiable()) {
                                    positions_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(positions_);
                                }
                                positions_.addInt(input.readInt32());
                                break;
                            }
                            case 42: {
                                // packed form of field 5
                                int length = input.pushLimit(input.readRawVarint32());
                                // Copies only when the packed run holds bytes, so an empty run
                                // keeps the shared list.
                                if (!positions_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    positions_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(positions_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    positions_.addInt(input.readInt32());
                                }
                                // Restores the outer limit so the next tag is read from the rest
                                // of the enclosing message.
                                input.popLimit(length);
                                break;
                            }
                            case 48: {
                                if (!indices_.isModifiable()) {
                                    indices_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(indices_);
                                }
                                indices_.addInt(input.readInt32());
                                break;
                            }
                            case 50: {
                                // packed form of field 6
                                int length = input.pushLimit(input.readRawVarint32());
                                if (!indices_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    indices_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(indices_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    indices_.addInt(input.readInt32());
                                }
                                input.popLimit(length);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are wrapped in an unchecked exception that carries the partly
                    // filled message. Control never reaches the next case.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation of the parser. The volatile field makes the
                // published parser visible to other threads.
                com.google.protobuf.Parser<com.google.firestore.v1.DocumentChange> PARSER = DocumentChange.PARSER;
                if (PARSER == null) {
                    synchronized (DocumentChange.class) {
                        PARSER = DocumentChange.PARSER;
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<com.google.firestore.v1.DocumentChange>(
                                            DEFAULT_INSTANCE);
                            DocumentChange.PARSER = PARSER;
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static com.google.firestore.v1.DocumentChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
