package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side base of the delegates' Binder proxies, as AIDL writes them: each call sends the
 * interface token and a transaction code to the remote object, then reads the reply's exception
 * header, so an exception the remote side wrote into the reply is thrown here.
 */
public abstract class RemoteProxyBase implements IInterface {
	private final IBinder remote;
	private final String descriptor;

	protected RemoteProxyBase(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	protected Parcel obtainAndWriteInterfaceToken() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	/**
	 * Sends the call and returns the reply, read past its exception header; the caller reads the
	 * result and recycles the reply. A failed transaction is thrown unchecked, as the getters that
	 * call this declare no RemoteException.
	 */
	protected Parcel transactAndReadException(int code, Parcel data) {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException e) {
			// The reply is recycled here only on failure; on success the caller owns it and must
			// recycle it.
			reply.recycle();
			throw e.rethrowAsRuntimeException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			// The request is recycled on every path, so callers must not touch data after this
			// call.
			data.recycle();
		}
	}

	/**
	 * Unlike transactAndReadException, a RemoteException reaches the caller checked, and both
	 * parcels are always recycled because there is no result to read.
	 */
	protected void transactAndReadExceptionReturnVoid(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			data.recycle();
			reply.recycle();
		}
	}
}
