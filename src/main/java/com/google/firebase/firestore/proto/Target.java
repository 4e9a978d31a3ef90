/*
 * Holds a message with four plain fields (a target id, a snapshot Timestamp, a resume token and a
 * sequence number) plus a one-of slot carrying either a QueryTarget or a DocumentsTarget, with its
 * binary encoding and decoding on GeneratedMessageLite. The one-of is stored as a single Object,
 * targetType, whose meaning is fixed by targetTypeCase. The setters and stream parsing assign both
 * together, and readers cast only after testing the case. Builder copies its instance before each
 * change and calls the private setters. writeTo() and getSerializedSize() skip default-valued
 * fields under matching tests, and dynamicMethod() dispatches construction, merging, parsing and
 * parser creation.
 */
package com.google.firebase.firestore.proto;

/**
 * Message with four scalar or message fields (1 to 4) and a one-of target held in targetType
 * under field 5 or 6; targetTypeCase records which of the two is set.
 */
public final class Target extends
    com.google.protobuf.GeneratedMessageLite<
        Target, Target.Builder> implements
    TargetOrBuilder {
  /**
   * Only resumeToken needs a non-null start value; the other fields default to zero, null or the
   * unset case.
   */
  private Target() {
    resumeToken = com.google.protobuf.ByteString.EMPTY;
  }
  // 0 when unset, 5 when targetType holds the query target, 6 when it holds the documents target
  private int targetTypeCase = 0;
  /**
   * Holds a QueryTarget when targetTypeCase is 5 and a DocumentsTarget when it is 6. With case 0
   * its contents are not read.
   */
  private Object targetType;
  public enum TargetTypeCase
      implements com.google.protobuf.Internal.EnumLite {
    QUERY(5),
    DOCUMENTS(6),
    TARGETTYPE_NOT_SET(0);
    private final int value;
    private TargetTypeCase(int value) {
      this.value = value;
    }

    /**
     * Maps a field number to its case and yields null for any other number. getTargetTypeCase()
     * never meets that, because targetTypeCase is only set to 0, 5, 6 or another message's case.
     */
    public static TargetTypeCase forNumber(int value) {
      switch (value) {
        case 5: return QUERY;
        case 6: return DOCUMENTS;
        case 0: return TARGETTYPE_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  public TargetTypeCase
  getTargetTypeCase() {
    return TargetTypeCase.forNumber(
        targetTypeCase);
  }

  /**
   * Zero is the unset value: writeTo() omits it, and a merge does not let a zero overwrite a set
   * id.
   */
  private int targetId;
  public int getTargetId() {
    return targetId;
  }
  private void setTargetId(int value) {

    targetId = value;
  }

  /**
   * Null means unset. The getter then returns the Timestamp default instance, and writeTo() omits
   * the field.
   */
  private com.google.protobuf.Timestamp snapshotVersion;
  public com.google.protobuf.Timestamp getSnapshotVersion() {
    return snapshotVersion == null ? com.google.protobuf.Timestamp.getDefaultInstance() : snapshotVersion;
  }
  private void setSnapshotVersion(com.google.protobuf.Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    snapshotVersion = value;

  }

  /**
   * Never null: it starts as ByteString.EMPTY and the setter rejects null. A zero-length token is
   * not written.
   */
  private com.google.protobuf.ByteString resumeToken;
  public com.google.protobuf.ByteString getResumeToken() {
    return resumeToken;
  }
  private void setResumeToken(com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }

    resumeToken = value;
  }

  /**
   * Zero is unset and not serialized. Non-zero values, negative ones included, are written as
   * int64 varints.
   */
  private long lastListenSequenceNumber;
  public long getLastListenSequenceNumber() {
    return lastListenSequenceNumber;
  }
  private void setLastListenSequenceNumber(long value) {

    lastListenSequenceNumber = value;
  }

  /**
   * Returns the default QueryTarget, not null, whenever the slot holds a documents target or
   * nothing. A caller must check getTargetTypeCase() to tell an empty query from no query.
   */
  public com.google.firestore.v1.Target.QueryTarget getQuery() {
    if (targetTypeCase == 5) {
       return (com.google.firestore.v1.Target.QueryTarget) targetType;
    }
    return com.google.firestore.v1.Target.QueryTarget.getDefaultInstance();
  }
  private void setQuery(com.google.firestore.v1.Target.QueryTarget value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Overwrites whatever the slot held, so setting a query drops any documents target already
    // present.
    targetType = value;
    targetTypeCase = 5;
  }

  public com.google.firestore.v1.Target.DocumentsTarget getDocuments() {
    if (targetTypeCase == 6) {
       return (com.google.firestore.v1.Target.DocumentsTarget) targetType;
    }
    return com.google.firestore.v1.Target.DocumentsTarget.getDefaultInstance();
  }
  private void setDocuments(com.google.firestore.v1.Target.DocumentsTarget value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Shares the slot with the query, so a documents target replaces any query set before.
    targetType = value;
    targetTypeCase = 6;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields equal to their default (zero, empty, null) are skipped, and the same tests appear in
    // getSerializedSize() so the computed size matches the bytes written.
    if (targetId != 0) {
      output.writeInt32(1, targetId);
    }
    if (snapshotVersion != null) {
      output.writeMessage(2, getSnapshotVersion());
    }
    if (!resumeToken.isEmpty()) {
      output.writeBytes(3, resumeToken);
    }
    if (lastListenSequenceNumber != 0L) {
      output.writeInt64(4, lastListenSequenceNumber);
    }
    // At most one of these two branches runs, since the case holds a single value.
    if (targetTypeCase == 5) {
      output.writeMessage(5, (com.google.firestore.v1.Target.QueryTarget) targetType);
    }
    if (targetTypeCase == 6) {
      output.writeMessage(6, (com.google.firestore.v1.Target.DocumentsTarget) targetType);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize caches the serialized size; -1 means not yet computed. The cache is only valid while the
    // message no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Example: targetId 1 costs 2 bytes, a tag and a one-byte varint. A negative id such as -1
    // costs 11 bytes, because int32 values below zero are sign-extended to ten varint bytes.
    if (targetId != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, targetId);
    }
    if (snapshotVersion != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getSnapshotVersion());
    }
    if (!resumeToken.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(3, resumeToken);
    }
    if (lastListenSequenceNumber != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(4, lastListenSequenceNumber);
    }
    // The one-of is sized under the same case tests as in writeTo(), so only the target actually
    // held is counted.
    if (targetTypeCase == 5) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, (com.google.firestore.v1.Target.QueryTarget) targetType);
    }
    if (targetTypeCase == 6) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, (com.google.firestore.v1.Target.DocumentsTarget) targetType);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static Target parseFrom(
      byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    // Parses a whole byte array, starting from the default instance. Malformed input surfaces as
    // InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          Target, Builder> implements
      TargetOrBuilder {
    // Construct using Target.newBuilder()
    private Builder() {
      // A new builder starts from the default instance: all fields zero or empty and no target
      // set.
      super(Target.DEFAULT_INSTANCE);
    }

    public Builder setTargetId(int value) {
      // Each setter first takes a private copy through copyOnWrite(), so messages already built
      // from this builder keep their values.
      copyOnWrite();
      instance.setTargetId(value);
      return this;
    }

    public Builder setSnapshotVersion(com.google.protobuf.Timestamp value) {
      copyOnWrite();
      instance.setSnapshotVersion(value);
      return this;
    }

    public Builder setResumeToken(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setResumeToken(value);
      return this;
    }

    public Builder setLastListenSequenceNumber(long value) {
      copyOnWrite();
      instance.setLastListenSequenceNumber(value);
      return this;
    }

    /**
     * The builder goes through the private setter, so a documents target set earlier on this
     * builder is dropped.
     */
    public Builder setQuery(com.google.firestore.v1.Target.QueryTarget value) {
      copyOnWrite();
      instance.setQuery(value);
      return this;
    }

    public Builder setDocuments(com.google.firestore.v1.Target.DocumentsTarget value) {
      copyOnWrite();
      instance.setDocuments(value);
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
      // No field is checked; the non-null default instance is returned for every call.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Nothing here is a repeated field, so there is nothing to freeze.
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
        // A merge takes the other value only where the other side is set. Example: targetId 3
        // merged with an other of 0 stays 3, and merged with 7 it becomes 7.
        targetId = visitor.visitInt(targetId != 0,
            targetId,
            other.targetId != 0,
            other.targetId);
        snapshotVersion = visitor.visitMessage(
            snapshotVersion, other.snapshotVersion);
        // Presence is judged here by identity with ByteString.EMPTY rather than by length, unlike
        // writeTo(), which calls isEmpty().
        resumeToken = visitor.visitByteString(resumeToken != com.google.protobuf.ByteString.EMPTY,
            resumeToken, other.resumeToken != com.google.protobuf.ByteString.EMPTY,
            other.resumeToken);
        lastListenSequenceNumber = visitor.visitLong(lastListenSequenceNumber != 0L,
            lastListenSequenceNumber,
            other.lastListenSequenceNumber != 0L,
            other.lastListenSequenceNumber);
        // The branch follows the other message's case, and visitOneofMessage is told whether this
        // message holds the same kind. So two queries, or two documents targets, can be combined,
        // while a different kind is replaced.
        switch (other.getTargetTypeCase()) {
          case QUERY: {
            targetType = visitor.visitOneofMessage(
              targetTypeCase == 5,
              targetType, other.targetType);
            break;
          }
          case DOCUMENTS: {
            targetType = visitor.visitOneofMessage(
              targetTypeCase == 6,
              targetType, other.targetType);
            break;
          }
          case TARGETTYPE_NOT_SET: {
            visitor.visitOneofNotSet(
              targetTypeCase != 0);
            break;
          }
        }
        // Only a merge copies the other's case, and only when the other has one; other visitors
        // leave targetTypeCase as it is.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          if (other.targetTypeCase != 0) {
            targetTypeCase = other.targetTypeCase;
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
            // Tags are field*8+wire type. 8 and 32 are the varint fields 1 and 4, 18 and 26 are
            // the length-delimited fields 2 and 3, and 42 and 50 are the query and documents
            // targets (5*8+2 and 6*8+2).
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

                targetId = input.readInt32();
                break;
              }
              case 18: {
                // A repeated snapshot version is merged into the one already read, not substituted
                // for it.
                com.google.protobuf.Timestamp.Builder subBuilder = null;
                if (snapshotVersion != null) {
                  subBuilder = snapshotVersion.toBuilder();
                }
                snapshotVersion = input.readMessage(com.google.protobuf.Timestamp.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(snapshotVersion);
                  snapshotVersion = subBuilder.buildPartial();
                }

                break;
              }
              case 26: {

                // A later occurrence of field 3 replaces the earlier token outright; bytes fields
                // are not merged.
                resumeToken = input.readBytes();
                break;
              }
              case 32: {

                lastListenSequenceNumber = input.readInt64();
                break;
              }
              case 42: {
                // A query read while the slot already holds a query is merged into it. If the slot
                // held a documents target, that target is replaced. The case is set to 5 only
                // after the value is stored.
                com.google.firestore.v1.Target.QueryTarget.Builder subBuilder = null;
                if (targetTypeCase == 5) {
                  subBuilder = ((com.google.firestore.v1.Target.QueryTarget) targetType).toBuilder();
                }
                targetType =
                    input.readMessage(com.google.firestore.v1.Target.QueryTarget.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((com.google.firestore.v1.Target.QueryTarget) targetType);
                  targetType = subBuilder.buildPartial();
                }
                targetTypeCase = 5;
                break;
              }
              case 50: {
                // The same pattern applies to documents targets: merge only into an existing
                // documents target, otherwise replace, then set the case to 6.
                com.google.firestore.v1.Target.DocumentsTarget.Builder subBuilder = null;
                if (targetTypeCase == 6) {
                  subBuilder = ((com.google.firestore.v1.Target.DocumentsTarget) targetType).toBuilder();
                }
                targetType =
                    input.readMessage(com.google.firestore.v1.Target.DocumentsTarget.getParser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((com.google.firestore.v1.Target.DocumentsTarget) targetType);
                  targetType = subBuilder.buildPartial();
                }
                targetTypeCase = 6;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partly parsed message travels inside the exception, wrapped in a RuntimeException
          // because dynamicMethod() declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Plain I/O errors are turned into InvalidProtocolBufferException carrying the same
          // text.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // The stream-parsing case has no return and falls through to here, so parsing also returns
      // the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The parser is created lazily. The volatile field and the second null check under the
        // class lock ensure that at most one parser is published.
        if (Target.PARSER == null) {
          synchronized (Target.class) {
            if (Target.PARSER == null) {
              Target.PARSER =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<Target>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return Target.PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Target DEFAULT_INSTANCE;
  static {
    // Frozen at class load. newBuilder(), parseFrom() and the parser all start from this instance,
    // so it must stay unchanged.
    DEFAULT_INSTANCE = new Target();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<Target> PARSER;
}
