/*
 * Holds a protocol-buffer message with a string in field 1 and a Timestamp in field 2, and
 * implements its binary encoding and decoding on top of GeneratedMessageLite. Changes go through
 * Builder, which copies its instance before each change and then calls the private setters.
 * writeTo() and getSerializedSize() encode only fields that differ from their defaults, under
 * matching tests. Parsing, merging and parser creation are dispatched through dynamicMethod(). A
 * single frozen DEFAULT_INSTANCE backs getDefaultInstance(), newBuilder() and parser().
 */
package com.google.firebase.firestore.proto;

public final class NoDocument extends
    com.google.protobuf.GeneratedMessageLite<
        NoDocument, NoDocument.Builder> implements
    NoDocumentOrBuilder {
  /**
   * Starts name as the empty string, so name is never null: setName() rejects null, and parsing
   * assigns only strings read from the input.
   */
  private NoDocument() {
    name = "";
  }
  private String name;
  public String getName() {
    return name;
  }
  private void setName(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    name = value;
  }

  /**
   * Null means unset. getReadTime() then returns the Timestamp default instance instead of null,
   * while writeTo() tests this field itself so that an unset time is not written.
   */
  private com.google.protobuf.Timestamp readTime;
  public com.google.protobuf.Timestamp getReadTime() {
    return readTime == null ? com.google.protobuf.Timestamp.getDefaultInstance() : readTime;
  }
  /**
   * Rejects null so that null keeps its meaning of unset.
   */
  private void setReadTime(com.google.protobuf.Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    readTime = value;

  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // An empty string is treated as unset and never serialized; the same test in getSerializedSize() keeps the
    // size in line with the output.
    if (!name.isEmpty()) {
      output.writeString(1, getName());
    }
    if (readTime != null) {
      output.writeMessage(2, getReadTime());
    }
  }

  @Override
  public int getSerializedSize() {
    // Example: name "abc" with no read time sizes to 5 bytes: one tag byte, one length byte and
    // three characters.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!name.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getName());
    }
    // The test is on null, not on content, so a default Timestamp set explicitly still costs 2
    // bytes: a tag byte and a zero length.
    if (readTime != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getReadTime());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static NoDocument getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<NoDocument> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          NoDocument, Builder> implements
      NoDocumentOrBuilder {
    // Construct using NoDocument.newBuilder()
    private Builder() {
      // Starts from the default instance, so every field is unset until a setter runs.
      super(NoDocument.DEFAULT_INSTANCE);
    }

    public Builder setName(
        String value) {
      // copyOnWrite() gives this builder its own instance before the change, so a message already
      // returned by build() is not altered.
      copyOnWrite();
      instance.setName(value);
      return this;
    }

    public Builder setReadTime(com.google.protobuf.Timestamp value) {
      copyOnWrite();
      instance.setReadTime(value);
      return this;
    }
  }
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NoDocument();
      }
      // No field is checked; the non-null default instance is returned for every call.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There is no repeated or map field, so there is nothing to freeze.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Merges or compares the two messages field by field through the visitor. The string counts
      // as present only when non-empty, and the Timestamp only when non-null.
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        NoDocument other = (NoDocument) arg1;
        name = visitor.visitString(!name.isEmpty(),
            name, !other.name.isEmpty(),
            other.name);
        readTime = visitor.visitMessage(
            readTime, other.readTime);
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
            // Each tag packs the field number and wire type as field*8+type. So 10 is field 1,
            // length-delimited (1*8+2), 18 is field 2, length-delimited (2*8+2), and 0 marks the
            // end of the input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped. skipField() returns false on an end-group tag, which
                // also stops the loop.
                if (!input.skipField(
                    tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                name = input.readStringRequireUtf8();
                break;
              }
              case 18: {
                // A second field-2 occurrence is merged into the Timestamp already read instead of
                // replacing it, so fields absent from the later copy keep their earlier values.
                com.google.protobuf.Timestamp.Builder subBuilder = null;
                if (readTime != null) {
                  subBuilder = readTime.toBuilder();
                }
                readTime = input.readMessage(com.google.protobuf.Timestamp.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(readTime);
                  readTime = subBuilder.buildPartial();
                }

                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partly filled message is attached to the exception and wrapped in a
          // RuntimeException, since dynamicMethod() declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures are recast as InvalidProtocolBufferException with the same message,
          // so callers see one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // The stream-parsing case has no return, so it falls through to here and also returns the
      // default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking. The volatile PARSER lets threads skip the lock once the parser
        // exists, and the second null test under the lock keeps two threads from both creating
        // one.
        if (NoDocument.PARSER == null) {
          synchronized (NoDocument.class) {
            if (NoDocument.PARSER == null) {
              NoDocument.PARSER =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<NoDocument>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return NoDocument.PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final NoDocument DEFAULT_INSTANCE;
  static {
    // Frozen once at class load. Builders and parsers start from it, so it must not change
    // afterwards.
    DEFAULT_INSTANCE = new NoDocument();
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<NoDocument> PARSER;
}
