/*
 * Client-side binder proxy for an indoor level: each call writes the interface token and sends a
 * fixed transaction code, and each getter reads one value from the reply and then recycles it.
 * activate sends no arguments and reads nothing back.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IndoorLevelDelegateProxy extends RemoteProxyBase implements IndoorLevelDelegate {

	IndoorLevelDelegateProxy(IBinder iBinder) {
		// Must equal the descriptor that IndoorLevelDelegateStub.asInterface looks up, since both
		// sides identify the interface by this string.
		super(iBinder, "com.google.android.gms.maps.model.internal.IIndoorLevelDelegate");
	}

	@Override
	public final String getShortName() {
		Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
		// The string is read before recycle because a recycled parcel returns to the pool and may
		// be reused by another transaction.
		String string = reply.readString();
		reply.recycle();
		return string;
	}

	@Override
	public final boolean equalsRemote(IndoorLevelDelegate delegate) {
		Parcel data = obtainAndWriteInterfaceToken();
		// The other level is written with writeStrongInterface as a reference, not as its field
		// values, the same way MarkerDelegateProxy.equalsRemote sends its argument.
		ParcelHelper.writeStrongInterface(data, delegate);
		Parcel reply = transactAndReadException(4, data);
		boolean result = ParcelHelper.readBoolean(reply);
		reply.recycle();
		return result;
	}

	@Override
	public final int hashCodeRemote() {
		Parcel reply = transactAndReadException(5, obtainAndWriteInterfaceToken());
		int i = reply.readInt();
		reply.recycle();
		return i;
	}

	@Override
	public final String getName() {
		Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
		String string = reply.readString();
		reply.recycle();
		return string;
	}

	@Override
	public final void activate() throws RemoteException {
		transactAndReadExceptionReturnVoid(3, obtainAndWriteInterfaceToken());
	}
}
