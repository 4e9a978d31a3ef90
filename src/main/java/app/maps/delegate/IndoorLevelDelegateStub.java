/*
 * Turns a binder into an IndoorLevelDelegate and serves as the base class for local
 * implementations.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IndoorLevelDelegateStub extends RemoteStubBase implements IndoorLevelDelegate {
	public static IndoorLevelDelegate asInterface(IBinder binder) {
		// A null binder yields null rather than a proxy, so callers must null-check the result.
		if (binder == null) {
			return null;
		}
		// Prefer the in-process implementation; otherwise wrap the binder in a proxy.
		IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
		if (localInterface instanceof IndoorLevelDelegate) {
			return (IndoorLevelDelegate) localInterface;
		}
		return new IndoorLevelDelegateProxy(binder);
	}

	/**
	 * Subclasses supply every IndoorLevelDelegate method.
	 */
	protected IndoorLevelDelegateStub() {
		super(null);
	}
}
