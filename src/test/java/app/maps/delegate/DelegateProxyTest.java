/*
 * Checks the binder proxies for the map marker and indoor level delegates against an in-process
 * Binder. Each proxy call must send its interface token and transaction code, write its arguments
 * in order, and read the reply the test writes. It must also throw an exception carried in the
 * reply. Remote records the codes and plays the far side; each test swaps its answer before the
 * call it checks, then compares the recorded codes with the expected list.
 */
package app.maps.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelegateProxyTest {
	/**
	 * These descriptor strings are the interface tokens the proxies must write; Remote's
	 * enforceInterface checks each incoming call against them.
	 */
	private static final String MARKER = "com.google.android.gms.maps.model.internal.IMarkerDelegate";
	private static final String INDOOR_LEVEL = "com.google.android.gms.maps.model.internal.IIndoorLevelDelegate";

	/** An in-process remote object: it records each call's code and lets the test read the call and write the reply. */
	private static final class Remote extends Binder {
		final String descriptor;
		final List<Integer> codes = new ArrayList<>();
		BiConsumer<Parcel, Parcel> answer = (data, reply) -> { };
		RuntimeException failure;

		Remote(String descriptor) {
			this.descriptor = descriptor;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			// The code is recorded before the interface check or any failure, so calls that end in
			// an exception still appear in codes.
			codes.add(code);
			data.enforceInterface(descriptor);
			if (failure != null) {
				// With failure set, the reply holds only the exception, which the proxy reads back
				// and throws instead of returning a result.
				reply.writeException(failure);
				return true;
			}
			// Every normal reply starts with the no-exception header ahead of whatever answer
			// writes; the default answer writes nothing, which suits void calls.
			reply.writeNoException();
			answer.accept(data, reply);
			return true;
		}
	}

	@Test
	public void markerProxySendsDeclaredCodesAndReadsReplies() throws Exception {
		Remote remote = new Remote(MARKER);
		// Remote never calls attachInterface, so no local interface is found and asInterface
		// returns a proxy wrapping this binder, as the next assert checks.
		MarkerDelegate marker = MarkerDelegateStub.asInterface(remote);
		assertSame(remote, marker.asBinder());

		LatLng[] sent = new LatLng[1];
		remote.answer = (data, reply) -> sent[0] = ParcelHelper.createParcelable(data, LatLng.CREATOR);
		marker.setPosition(new LatLng(48.85, 2.35));
		assertEquals(new LatLng(48.85, 2.35), sent[0]);

		remote.answer = (data, reply) -> ParcelHelper.writeParcelable(reply, sent[0]);
		assertEquals(new LatLng(48.85, 2.35), marker.getPosition());

		int[] flag = new int[1];
		remote.answer = (data, reply) -> flag[0] = data.readInt();
		// The boolean travels as an int, so true arrives as 1.
		marker.setVisible(true);
		assertEquals(1, flag[0]);

		float[] anchor = new float[2];
		remote.answer = (data, reply) -> {
			anchor[0] = data.readFloat();
			anchor[1] = data.readFloat();
		};
		marker.setAnchor(0.5f, 1f);
		assertEquals(0.5f, anchor[0], 0f);
		assertEquals(1f, anchor[1], 0f);

		remote.answer = (data, reply) -> reply.writeString("Stop 12");
		assertEquals("Stop 12", marker.getTitle());
		remote.answer = (data, reply) -> reply.writeInt(1);
		assertTrue(marker.isInfoWindowShown());
		remote.answer = (data, reply) -> reply.writeFloat(90f);
		assertEquals(90f, marker.getRotation(), 0f);
		marker.remove();

		// One code per call in call order: setPosition 3, getPosition 4, setVisible 14, setAnchor
		// 24, getTitle 6, isInfoWindowShown 13, getRotation 23, remove 1.
		assertEquals(List.of(3, 4, 14, 24, 6, 13, 23, 1), remote.codes);
	}

	@Test
	public void indoorLevelProxySendsDeclaredCodesAndReadsReplies() throws Exception {
		assertNull(IndoorLevelDelegateStub.asInterface(null));
		Remote remote = new Remote(INDOOR_LEVEL);
		IndoorLevelDelegate level = IndoorLevelDelegateStub.asInterface(remote);

		remote.answer = (data, reply) -> reply.writeString("Level 2");
		assertEquals("Level 2", level.getName());
		remote.answer = (data, reply) -> reply.writeString("L2");
		assertEquals("L2", level.getShortName());
		level.activate();

		IndoorLevelDelegate other = IndoorLevelDelegateStub.asInterface(new Remote(INDOOR_LEVEL));
		IBinder[] sent = new IBinder[1];
		remote.answer = (data, reply) -> {
			// equalsRemote sends the other proxy's binder, and the reply int 0 reads as false.
			sent[0] = data.readStrongBinder();
			reply.writeInt(0);
		};
		assertFalse(level.equalsRemote(other));
		assertSame(other.asBinder(), sent[0]);
		remote.answer = (data, reply) -> reply.writeInt(77);
		assertEquals(77, level.hashCodeRemote());

		// getName, getShortName, activate, equalsRemote and hashCodeRemote send codes 1 to 5, in
		// that order.
		assertEquals(List.of(1, 2, 3, 4, 5), remote.codes);
	}

	@Test
	public void replyCarryingAnExceptionThrowsIt() {
		Remote marker = new Remote(MARKER);
		marker.failure = new IllegalStateException("marker removed");
		MarkerDelegate proxy = MarkerDelegateStub.asInterface(marker);
		// IllegalStateException crosses the parcel with its type and message intact, and
		// SecurityException does the same below.
		assertEquals("marker removed", assertThrows(IllegalStateException.class, proxy::getSnippet).getMessage());
		assertThrows(IllegalStateException.class, () -> proxy.setTitle("Stop 12"));

		Remote level = new Remote(INDOOR_LEVEL);
		level.failure = new SecurityException("no access");
		IndoorLevelDelegate indoor = IndoorLevelDelegateStub.asInterface(level);
		assertThrows(SecurityException.class, indoor::activate);
		assertThrows(SecurityException.class, indoor::getName);
	}
}
