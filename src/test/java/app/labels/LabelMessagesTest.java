package app.labels;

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

public class LabelMessagesTest {

    private static Timestamp time(int... bytes) throws InvalidProtocolBufferException {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
        return Timestamp.parser().parseFrom(b);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    @Test
    public void profileRoundTripsAndMergesRepeatedTimestamp() throws Exception {
        Profile profile = Profile.newBuilder().setName("projects/p/databases/(default)/documents/c/d")
                .putFields("a", FieldValue.getDefaultInstance()).putFields("b", FieldValue.getDefaultInstance())
                .setExtras(time(8, 10, 16, 5)).build();
        byte[] bytes = profile.toByteArray();
        assertEquals(profile.getSerializedSize(), bytes.length);
        Profile parsed = Profile.parser().parseFrom(bytes);
        assertEquals(profile, parsed);
        assertEquals(profile.hashCode(), parsed.hashCode());
        assertEquals("projects/p/databases/(default)/documents/c/d", parsed.getName());
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), parsed.getFieldsMap().keySet());
        assertEquals(time(8, 10, 16, 5), parsed.getExtras());
        assertEquals(Timestamp.getDefaultInstance(), parsed.getMetadata());
        assertThrows(UnsupportedOperationException.class,
                () -> parsed.getFieldsMap().put("c", FieldValue.getDefaultInstance()));

        // a second extras in the stream merges into the first: (10s, 5ns) then (0s, 7ns) gives (10s, 7ns)
        Profile later = Profile.newBuilder().setExtras(time(16, 7)).build();
        Profile merged = Profile.parser().parseFrom(concat(bytes, later.toByteArray()));
        assertEquals(time(8, 10, 16, 7), merged.getExtras());
        assertEquals(profile.getName(), merged.getName());
    }

    @Test
    public void operationRoundTripsEachOneofCase() throws Exception {
        Profile doc = Profile.newBuilder().setName("c/d").build();
        Operation update = Operation.newBuilder().setUpdate(doc)
                .setMetadata(LabelNames.getDefaultInstance()).setOptions(Options.getDefaultInstance()).build();
        Operation parsed = Operation.parser().parseFrom(update.toByteArray());
        assertEquals(Operation.OperationCase.UPDATE, parsed.getOperationCase());
        assertEquals(doc, parsed.getUpdate());
        assertTrue(parsed.hasMetadata() && parsed.hasOptions());
        assertEquals(update, parsed);

        Operation delete = Operation.newBuilder().setDelete("c/d").build();
        parsed = Operation.parser().parseFrom(delete.toByteArray());
        assertEquals(Operation.OperationCase.DELETE, parsed.getOperationCase());
        assertEquals("c/d", parsed.getDelete());
        assertEquals(Profile.getDefaultInstance(), parsed.getUpdate());
        assertFalse(parsed.hasMetadata() || parsed.hasOptions());

        // setting another member replaces the delete
        Operation transform = delete.toBuilder().setTransform(Transform.getDefaultInstance().toBuilder()).build();
        parsed = Operation.parser().parseFrom(transform.toByteArray());
        assertEquals(Operation.OperationCase.TRANSFORM, parsed.getOperationCase());
        assertEquals("", parsed.getDelete());
        assertEquals(Transform.getDefaultInstance(), parsed.getTransform());

        // in a stream the later member wins; merging an empty operation keeps the set one
        parsed = Operation.parser().parseFrom(concat(delete.toByteArray(), transform.toByteArray()));
        assertEquals(Operation.OperationCase.TRANSFORM, parsed.getOperationCase());
        Operation kept = delete.toBuilder().mergeFrom(Operation.newBuilder().build()).build();
        assertEquals(Operation.OperationCase.DELETE, kept.getOperationCase());
        assertEquals(Operation.OperationCase.OPERATION_NOT_SET,
                Operation.parser().parseFrom(new byte[0]).getOperationCase());
    }

    @Test
    public void selectionReadsPackedAndUnpackedLists() throws Exception {
        Profile doc = Profile.newBuilder().setName("c/d").build();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeMessage(1, doc);
        out.writeInt32(5, 1);
        out.writeInt32(5, 300);
        out.writeTag(5, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeUInt32NoTag(2);
        out.writeInt32NoTag(4);
        out.writeInt32NoTag(9);
        out.writeInt32(6, -1);
        out.flush();

        Selection selection = Selection.parser().parseFrom(bytes.toByteArray());
        assertEquals(doc, selection.getUpdate());
        assertEquals(Arrays.asList(1, 300, 4, 9), selection.getPositionsList());
        assertEquals(Arrays.asList(-1), selection.getIndicesList());
        byte[] again = selection.toByteArray();
        assertEquals(selection.getSerializedSize(), again.length);
        assertEquals(selection, Selection.parser().parseFrom(again));
        assertArrayEquals(new byte[0], Selection.getDefaultInstance().toByteArray());
    }

    @Test
    public void malformedOrTruncatedInputThrows() {
        // invalid UTF-8 in a string field, a length past the end, a cut varint, a cut packed run
        assertThrows(InvalidProtocolBufferException.class,
                () -> Operation.parser().parseFrom(new byte[] {18, 1, (byte) 0xFF}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> Profile.parser().parseFrom(new byte[] {10, 1, (byte) 0xFF}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> Operation.parser().parseFrom(new byte[] {10, 5, 1}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> Profile.parser().parseFrom(new byte[] {34, 2, 8, (byte) 0x80}));
        assertThrows(InvalidProtocolBufferException.class,
                () -> Selection.parser().parseFrom(new byte[] {42, 3, 1}));
    }
}
