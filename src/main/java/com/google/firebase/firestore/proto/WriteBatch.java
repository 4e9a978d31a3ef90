package com.google.firebase.firestore.proto;

import app.labels.Operation;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Message with an int in field 1, a repeated Operation list in field 2 and an optional message in
 * field 3.
 */
public final class WriteBatch extends
    com.google.protobuf.GeneratedMessageLite<
        WriteBatch, WriteBatch.Builder> implements
    WriteBatchOrBuilder {
  private WriteBatch() {
    // The list starts as the shared empty list, which cannot be changed until it is copied.
    h = GeneratedMessageLite.emptyProtobufList();
  }
  // bit field, only merged on VISIT
  private int f;

  private int g;
  public int l() {
    return g;
  }
  private void b(int value) {

    g = value;
  }

  private com.google.protobuf.Timestamp i;
  public com.google.protobuf.Timestamp m() {
    return i == null ? com.google.protobuf.Timestamp.getDefaultInstance() : i;
  }
  private void a(com.google.protobuf.Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    i = value;

  }

  private Internal.ProtobufList<Operation> h;
  public int n() {
    return h.size();
  }
  public Operation a(int index) {
    return h.get(index);
  }
  private void p() {
    // Copies the list on first write whenever it is not yet mutable, so the shared empty list and
    // lists of frozen messages are never changed in place.
    if (!h.isModifiable()) {
      h = GeneratedMessageLite.mutableCopy(h);
    }
  }
  private void a(
      Operation value) {
    if (value == null) {
      throw new NullPointerException();
    }
    p();
    h.add(value);
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (g != 0) {
      output.writeInt32(1, g);
    }
    // Each list element is written as its own field 2 entry, in list order; an empty list writes
    // nothing.
    for (int i = 0; i < h.size(); i++) {
      output.writeMessage(2, h.get(i));
    }
    if (this.i != null) {
      output.writeMessage(3, m());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (g != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, g);
    }
    for (int i = 0; i < h.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, h.get(i));
    }
    if (this.i != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, m());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static WriteBatch a(
      com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(d, data);
  }
  public static WriteBatch a(
      byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(d, data);
  }

  public static Builder o() {
    return d.toBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          WriteBatch, Builder> implements
      WriteBatchOrBuilder {
    // Construct using WriteBatch.o()
    private Builder() {
      super(WriteBatch.d);
    }

    public Builder a(int value) {
      copyOnWrite();
      ((WriteBatch) instance).b(value);
      return this;
    }

    public Builder a(
        Operation value) {
      copyOnWrite();
      ((WriteBatch) instance).a(value);
      return this;
    }

    public Builder a(com.google.protobuf.Timestamp value) {
      copyOnWrite();
      ((WriteBatch) instance).a(value);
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
        return d;
      }
      case MAKE_IMMUTABLE: {
        // Freezing the list makes later adds go through the copy in p() rather than altering this
        // instance.
        h.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        WriteBatch other = (WriteBatch) arg1;
        g = visitor.visitInt(g != 0,
            g,
            other.g != 0,
            other.g);
        // The visitor combines the two lists; for a merge that means the other's operations come
        // after this one's.
        h= visitor.visitList(h,
                other.h);
        i = visitor.visitMessage(
            i, other.i);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          f |= other.f;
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
                if (!input.skipField(
                    tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                g = input.readInt32();
                break;
              }
              case 18: {
                // The same copy-on-write check as in p(), since parsing can start from an instance
                // whose list is still the shared empty one.
                if (!h.isModifiable()) {
                  h = GeneratedMessageLite.mutableCopy(h);
                }
                // Each field 2 entry appends one Operation, so repeated tags build the list in
                // stream order.
                h.add(
                    input.readMessage(Operation.parser(),
                        extensionRegistry));
                break;
              }
              case 26: {
                com.google.protobuf.Timestamp.Builder subBuilder = null;
                if (i != null) {
                  subBuilder = i.toBuilder();
                }
                i = input.readMessage(com.google.protobuf.Timestamp.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(i);
                  i = subBuilder.buildPartial();
                }

                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return d;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile field creates the parser only once.
        if (WriteBatch.e == null) {
          synchronized (WriteBatch.class) {
            if (WriteBatch.e == null) {
              WriteBatch.e =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<WriteBatch>(
                      d);
            }
          }
        }
        return WriteBatch.e;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final WriteBatch d;
  static {
    d = new WriteBatch();
    d.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<WriteBatch> e;
}
