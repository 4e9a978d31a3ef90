package com.google.firebase.firestore.proto;

/**
 * Message with a string in field 1 and an optional message in field 2.
 */
public final class NoDocument extends
    com.google.protobuf.GeneratedMessageLite<
        NoDocument, NoDocument.Builder> implements
    NoDocumentOrBuilder {
  private NoDocument() {
    // Starts as the empty string so isEmpty() can decide whether field 1 is written.
    f = "";
  }
  private String f;
  public String m() {
    return f;
  }
  private void b(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    f = value;
  }

  private com.google.protobuf.Timestamp g;
  public com.google.protobuf.Timestamp n() {
    return g == null ? com.google.protobuf.Timestamp.getDefaultInstance() : g;
  }
  private void a(com.google.protobuf.Timestamp value) {
    if (value == null) {
      throw new NullPointerException();
    }
    g = value;

  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // An empty string is treated as unset and never serialized; the same test in getSerializedSize() keeps the
    // size in line with the output.
    if (!f.isEmpty()) {
      output.writeString(1, m());
    }
    if (g != null) {
      output.writeMessage(2, n());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!f.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, m());
    }
    if (g != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, n());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static NoDocument l() {
    return d;
  }

  public static com.google.protobuf.Parser<NoDocument> p() {
    return d.getParserForType();
  }

  public static Builder o() {
    return d.toBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          NoDocument, Builder> implements
      NoDocumentOrBuilder {
    // Construct using NoDocument.o()
    private Builder() {
      super(NoDocument.d);
    }

    public Builder a(
        String value) {
      copyOnWrite();
      ((NoDocument) instance).b(value);
      return this;
    }

    public Builder a(com.google.protobuf.Timestamp value) {
      copyOnWrite();
      ((NoDocument) instance).a(value);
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
        NoDocument other = (NoDocument) arg1;
        // A merge takes the other string only when it is non-empty, so an empty string never
        // overwrites a set value.
        f = visitor.visitString(!f.isEmpty(),
            f, !other.f.isEmpty(),
            other.f);
        g = visitor.visitMessage(
            g, other.g);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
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
              case 10: {
                // Field 1 (tag 10 = 1*8 + 2) is read as a string; a later occurrence replaces an
                // earlier one.
                String s = input.readStringRequireUtf8();

                f = s;
                break;
              }
              case 18: {
                com.google.protobuf.Timestamp.Builder subBuilder = null;
                // A repeated field 2 is merged into the value parsed before it.
                if (g != null) {
                  subBuilder = g.toBuilder();
                }
                g = input.readMessage(com.google.protobuf.Timestamp.parser(),
                    extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(g);
                  g = subBuilder.buildPartial();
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
        if (NoDocument.e == null) {
          synchronized (NoDocument.class) {
            if (NoDocument.e == null) {
              NoDocument.e =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<NoDocument>(
                      d);
            }
          }
        }
        return NoDocument.e;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final NoDocument d;
  static {
    d = new NoDocument();
    d.makeImmutable();
  }

  private static volatile com.google.protobuf.Parser<NoDocument> e;
}
