/*
 * Holds a message with a batch id, an ordered list of Write messages and a local write Timestamp,
 * with its binary encoding and decoding on GeneratedMessageLite. The write list starts as a shared
 * empty list and is swapped for a modifiable copy before the first append, both in addWrites() and
 * during stream parsing. Freezing an instance freezes its list. Builder copies its instance before
 * each change and calls the private setters. writeTo() and getSerializedSize() emit fields in
 * number order and skip defaults, while dynamicMethod() dispatches construction, merging, parsing
 * and parser creation.
 */
package com.google.firebase.firestore.proto;

import com.google.firestore.v1.Write;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Message with an int in field 1, a repeated Write list in field 2 and an optional message in
 * field 3.
 */
public final class WriteBatch extends
    com.google.protobuf.GeneratedMessageLite<
        WriteBatch, WriteBatch.Builder> implements
    WriteBatchOrBuilder {
  private WriteBatch() {
    // The empty list is not modifiable, so ensureWritesIsMutable() must run before any add.
    writes = GeneratedMessageLite.emptyProtobufList();
  }
  // bit field, only merged on VISIT
  private int bitField;

  /**
   * Zero means unset: it is not serialized, and a merge does not overwrite a set id with it.
   */
  private int batchId;
  public int getBatchId() {
    return batchId;
  }
  private void setBatchId(int value) {

    batchId = value;
  }

  /**
   * Null means unset. The getter returns the Timestamp default instance instead, and writeTo()
   * leaves field 3 out.
   */
  private com.google.protobuf.Timestamp localWriteTime;
  public com.google.protobuf.Timestamp getLocalWriteTime() {
    return localWriteTime == null ? com.google.protobuf.Timestamp.getDefaultInstance() : localWriteTime;
  }
  private void setLocalWriteTime(com.google.protobuf.Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    localWriteTime = value;

  }

  /**
   * Keeps entries in the order they were added or read from the stream. writeTo() emits one
   * field-2 entry per element in that order.
   */
  private Internal.ProtobufList<Write> writes;
  public int getWritesCount() {
    return writes.size();
  }
  /**
   * The index must lie in 0 to getWritesCount()-1; the list's get() rejects any other value.
   */
  public Write getWrites(int index) {
    return writes.get(index);
  }
  /**
   * Swaps in a modifiable copy only when the current list is frozen, so a run of adds on the same
   * instance copies once.
   */
  private void ensureWritesIsMutable() {
    if (!writes.isModifiable()) {
      writes = GeneratedMessageLite.mutableCopy(writes);
    }
  }
  private void addWrites(
      Write value) {
    // Null entries are rejected before the list is touched, so a failed add leaves the list
    // unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureWritesIsMutable();
    writes.add(value);
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (batchId != 0) {
      output.writeInt32(1, batchId);
    }
    // An empty list writes nothing, and a list of n writes produces n separate field-2 entries.
    for (int i = 0; i < writes.size(); i++) {
      output.writeMessage(2, writes.get(i));
    }
    if (localWriteTime != null) {
      output.writeMessage(3, getLocalWriteTime());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A non-negative cached value is returned as is. Example: batch id 5 with one empty Write and
    // no local time sizes to 4 bytes, 2 for the id and 2 for the write's tag and zero length.
    if (size != -1) return size;

    size = 0;
    if (batchId != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, batchId);
    }
    for (int i = 0; i < writes.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, writes.get(i));
    }
    if (localWriteTime != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getLocalWriteTime());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static WriteBatch parseFrom(
      com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    // Parses from a ByteString, starting from the default instance. Bad input raises
    // InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static WriteBatch parseFrom(
      byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          WriteBatch, Builder> implements
      WriteBatchOrBuilder {
    // Construct using WriteBatch.newBuilder()
    private Builder() {
      // Starts from the default instance: batch id 0, no writes and no local time.
      super(WriteBatch.DEFAULT_INSTANCE);
    }

    public Builder setBatchId(int value) {
      copyOnWrite();
      instance.setBatchId(value);
      return this;
    }

    public Builder addWrites(
        Write value) {
      // copyOnWrite() isolates this builder's instance first, so a batch already built does not
      // gain the new write.
      copyOnWrite();
      instance.addWrites(value);
      return this;
    }

    public Builder setLocalWriteTime(com.google.protobuf.Timestamp value) {
      copyOnWrite();
      instance.setLocalWriteTime(value);
      return this;
    }
  }
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new WriteBatch();
      }
      case IS_INITIALIZED: {
        // No field is checked; the default instance is returned as a non-null result for every
        // call.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezing the list makes later adds go through the copy in ensureWritesIsMutable() rather
        // than altering this instance.
        writes.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        WriteBatch other = (WriteBatch) arg1;
        // A merge keeps this id unless the other id is non-zero. Example: 4 merged with 9 gives 9,
        // while 4 merged with 0 stays 4.
        batchId = visitor.visitInt(batchId != 0,
            batchId,
            other.batchId != 0,
            other.batchId);
        // The visitor's result is assigned back to writes, so any combining of the two lists takes
        // effect only through that return value.
        writes= visitor.visitList(writes,
                other.writes);
        localWriteTime = visitor.visitMessage(
            localWriteTime, other.localWriteTime);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField |= other.bitField;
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
            // Tags are field*8+wire type: 8 is the varint batch id, 18 a Write entry (2*8+2) and
            // 26 the local time (3*8+2).
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(
                    tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                batchId = input.readInt32();
                break;
              }
              case 18: {
                // The same copy-on-write check as in ensureWritesIsMutable(), since parsing can start
                // from an instance whose list is still the shared empty one.
                if (!writes.isModifiable()) {
                  writes = GeneratedMessageLite.mutableCopy(writes);
                }
                // Each field 2 entry appends one Write, so repeated tags build the list in
                // stream order.
                writes.add(
                    input.readMessage(Write.parser(),
                        extensionRegistry));
                break;
              }
              case 26: {
                // A repeated local time is merged into the one already held rather than replacing
                // it.
                com.google.protobuf.Timestamp.Builder subBuilder = null;
                if (localWriteTime != null) {
                  subBuilder = localWriteTime.toBuilder();
                }
                localWriteTime = input.readMessage(com.google.protobuf.Timestamp.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(localWriteTime);
                  localWriteTime = subBuilder.buildPartial();
                }

                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partial batch is attached to the exception and wrapped in a RuntimeException, as
          // dynamicMethod() cannot throw checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors become InvalidProtocolBufferException with the same message.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Stream parsing falls through to this case and so also returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazy, double-checked creation under the class lock; the volatile field makes the
        // finished parser visible to other threads.
        if (WriteBatch.PARSER == null) {
          synchronized (WriteBatch.class) {
            if (WriteBatch.PARSER == null) {
              WriteBatch.PARSER =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<WriteBatch>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return WriteBatch.PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final WriteBatch DEFAULT_INSTANCE;
  static {
    // makeImmutable() also freezes the shared empty write list, so every first add on an instance
    // made from it copies the list.
    DEFAULT_INSTANCE = new WriteBatch();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<WriteBatch> PARSER;
}
