/*
 * Round-trips the local Firestore messages Target, NoDocument and WriteBatch through bytes and
 * checks that each field comes back. It also checks that Target's oneof reports which target is
 * set. Malformed or cut-short input must be refused with InvalidProtocolBufferException.
 */
package com.google.firebase.firestore.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firestore.v1.Write;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;

import org.junit.Test;

public class LocalMessagesTest {

    /**
     * Parses a fixed byte sequence, so each call yields an equal Timestamp to set and compare
     * against.
     */
    private static Timestamp time() throws InvalidProtocolBufferException {
        return Timestamp.parser().parseFrom(new byte[] {8, 10, 16, 5});
    }

    @Test
    public void targetRoundTripsWithEitherTarget() throws Exception {
        Target query = Target.newBuilder().setTargetId(7).setSnapshotVersion(time())
                .setResumeToken(ByteString.copyFromUtf8("token")).setLastListenSequenceNumber(42L)
                .setQuery(com.google.firestore.v1.Target.QueryTarget.getDefaultInstance()).build();
        byte[] bytes = query.toByteArray();
        // The byte array's length must equal the size the message computes for itself.
        assertEquals(query.getSerializedSize(), bytes.length);
        Target parsed = Target.parseFrom(bytes);
        assertEquals(query, parsed);
        assertEquals(7, parsed.getTargetId());
        assertEquals(time(), parsed.getSnapshotVersion());
        assertEquals("token", parsed.getResumeToken().toStringUtf8());
        assertEquals(42L, parsed.getLastListenSequenceNumber());
        assertEquals(Target.TargetTypeCase.QUERY, parsed.getTargetTypeCase());
        // With the query target set, reading the documents target gives its default instance
        // rather than null.
        assertEquals(com.google.firestore.v1.Target.DocumentsTarget.getDefaultInstance(), parsed.getDocuments());

        // setting the documents target replaces the query target
        parsed = Target.parseFrom(
                query.toBuilder().setDocuments(com.google.firestore.v1.Target.DocumentsTarget.getDefaultInstance())
                        .build().toByteArray());
        assertEquals(Target.TargetTypeCase.DOCUMENTS, parsed.getTargetTypeCase());
        assertEquals(com.google.firestore.v1.Target.QueryTarget.getDefaultInstance(), parsed.getQuery());
        // Empty input parses to a Target with no target type set.
        assertEquals(Target.TargetTypeCase.TARGETTYPE_NOT_SET, Target.parseFrom(new byte[0]).getTargetTypeCase());
    }

    @Test
    public void noDocumentRoundTrips() throws Exception {
        NoDocument gone = NoDocument.newBuilder().setName("projects/p/databases/(default)/documents/c/d")
                .setReadTime(time()).build();
        NoDocument parsed = NoDocument.parser().parseFrom(gone.toByteArray());
        assertEquals(gone, parsed);
        assertEquals("projects/p/databases/(default)/documents/c/d", parsed.getName());
        assertEquals(time(), parsed.getReadTime());
        // An unset message field reads as the Timestamp default instance, not null.
        assertEquals(Timestamp.getDefaultInstance(), NoDocument.getDefaultInstance().getReadTime());
    }

    @Test
    public void writeBatchRoundTripsFromBytesAndByteString() throws Exception {
        Write first = Write.newBuilder().setDelete("c/a").build();
        Write second = Write.newBuilder().setDelete("c/b").build();
        WriteBatch batch = WriteBatch.newBuilder().setBatchId(3).addWrites(first).addWrites(second)
                .setLocalWriteTime(time()).build();
        WriteBatch parsed = WriteBatch.parseFrom(batch.toByteArray());
        assertEquals(batch, parsed);
        // Parsing from a ByteString must give the same message as parsing from the byte array.
        assertEquals(batch, WriteBatch.parseFrom(batch.toByteString()));
        assertEquals(3, parsed.getBatchId());
        assertEquals(2, parsed.getWritesCount());
        // Repeated writes keep their order, so index 1 is the second write added.
        assertEquals("c/b", parsed.getWrites(1).getDelete());
        assertEquals(time(), parsed.getLocalWriteTime());
    }

    @Test
    public void malformedOrTruncatedInputThrows() {
        // a write cut short, a cut varint, invalid UTF-8 in the name
        assertThrows(InvalidProtocolBufferException.class, () -> WriteBatch.parseFrom(new byte[] {18, 5, 1}));
        assertThrows(InvalidProtocolBufferException.class, () -> Target.parseFrom(new byte[] {8, (byte) 0x80}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> NoDocument.parser().parseFrom(new byte[] {10, 1, (byte) 0xFF}));
    }
}
