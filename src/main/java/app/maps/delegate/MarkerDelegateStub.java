/*
 * Turns a binder into a MarkerDelegate and is the base class for in-process marker
 * implementations.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends RemoteStubBase implements MarkerDelegate {
	public static MarkerDelegate asInterface(IBinder binder) {
		// A null binder returns null without building a MarkerDelegateProxy.
		if (binder == null) {
			return null;
		}
		// Prefer the in-process implementation; otherwise wrap the binder in a proxy.
		IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
		if (localInterface instanceof MarkerDelegate) {
			return (MarkerDelegate) localInterface;
		}
		// A binder whose local interface is absent or of another type is wrapped in a proxy.
		return new MarkerDelegateProxy(binder);
	}

	protected MarkerDelegateStub() {
		super(null);
	}
}
