package com.google.firebase.firestore.proto;

import client.base.entity.api.Labels;

/**
 * Message with four scalar or message fields (1 to 4) and a one-of target held in g_3 under field
 * 5 or 6; f records which of the two is set.
 */
public final class Target extends
    com.google.protobuf.GeneratedMessageLite<
        Target, Target.Builder> implements
    TargetOrBuilder {
  private Target() {
    // The bytes field starts as the shared empty ByteString, so writing and sizing can test
    // isEmpty() without a null check.
    j = com.google.protobuf.ByteString.EMPTY;
  }
  // 0 when unset, 5 when g_3 holds the query target, 6 when it holds the documents target
  private int f = 0;
  private Object g_3;
  public enum TargetTypeCase
      implements com.google.protobuf.Internal.EnumLite {
    QUERY(5),
    DOCUMENTS(6),
    TARGETTYPE_NOT_SET(0);
    private final int e;
    private TargetTypeCase(int value) {
      this.e = value;
    }

    /**
     * Maps a stored case number back to its constant; any number other than 0, 5 or 6 yields null.
     */
    public static TargetTypeCase a(int value) {
      switch (value) {
        case 5: return QUERY;
        case 6: return DOCUMENTS;
        case 0: return TARGETTYPE_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.e;
    }
  };

  public TargetTypeCase
  r() {
    return TargetTypeCase.a(
        f);
  }

  private int h_3;
  public int q() {
    return h_3;
  }
  private void a(int value) {

    h_3 = value;
  }

  private com.google.protobuf.Timestamp i_3;
  public com.google.protobuf.Timestamp p() {
    // An unset field reads as the default instance rather than null, while writing tests the raw
    // field so an unset field is never emitted.
    return i_3 == null ? com.google.protobuf.Timestamp.getDefaultInstance() : i_3;
  }
  private void a(com.google.protobuf.Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    i_3 = value;

  }

  private com.google.protobuf.ByteString j;
  public com.google.protobuf.ByteString o() {
    return j;
  }
  private void a(com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }

    j = value;
  }

  private long k;
  public long m() {
    return k;
  }
  private void a(long value) {

    k = value;
  }

  /**
   * Returns the default instance unless the one-of currently holds a query target, so a reader
   * never sees the documents target cast to the wrong type.
   */
  public Labels.QueryTarget n() {
    if (f == 5) {
       return (Labels.QueryTarget) g_3;
    }
    return Labels.QueryTarget.getDefaultInstance();
  }
  private void a(Labels.QueryTarget value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Setting either target replaces whatever the one-of held before; only one of fields 5 and 6
    // can be set at a time.
    g_3 = value;
    f = 5;
  }

  public Labels.DocumentsTarget l() {
    if (f == 6) {
       return (Labels.DocumentsTarget) g_3;
    }
    return Labels.DocumentsTarget.getDefaultInstance();
  }
  private void a(Labels.DocumentsTarget value) {
    if (value == null) {
      throw new NullPointerException();
    }
    g_3 = value;
    f = 6;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields equal to their default (zero, empty, null) are skipped, and the same tests appear in
    // getSerializedSize() so the computed size matches the bytes written.
    if (h_3 != 0) {
      output.writeInt32(1, h_3);
    }
    if (i_3 != null) {
      output.writeMessage(2, p());
    }
    if (!j.isEmpty()) {
      output.writeBytes(3, j);
    }
    if (k != 0L) {
      output.writeInt64(4, k);
    }
    if (f == 5) {
      output.writeMessage(5, (Labels.QueryTarget) g_3);
    }
    if (f == 6) {
      output.writeMessage(6, (Labels.DocumentsTarget) g_3);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize caches the serialized size; -1 means not yet computed. The cache is only valid while the
    // message no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (h_3 != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, h_3);
    }
    if (i_3 != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, p());
    }
    if (!j.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(3, j);
    }
    if (k != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(4, k);
    }
    if (f == 5) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, (Labels.QueryTarget) g_3);
    }
    if (f == 6) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, (Labels.DocumentsTarget) g_3);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Target a(
      byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(d, data);
  }

  public static Builder s() {
    return d.toBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          Target, Builder> implements
      TargetOrBuilder {
    // Construct using Target.s()
    private Builder() {
      super(Target.d);
    }

    public Builder a(int value) {
      copyOnWrite();
      ((Target) instance).a(value);
      return this;
    }

    public Builder a(com.google.protobuf.Timestamp value) {
      copyOnWrite();
      ((Target) instance).a(value);
      return this;
    }

    public Builder a(com.google.protobuf.ByteString value) {
      copyOnWrite();
      ((Target) instance).a(value);
      return this;
    }

    public Builder a(long value) {
      copyOnWrite();
      ((Target) instance).a(value);
      return this;
    }

    public Builder a(Labels.QueryTarget value) {
      copyOnWrite();
      ((Target) instance).a(value);
      return this;
    }

    public Builder a(Labels.DocumentsTarget value) {
      copyOnWrite();
      ((Target) instance).a(value);
      return this;
    }
  }
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Target();
      }
      case IS_INITIALIZED: {
        return d;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        Target other = (Target) arg1;
        h_3 = visitor.visitInt(h_3 != 0,
            h_3,
            other.h_3 != 0,
            other.h_3);
        i_3 = visitor.visitMessage(
            i_3, other.i_3);
        j = visitor.visitByteString(j != com.google.protobuf.ByteString.EMPTY,
            j, other.j != com.google.protobuf.ByteString.EMPTY,
            other.j);
        k = visitor.visitLong(k != 0L,
            k,
            other.k != 0L,
            other.k);
        // The one-of follows the case of the other message. When the other has no target, the
        // visitor is only told whether this one has one.
        switch (other.r()) {
          case QUERY: {
            g_3 = visitor.visitOneofMessage(
              f == 5,
              g_3, other.g_3);
            break;
          }
          case DOCUMENTS: {
            g_3 = visitor.visitOneofMessage(
              f == 6,
              g_3, other.g_3);
            break;
          }
          case TARGETTYPE_NOT_SET: {
            visitor.visitOneofNotSet(
              f != 0);
            break;
          }
        }
        // Only a merge adopts the other message's case number, and only when the other has a
        // target set; otherwise this message keeps its own case.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          int otherTargetTypeCase = other.f;
          if (otherTargetTypeCase != 0) {
            f = otherTargetTypeCase;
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
            // A tag is field number times 8 plus wire type, e.g. 42 = 5*8 + 2 for the
            // length-delimited query target, and 8 = 1*8 + 0 for the varint field 1.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped; a false result means the group or stream ended, which
                // stops the loop.
                if (!input.skipField(
                    tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                h_3 = input.readInt32();
                break;
              }
              case 18: {
                com.google.protobuf.Timestamp.Builder subBuilder = null;
                // When field 2 appears more than once, the new value is merged into the earlier
                // one instead of replacing it.
                if (i_3 != null) {
                  subBuilder = i_3.toBuilder();
                }
                i_3 = input.readMessage(com.google.protobuf.Timestamp.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(i_3);
                  i_3 = subBuilder.buildPartial();
                }

                break;
              }
              case 26: {

                j = input.readBytes();
                break;
              }
              case 32: {

                k = input.readInt64();
                break;
              }
              case 42: {
                Labels.QueryTarget.Builder subBuilder = null;
                // A repeated query target is merged into the existing one only when the one-of
                // already holds a query target; a documents target is simply replaced.
                if (f == 5) {
                  subBuilder = (Labels.QueryTarget.Builder) ((Labels.QueryTarget) g_3).toBuilder();
                }
                g_3 =
                    input.readMessage(Labels.QueryTarget.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Labels.QueryTarget) g_3);
                  g_3 = subBuilder.buildPartial();
                }
                f = 5;
                break;
              }
              case 50: {
                Labels.DocumentsTarget.Builder subBuilder = null;
                if (f == 6) {
                  subBuilder = (Labels.DocumentsTarget.Builder) ((Labels.DocumentsTarget) g_3).toBuilder();
                }
                g_3 =
                    input.readMessage(Labels.DocumentsTarget.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Labels.DocumentsTarget) g_3);
                  g_3 = subBuilder.buildPartial();
                }
                f = 6;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Parse failures escape as unchecked exceptions carrying this partly filled message.
          // After a normal parse the case falls through and returns the default instance.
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
        // Double-checked locking on the volatile field creates the parser once even under
        // concurrent first calls.
        if (Target.e == null) {
          synchronized (Target.class) {
            if (Target.e == null) {
              Target.e =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Target>(
                      d);
            }
          }
        }
        return Target.e;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Target d;
  static {
    // The shared default instance is made immutable once, in the static initializer.
    d = new Target();
    d.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<Target> e;
}
