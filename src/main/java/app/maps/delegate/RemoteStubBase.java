package app.maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Remote side base of the delegates' Binder stubs: the Binder is its own interface, attached under
 * the descriptor that the subclass gives.
 */
public abstract class RemoteStubBase extends Binder implements IInterface {
	protected RemoteStubBase(String descriptor) {
		// With the interface attached, a same-process queryLocalInterface for this descriptor
		// returns this object directly instead of a proxy.
		attachInterface(this, descriptor);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
