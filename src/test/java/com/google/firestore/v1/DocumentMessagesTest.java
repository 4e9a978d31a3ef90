/*
 * Round-trips Firestore v1 Document, Write and DocumentChange messages through bytes and checks
 * the protobuf merge rules on joined streams. A message field met twice is merged, a later oneof
 * member replaces an earlier one, and a repeated int field accepts both packed and unpacked runs.
 * Malformed or truncated input must throw InvalidProtocolBufferException. time builds Timestamps
 * from raw bytes, and concat joins two encodings so the parser reads them as one stream.
 */
package com.google.firestore.v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class DocumentMessagesTest {

    /**
     * Narrows each int to a byte and parses the result, so tests can write a Timestamp's encoding
     * inline without casts.
     */
    private static Timestamp time(int... bytes) throws InvalidProtocolBufferException {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        return Timestamp.parser().parseFrom(b);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads with zeros to the joint length, then b's bytes fill the tail after a's.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    @Test
    public void documentRoundTripsAndMergesRepeatedTimestamp() throws Exception {
        Document document = Document.newBuilder().setName("projects/p/databases/(default)/documents/c/d")
                .putFields("a", Value.getDefaultInstance()).putFields("b", Value.getDefaultInstance())
                .setUpdateTime(time(8, 10, 16, 5)).build();
        byte[] bytes = document.toByteArray();
        assertEquals(document.getSerializedSize(), bytes.length);
        Document parsed = Document.parser().parseFrom(bytes);
        assertEquals(document, parsed);
        // Equal messages must also hash alike.
        assertEquals(document.hashCode(), parsed.hashCode());
        assertEquals("projects/p/databases/(default)/documents/c/d", parsed.getName());
        // Map entries come back by key; both values are the default instance, so only the keys are
        // checked.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), parsed.getFieldsMap().keySet());
        assertEquals(time(8, 10, 16, 5), parsed.getUpdateTime());
        // createTime was never set, so it reads as the default instance.
        assertEquals(Timestamp.getDefaultInstance(), parsed.getCreateTime());
        // The parsed map view is read-only; any change has to go through a builder.
        assertThrows(UnsupportedOperationException.class,
                () -> parsed.getFieldsMap().put("c", Value.getDefaultInstance()));

        // a second update time in the stream merges into the first: (10s, 5ns) then (0s, 7ns) gives (10s, 7ns)
        Document later = Document.newBuilder().setUpdateTime(time(16, 7)).build();
        // Parsing the joined bytes merges later into the first document, so fields that later
        // leaves unset, such as the name, stay as they were.
        Document merged = Document.parser().parseFrom(concat(bytes, later.toByteArray()));
        assertEquals(time(8, 10, 16, 7), merged.getUpdateTime());
        assertEquals(document.getName(), merged.getName());
    }

    @Test
    public void writeRoundTripsEachOneofCase() throws Exception {
        Document doc = Document.newBuilder().setName("c/d").build();
        Write update = Write.newBuilder().setUpdate(doc)
                .setUpdateMask(DocumentMask.getDefaultInstance())
                .setCurrentDocument(Precondition.getDefaultInstance()).build();
        Write parsed = Write.parser().parseFrom(update.toByteArray());
        assertEquals(Write.OperationCase.UPDATE, parsed.getOperationCase());
        assertEquals(doc, parsed.getUpdate());
        // Both side fields survive the round trip alongside the update.
        assertTrue(parsed.hasUpdateMask() && parsed.hasCurrentDocument());
        assertEquals(update, parsed);

        Write delete = Write.newBuilder().setDelete("c/d").build();
        parsed = Write.parser().parseFrom(delete.toByteArray());
        assertEquals(Write.OperationCase.DELETE, parsed.getOperationCase());
        assertEquals("c/d", parsed.getDelete());
        // With the delete member set, getUpdate gives the default Document, not null, and the mask
        // and precondition read as unset.
        assertEquals(Document.getDefaultInstance(), parsed.getUpdate());
        assertFalse(parsed.hasUpdateMask() || parsed.hasCurrentDocument());

        // setting another member replaces the delete
        Write transform = delete.toBuilder().setTransform(DocumentTransform.getDefaultInstance().toBuilder()).build();
        parsed = Write.parser().parseFrom(transform.toByteArray());
        assertEquals(Write.OperationCase.TRANSFORM, parsed.getOperationCase());
        // Once transform has replaced delete, reading the delete string gives the empty default.
        assertEquals("", parsed.getDelete());
        assertEquals(DocumentTransform.getDefaultInstance(), parsed.getTransform());

        // in a stream the later member wins; merging an empty operation keeps the set one
        parsed = Write.parser().parseFrom(concat(delete.toByteArray(), transform.toByteArray()));
        assertEquals(Write.OperationCase.TRANSFORM, parsed.getOperationCase());
        Write kept = delete.toBuilder().mergeFrom(Write.newBuilder().build()).build();
        assertEquals(Write.OperationCase.DELETE, kept.getOperationCase());
        assertEquals(Write.OperationCase.OPERATION_NOT_SET,
                Write.parser().parseFrom(new byte[0]).getOperationCase());
    }

    @Test
    public void documentChangeReadsPackedAndUnpackedLists() throws Exception {
        Document doc = Document.newBuilder().setName("c/d").build();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeMessage(1, doc);
        // Two unpacked elements, each with its own tag; 300 needs a two-byte varint.
        out.writeInt32(5, 1);
        out.writeInt32(5, 300);
        // A packed run of field 5 follows, and its length of 2 counts the bytes of 4 and 9, one
        // varint byte each.
        out.writeTag(5, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeUInt32NoTag(2);
        out.writeInt32NoTag(4);
        out.writeInt32NoTag(9);
        // A negative int32 is written as a ten-byte sign-extended varint in the removed-target
        // field.
        out.writeInt32(6, -1);
        out.flush();

        DocumentChange change = DocumentChange.parser().parseFrom(bytes.toByteArray());
        assertEquals(doc, change.getDocument());
        // The parser appends unpacked and packed elements alike, in stream order.
        assertEquals(Arrays.asList(1, 300, 4, 9), change.getTargetIdsList());
        assertEquals(Arrays.asList(-1), change.getRemovedTargetIdsList());
        byte[] again = change.toByteArray();
        assertEquals(change.getSerializedSize(), again.length);
        // Whatever list encoding the writer chooses, the bytes must parse back to an equal
        // message.
        assertEquals(change, DocumentChange.parser().parseFrom(again));
        // A message with every field at its default encodes to no bytes at all.
        assertArrayEquals(new byte[0], DocumentChange.getDefaultInstance().toByteArray());
    }

    @Test
    public void malformedOrTruncatedInputThrows() {
        // invalid UTF-8 in a string field, a length past the end, a cut varint, a cut packed run
        assertThrows(InvalidProtocolBufferException.class,
                () -> Write.parser().parseFrom(new byte[] {18, 1, (byte) 0xFF}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> Document.parser().parseFrom(new byte[] {10, 1, (byte) 0xFF}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> Write.parser().parseFrom(new byte[] {10, 5, 1}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> Document.parser().parseFrom(new byte[] {34, 2, 8, (byte) 0x80}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> DocumentChange.parser().parseFrom(new byte[] {42, 3, 1}));
    }
}
