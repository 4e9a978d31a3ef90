package com.google.firebase.firestore.e;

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
        h query = h.s().a(7).a(time()).a(ByteString.copyFromUtf8("token")).a(42L)
                .a(Labels.QueryTarget.getDefaultInstance()).build();
        byte[] bytes = query.toByteArray();
        assertEquals(query.getSerializedSize(), bytes.length);
        h parsed = h.a(bytes);
        assertEquals(query, parsed);
        assertEquals(7, parsed.q());
        assertEquals(time(), parsed.p());
        assertEquals("token", parsed.o().toStringUtf8());
        assertEquals(42L, parsed.m());
        assertEquals(h.TargetTypeCase.QUERY, parsed.r());
        assertEquals(Labels.DocumentsTarget.getDefaultInstance(), parsed.l());

        // setting the documents target replaces the query target
        parsed = h.a(query.toBuilder().a(Labels.DocumentsTarget.getDefaultInstance()).build().toByteArray());
        assertEquals(h.TargetTypeCase.DOCUMENTS, parsed.r());
        assertEquals(Labels.QueryTarget.getDefaultInstance(), parsed.n());
        assertEquals(h.TargetTypeCase.TARGETTYPE_NOT_SET, h.a(new byte[0]).r());
    }

    @Test
    public void noDocumentRoundTrips() throws Exception {
        k gone = k.o().a("projects/p/databases/(default)/documents/c/d").a(time()).build();
        k parsed = k.p().parseFrom(gone.toByteArray());
        assertEquals(gone, parsed);
        assertEquals("projects/p/databases/(default)/documents/c/d", parsed.m());
        assertEquals(time(), parsed.n());
        assertEquals(Timestamp.getDefaultInstance(), k.l().n());
    }

    @Test
    public void writeBatchRoundTripsFromBytesAndByteString() throws Exception {
        Operation first = Operation.newBuilder().setDelete("c/a").build();
        Operation second = Operation.newBuilder().setDelete("c/b").build();
        n batch = n.o().a(3).a(first).a(second).a(time()).build();
        n parsed = n.a(batch.toByteArray());
        assertEquals(batch, parsed);
        assertEquals(batch, n.a(batch.toByteString()));
        assertEquals(3, parsed.l());
        assertEquals(2, parsed.n());
        assertEquals("c/b", parsed.a(1).getDelete());
        assertEquals(time(), parsed.m());
    }

    @Test
    public void malformedOrTruncatedInputThrows() {
        // a write cut short, a cut varint, invalid UTF-8 in the name
        assertThrows(InvalidProtocolBufferException.class, () -> n.a(new byte[] {18, 5, 1}));
        assertThrows(InvalidProtocolBufferException.class, () -> h.a(new byte[] {8, (byte) 0x80}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> k.p().parseFrom(new byte[] {10, 1, (byte) 0xFF}));
    }
}
