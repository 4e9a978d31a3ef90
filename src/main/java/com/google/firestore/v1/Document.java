/*
 * Holds a named document, a string-keyed map of Value entries and two optional timestamps, and
 * carries them over the protobuf wire format as fields 1 to 4. Reads go through getters that
 * substitute defaults. Writes go through Builder, which copies its instance on write and then
 * calls the private setters or changes the map. writeTo and getSerializedSize walk the fields in
 * the same order and skip the same unset ones, so the cached size matches the bytes written.
 * Parsing and merging arrive through dynamicMethod, and the static block builds and freezes the
 * shared default instance.
 */
package com.google.firestore.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Protobuf lite message with a string name (field 1), a string-to-Value map (field 2) and two
 * Timestamp submessages (fields 3 and 4); instances are immutable once built and are changed only through
 * Builder.
 */
public final class Document extends
        GeneratedMessageLite<Document, Document.Builder> implements
        DocumentOrBuilder {

    /**
     * An empty string means unset: writeTo, getSerializedSize and VISIT all test isEmpty, so an
     * empty name is never written.
     */
    private String name = "";
    /**
     * Starts as the shared empty map field; internalMutableFields and the parser swap in a private
     * mutable copy before any entry is added.
     */
    private MapFieldLite<String, Value> fields =
            MapFieldLite.emptyMapField();
    /**
     * Null means absent. The getters substitute the Timestamp default, but serialization tests the
     * field for null, so a timestamp set to the default value is still written.
     */
    private Timestamp createTime;
    private Timestamp updateTime;

    @Override
    public int getSerializedSize() {
        // A value of -1 marks the size as not yet computed; any other value is the result of an
        // earlier call and is returned unchanged.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!name.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getName());
        }
        for (Map.Entry<String, Value> entry
                : internalGetFields().entrySet()) {
            // Each map entry is sized as its own field-2 record holding key and value, so a map
            // with three entries contributes three field-2 records.
            size += FieldsDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }

        if (createTime != null) {
            size += CodedOutputStream
                    .computeMessageSize(3, getCreateTime());
        }

        if (updateTime != null) {
            size += CodedOutputStream
                    .computeMessageSize(4, getUpdateTime());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Being a nested class, the entry prototype is created only when first used, by sizing,
     * writing or parsing a map entry.
     */
    private static final class FieldsDefaultEntryHolder {
        static final MapEntryLite<
                String, Value> defaultEntry =
                MapEntryLite.newDefaultInstance(
                        WireFormat.FieldType.STRING,
                        "",
                        WireFormat.FieldType.MESSAGE,
                        Value.getDefaultInstance());
    }

    public Timestamp getCreateTime() {
        // A null field reads as Timestamp.getDefaultInstance(), so callers never see null, but hasCreateTime-style checks
        // must look at the field itself.
        return createTime == null ? Timestamp.getDefaultInstance() : createTime;
    }

    private Map<String, Value> getMutableFields() {
        return internalMutableFields();
    }

    public Map<String, Value> getFieldsMap() {
        // Wraps the live map in a read-only view so callers cannot change the message through it.
        return Collections.unmodifiableMap(internalGetFields());
    }

    public String getName() {
        return name;
    }

    public Timestamp getUpdateTime() {
        // Substitutes the default for a null field, as getCreateTime does.
        return updateTime == null ? Timestamp.getDefaultInstance() : updateTime;
    }

    /**
     * Private, so instances come only from the static block and NEW_MUTABLE_INSTANCE.
     */
    private Document() {
    }

    public static Document getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The builder starts from the frozen default instance and copies it on its first setter
        // call.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<Document> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private MapFieldLite<String, Value> internalGetFields() {
        return fields;
    }

    /**
     * The first mutation of a shared or frozen map makes a private mutable copy; later calls reuse
     * that copy until MAKE_IMMUTABLE freezes it.
     */
    private MapFieldLite<String, Value> internalMutableFields() {
        if (!fields.isMutable()) {
            fields = fields.mutableCopy();
        }
        return fields;
    }


    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Writes fields in the order 1, 2, 3, 4, matching getSerializedSize, and omits unset ones.
        if (!name.isEmpty()) {
            output.writeString(1, getName());
        }
        for (Map.Entry<String, Value> entry
                : internalGetFields().entrySet()) {
            FieldsDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }
        if (createTime != null) {
            output.writeMessage(3, getCreateTime());
        }
        if (updateTime != null) {
            output.writeMessage(4, getUpdateTime());
        }
    }

    private void setName(
            String value) {
        // Rejecting null here keeps the isEmpty checks elsewhere from ever meeting a null name.
        if (value == null) {
            throw new NullPointerException();
        }

        name = value;
    }

    private void setUpdateTime(Timestamp value) {
        if (value == null) {
            throw new NullPointerException();
        }
        updateTime = value;
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Document();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Only the map needs freezing, since name and the timestamps are only ever reassigned,
            // never changed in place.
            case MAKE_IMMUTABLE: {
                fields.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Document other = (Document) arg1;
                // The booleans tell the visitor which side holds a non-empty name, so the empty
                // string is treated as unset.
                name = visitor.visitString(!name.isEmpty(),
                        name, !other.name.isEmpty(), other.name);
                fields = visitor.visitMap(
                        fields, other.internalGetFields());
                createTime = visitor.visitMessage(createTime, other.createTime);
                updateTime = visitor.visitMessage(updateTime, other.updateTime);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    // Only a merge ORs in the other message's bits; other visitors leave this
                    // instance's bits as they are.
                    bitField |= other.bitField;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type, which is 2 for length-delimited data. So name is 1<<3|2 = 10, the
                        // map is 18, createTime is 26 and updateTime is 34. A tag of 0 means the
                        // input has ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped; skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                name = input.readStringRequireUtf8();
                                break;
                            }
                            case 18: {
                                // Uses the same copy-on-write as internalMutableFields; each
                                // tag-18 record adds one entry.
                                if (!fields.isMutable()) {
                                    fields = fields.mutableCopy();
                                }
                                FieldsDefaultEntryHolder.defaultEntry.parseInto(
                                        fields, input, extensionRegistry);
                                break;
                            }
                            case 26: {
                                Timestamp.Builder subBuilder = null;
                                // If field 3 appears twice, the earlier value is merged with the
                                // later one instead of being replaced, as protobuf rules for
                                // message fields require.
                                if (createTime != null) {
                                    subBuilder = createTime.toBuilder();
                                }
                                createTime = input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(createTime);
                                    createTime = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 34: {
                                Timestamp.Builder subBuilder = null;
                                if (updateTime != null) {
                                    subBuilder = updateTime.toBuilder();
                                }
                                updateTime = input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(updateTime);
                                    updateTime = subBuilder.buildPartial();
                                }

                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in a RuntimeException with the partly filled
                        // message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so callers unwrap a single exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so the unlocked read sees either
                // null or a fully built parser, and the lock lets only one thread create it.
                Parser<Document> parser = PARSER;
                if (parser == null) {
                    synchronized (Document.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Document>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final Document DEFAULT_INSTANCE;
    private static volatile Parser<Document> PARSER;
    /**
     * Presence bits, ORed together by VISIT during merges.
     */
    private int bitField;

    public static final class Builder extends
            GeneratedMessageLite.Builder<Document, Builder>
            implements DocumentOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public Builder setName(
                String value) {
            // Gives the builder its own instance before the first change, so messages already
            // built from it stay unchanged.
            copyOnWrite();
            this.instance
                    .setName(value);
            return this;
        }


        public Builder putFields(
                String key,
                Value value) {
            // Keys and values are checked before copyOnWrite, so a rejected call leaves the
            // builder untouched.
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            this.instance.getMutableFields().put(key, value);
            return this;
        }


        public Builder setUpdateTime(Timestamp value) {
            // A null value is rejected by the private setter only after the copy has been made.
            copyOnWrite();
            this.instance
                    .setUpdateTime(value);
            return this;
        }
    }

    static {
        // Created and frozen when the class loads; getDefaultInstance, newBuilder and parser all
        // start from this instance.
        DEFAULT_INSTANCE = new Document();
        DEFAULT_INSTANCE.makeImmutable();
    }
}
