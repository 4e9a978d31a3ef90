package com.google.firebase.firestore.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.labels.Operation;
import client.base.entity.api.Labels;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;

import org.junit.Test;

public class LocalMessagesTest {

    private static Timestamp time() throws InvalidProtocolBufferException {
        return Timestamp.parser().parseFrom(new byte[] {8, 10, 16, 5});
    }

    @Test
    public void targetRoundTripsWithEitherTarget() throws Exception {
        Target query = Target.s().a(7).a(time()).a(ByteString.copyFromUtf8("token")).a(42L)
                .a(Labels.QueryTarget.getDefaultInstance()).build();
        byte[] bytes = query.toByteArray();
        assertEquals(query.getSerializedSize(), bytes.length);
        Target parsed = Target.a(bytes);
        assertEquals(query, parsed);
        assertEquals(7, parsed.q());
        assertEquals(time(), parsed.p());
        assertEquals("token", parsed.o().toStringUtf8());
        assertEquals(42L, parsed.m());
        assertEquals(Target.TargetTypeCase.QUERY, parsed.r());
        assertEquals(Labels.DocumentsTarget.getDefaultInstance(), parsed.l());

        // setting the documents target replaces the query target
        parsed = Target.a(query.toBuilder().a(Labels.DocumentsTarget.getDefaultInstance()).build().toByteArray());
        assertEquals(Target.TargetTypeCase.DOCUMENTS, parsed.r());
        assertEquals(Labels.QueryTarget.getDefaultInstance(), parsed.n());
        assertEquals(Target.TargetTypeCase.TARGETTYPE_NOT_SET, Target.a(new byte[0]).r());
    }

    @Test
    public void noDocumentRoundTrips() throws Exception {
        NoDocument gone = NoDocument.o().a("projects/p/databases/(default)/documents/c/d").a(time()).build();
        NoDocument parsed = NoDocument.p().parseFrom(gone.toByteArray());
        assertEquals(gone, parsed);
        assertEquals("projects/p/databases/(default)/documents/c/d", parsed.m());
        assertEquals(time(), parsed.n());
        assertEquals(Timestamp.getDefaultInstance(), NoDocument.l().n());
    }

    @Test
    public void writeBatchRoundTripsFromBytesAndByteString() throws Exception {
        Operation first = Operation.newBuilder().setDelete("c/a").build();
        Operation second = Operation.newBuilder().setDelete("c/b").build();
        WriteBatch batch = WriteBatch.o().a(3).a(first).a(second).a(time()).build();
        WriteBatch parsed = WriteBatch.a(batch.toByteArray());
        assertEquals(batch, parsed);
        assertEquals(batch, WriteBatch.a(batch.toByteString()));
        assertEquals(3, parsed.l());
        assertEquals(2, parsed.n());
        assertEquals("c/b", parsed.a(1).getDelete());
        assertEquals(time(), parsed.m());
    }

    @Test
    public void malformedOrTruncatedInputThrows() {
        // a write cut short, a cut varint, invalid UTF-8 in the name
        assertThrows(InvalidProtocolBufferException.class, () -> WriteBatch.a(new byte[] {18, 5, 1}));
        assertThrows(InvalidProtocolBufferException.class, () -> Target.a(new byte[] {8, (byte) 0x80}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> NoDocument.p().parseFrom(new byte[] {10, 1, (byte) 0xFF}));
    }
}
