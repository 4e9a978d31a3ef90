/*
 * Represents one document change as a protobuf lite message: an optional Document in field 1 and
 * two int32 lists in fields 5 and 6. Parsing runs through the MERGE_FROM_STREAM case of
 * dynamicMethod, which reads tags until end of input and appends list values whether they arrive
 * one per tag or packed. Serialization goes through getSerializedSize, which caches its total, and
 * then writeTo, which writes every list element under its own tag. A shared, frozen
 * DEFAULT_INSTANCE seeds builders and the lazily created parser, so a new message starts with
 * empty, unmodifiable lists that are copied before the first append.
 */
package com.google.firestore.v1;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protobuf lite message holding an optional Document and two repeated int32 lists, targetIds
 * (field 5) and removedTargetIds (field 6).
 */
public final class DocumentChange extends
        com.google.protobuf.GeneratedMessageLite<
                        DocumentChange, DocumentChange.Builder>
        implements DocumentChangeOrBuilder {
    /**
     * Both lists start as the shared empty IntList, which is not modifiable, so the parse cases
     * call mutableCopy before the first addInt.
     */
    private DocumentChange() {
        targetIds_ = emptyIntList();
        removedTargetIds_ = emptyIntList();
    }

    /**
     * Only the VISIT case touches this field, where a merge ORs in the other message's bits.
     */
    private int bitField_;
    /**
     * Null means no document was set, so writeTo and getSerializedSize skip field 1 and
     * getDocument returns the default Document instead.
     */
    private Document document_;

    private com.google.protobuf.Internal.IntList
            targetIds_;

    private com.google.protobuf.Internal.IntList
            removedTargetIds_;

    /**
     * Built once in the static block and then frozen, so its lists cannot be appended to;
     * getDefaultInstance, the Builder and the parser all start from it.
     */
    private static final DocumentChange DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<
            DocumentChange>
            PARSER;

    static {
        DEFAULT_INSTANCE = new DocumentChange();
        // This leads to the MAKE_IMMUTABLE case of dynamicMethod, which freezes both int lists.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.google.protobuf.Parser<
            DocumentChange> parser() {
        // The parser comes from the GET_PARSER case and is created on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws IOException {
        // Called only to fill memoizedSerializedSize; its return value is not used here.
        getSerializedSize();
        if (document_ != null) {
            output.writeMessage(1, getDocument());
        }
        // Elements are written unpacked, each under tag 40 (field 5, varint), so a list of three
        // ids produces three tag-value pairs.
        for (int i = 0; i < targetIds_.size(); i++) {
            output.writeInt32(5, targetIds_.getInt(i));
        }
        for (int i = 0; i < removedTargetIds_.size(); i++) {
            output.writeInt32(6, removedTargetIds_.getInt(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value of -1 means the size has not been computed yet. Once a size is stored, it is
        // returned without rescanning, so the message must not change after the first call.
        if (size != -1) return size;
        size = 0;
        if (document_ != null) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(1, getDocument());
        }
        {
            // Fields 5 and 6 use tags 40 and 48, both below 128, so each element needs one tag
            // byte. For example, ids {1, 300} cost 1 + 2 data bytes plus 2 tag bytes, 5 bytes in
            // all.
            int dataSize = 0;
            for (int i = 0; i < targetIds_.size(); i++) {
                // A negative int32 is sign-extended to a ten-byte varint, while values from 0 to
                // 127 take one byte.
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(targetIds_.getInt(i));
            }
            size += dataSize;
            // one tag byte per element
            size += 1 * getTargetIdsList().size();
        }
        {
            int dataSize = 0;
            for (int i = 0; i < removedTargetIds_.size(); i++) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeInt32SizeNoTag(removedTargetIds_.getInt(i));
            }
            size += dataSize;
            // Tag 48 also fits in one varint byte, so field 6 is counted the same way as field 5.
            size += 1 * getRemovedTargetIdsList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    com.google.firestore.v1.DocumentChange, DocumentChange.Builder>
            implements DocumentChangeOrBuilder {
        private Builder() {
            // The builder starts with DEFAULT_INSTANCE as its message.
            super(DEFAULT_INSTANCE);
        }

    }

    public com.google.firestore.v1.Document getDocument() {
        // Returns the default Document, never null, when no document was set.
        return document_ == null ? com.google.firestore.v1.Document.getDefaultInstance() : document_;
    }

    public java.util.List<Integer>
    getRemovedTargetIdsList() {
        // Returns the internal IntList itself as a List<Integer>; on DEFAULT_INSTANCE that list is
        // frozen.
        return removedTargetIds_;
    }

    public java.util.List<Integer>
    getTargetIdsList() {
        return targetIds_;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // Gives the library a fresh message to parse into or build on; its lists are the
            // shared empty ones.
            case NEW_MUTABLE_INSTANCE: {
                return new com.google.firestore.v1.DocumentChange();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both lists, so the parse cases later see isModifiable as false and copy
                // them before appending. document_ is left as it is.
                targetIds_.makeImmutable();
                removedTargetIds_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new DocumentChange.Builder();
            }
            case VISIT: {
                // Depending on the visitor, this case merges or compares this message with the
                // other one field by field.
                Visitor visitor = (Visitor) arg0;
                com.google.firestore.v1.DocumentChange other = (com.google.firestore.v1.DocumentChange) arg1;
                document_ = visitor.visitMessage(
                        document_, other.document_);
                targetIds_ = visitor.visitIntList(
                        targetIds_, other.targetIds_);
                removedTargetIds_ = visitor.visitIntList(
                        removedTargetIds_, other.removedTargetIds_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    // Only a merge ORs in the other message's bits; any other visitor leaves
                    // bitField_ unchanged.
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
                        // readTag returns 0 at the end of input, and that ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unrecognized tags are skipped. skipField returns false on an
                                // end-group tag, which also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with the length-delimited wire type. A second
                            // occurrence is merged into the document already read rather than
                            // replacing it.
                            case 10: {
                                Document.Builder subBuilder = null;
                                if (document_ != null) {
                                    subBuilder = document_.toBuilder();
                                }
                                document_ = input.readMessage(Document.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(document_);
                                    document_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 40: {
                                // Tag 40 is a single unpacked varint of field 5. The shared or
                                // frozen list is copied before the first append.
                                if (!targetIds_.isModifiable()) {
                                    targetIds_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(targetIds_);
                                }
                                targetIds_.addInt(input.readInt32());
                                break;
                            }
                            case 42: {
                                // packed form of field 5
                                int length = input.pushLimit(input.readRawVarint32());
                                // pushLimit bounds the run to its varint length. An empty run
                                // skips the copy, and popLimit restores the outer limit
                                // afterwards. For example, a run of two one-byte varints, 01 02,
                                // appends ids 1 and 2.
                                if (!targetIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    targetIds_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(targetIds_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    targetIds_.addInt(input.readInt32());
                                }
                                input.popLimit(length);
                                break;
                            }
                            case 48: {
                                // Tag 48 handles field 6 the same way tag 40 handles field 5.
                                if (!removedTargetIds_.isModifiable()) {
                                    removedTargetIds_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(removedTargetIds_);
                                }
                                removedTargetIds_.addInt(input.readInt32());
                                break;
                            }
                            case 50: {
                                // packed form of field 6
                                int length = input.pushLimit(input.readRawVarint32());
                                // Same as tag 42, for field 6 under tag 50.
                                if (!removedTargetIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                    removedTargetIds_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(removedTargetIds_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    removedTargetIds_.addInt(input.readInt32());
                                }
                                input.popLimit(length);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse errors are rethrown inside a RuntimeException, with this partly filled
                    // message attached as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Other I/O errors become an InvalidProtocolBufferException with the same
                    // message text, so both error paths produce the same exception type.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // The MERGE_FROM_STREAM case has no return, so after parsing, control falls through to
            // here and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Uses double-checked locking on the volatile PARSER field. The unsynchronized
                // read handles the usual case, and the second read inside the lock keeps two
                // threads from both creating a parser.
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
        // Reached for any MethodToInvoke that has no case above.
        throw new UnsupportedOperationException();
    }

    public static com.google.firestore.v1.DocumentChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
