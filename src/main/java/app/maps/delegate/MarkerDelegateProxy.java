/*
 * Client-side binder proxy for a marker: every method starts a parcel with the interface token,
 * appends its arguments in a fixed order, and sends a transaction code used by no other method
 * here. Commands go through transactAndReadExceptionReturnVoid and read nothing back; queries go
 * through transactAndReadException, read one value from the reply, then recycle it. The codes and
 * argument order must match the remote marker implementation exactly, because a parcel carries no
 * field tags and the receiver decodes it by code and position alone.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public final class MarkerDelegateProxy extends RemoteProxyBase implements MarkerDelegate {

	MarkerDelegateProxy(IBinder iBinder) {
		// Has to equal the descriptor that MarkerDelegateStub.asInterface passes to
		// queryLocalInterface; that method builds this proxy when no local marker is found.
		super(iBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
	}

	@Override
	public final void hideInfoWindow() throws RemoteException {
		transactAndReadExceptionReturnVoid(11, obtainAndWriteInterfaceToken());
	}

	@Override
	public final float getRotation() {
		Parcel reply = transactAndReadException(23, obtainAndWriteInterfaceToken());
		// Read before recycle: a recycled reply parcel goes back to the pool and its contents are
		// no longer valid.
		float value = reply.readFloat();
		reply.recycle();
		return value;
	}

	@Override
	public final boolean isDraggable() {
		Parcel reply = transactAndReadException(21, obtainAndWriteInterfaceToken());
		boolean result = ParcelHelper.readBoolean(reply);
		reply.recycle();
		return result;
	}

	@Override
	public final float getAlpha() {
		Parcel reply = transactAndReadException(26, obtainAndWriteInterfaceToken());
		float value = reply.readFloat();
		reply.recycle();
		return value;
	}

	@Override
	public final String getSnippet() {
		Parcel reply = transactAndReadException(8, obtainAndWriteInterfaceToken());
		String string = reply.readString();
		reply.recycle();
		return string;
	}

	@Override
	public final void setAnchor(float anchorU, float anchorV) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// anchorU is written first and anchorV second; swapping these lines swaps the two anchor
		// values on the receiving side.
		data.writeFloat(anchorU);
		data.writeFloat(anchorV);
		transactAndReadExceptionReturnVoid(24, data);
	}

	@Override
	public final void setPosition(LatLng latlng) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// getPosition reads the reply with ParcelHelper.createParcelable and LatLng.CREATOR, the
		// counterpart of this write.
		ParcelHelper.writeParcelable(data, latlng);
		transactAndReadExceptionReturnVoid(3, data);
	}

	@Override
	public final int hashCodeRemote() {
		Parcel reply = transactAndReadException(17, obtainAndWriteInterfaceToken());
		int i = reply.readInt();
		reply.recycle();
		return i;
	}

	@Override
	public final boolean equalsRemote(MarkerDelegate delegate) {
		Parcel data = obtainAndWriteInterfaceToken();
		// The other marker is sent as an interface reference, not as its field values, so the
		// comparison happens on the remote side.
		ParcelHelper.writeStrongInterface(data, delegate);
		Parcel reply = transactAndReadException(16, data);
		boolean result = ParcelHelper.readBoolean(reply);
		reply.recycle();
		return result;
	}

	@Override
	public final void showInfoWindow() throws RemoteException {
		transactAndReadExceptionReturnVoid(12, obtainAndWriteInterfaceToken());
	}

	@Override
	public final void setIcon(IObjectWrapper icon) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The icon is passed as an IObjectWrapper reference; getIcon gets the same kind of
		// reference back and wraps it again through IObjectWrapper.Stub.asInterface.
		ParcelHelper.writeStrongInterface(data, icon);
		transactAndReadExceptionReturnVoid(18, data);
	}

	@Override
	public final void setDraggable(boolean draggable) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The boolean is encoded by ParcelHelper.writeBoolean, and isDraggable, isFlat and
		// isVisible decode with ParcelHelper.readBoolean; the pair must stay in step.
		ParcelHelper.writeBoolean(data, draggable);
		transactAndReadExceptionReturnVoid(9, data);
	}

	@Override
	public final String getId() {
		Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
		String string = reply.readString();
		reply.recycle();
		return string;
	}

	@Override
	public final LatLng getPosition() {
		Parcel reply = transactAndReadException(4, obtainAndWriteInterfaceToken());
		LatLng latLng = ParcelHelper.createParcelable(reply, LatLng.CREATOR);
		reply.recycle();
		return latLng;
	}

	@Override
	public final String getTitle() {
		Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
		String string = reply.readString();
		reply.recycle();
		return string;
	}

	@Override
	public final void setFlat(boolean flat) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		ParcelHelper.writeBoolean(data, flat);
		transactAndReadExceptionReturnVoid(20, data);
	}

	@Override
	public final void setZIndex(float zIndex) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		data.writeFloat(zIndex);
		transactAndReadExceptionReturnVoid(22, data);
	}

	@Override
	public final boolean isVisible() {
		Parcel reply = transactAndReadException(15, obtainAndWriteInterfaceToken());
		boolean result = ParcelHelper.readBoolean(reply);
		reply.recycle();
		return result;
	}

	@Override
	public final void setTitle(String title) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// Parcel.writeString accepts null, so a null title is forwarded unchanged; setSnippet
		// writes its string the same way.
		data.writeString(title);
		transactAndReadExceptionReturnVoid(5, data);
	}

	@Override
	public final float getZIndex() {
		Parcel reply = transactAndReadException(28, obtainAndWriteInterfaceToken());
		float value = reply.readFloat();
		reply.recycle();
		return value;
	}

	@Override
	public final IObjectWrapper getIcon() {
		Parcel reply = transactAndReadException(30, obtainAndWriteInterfaceToken());
		// The reply carries a binder rather than data; it is read and wrapped before the reply is
		// recycled.
		IObjectWrapper icon = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return icon;
	}

	@Override
	public final boolean isFlat() {
		Parcel reply = transactAndReadException(10, obtainAndWriteInterfaceToken());
		boolean result = ParcelHelper.readBoolean(reply);
		reply.recycle();
		return result;
	}

	@Override
	public final void remove() throws RemoteException {
		// Only the token is sent; this class adds no fields, so there is no local state to clear
		// after removal.
		transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken());
	}

	@Override
	public final boolean isInfoWindowShown() {
		Parcel reply = transactAndReadException(13, obtainAndWriteInterfaceToken());
		boolean result = ParcelHelper.readBoolean(reply);
		reply.recycle();
		return result;
	}

	@Override
	public final void setVisible(boolean visible) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		ParcelHelper.writeBoolean(data, visible);
		transactAndReadExceptionReturnVoid(14, data);
	}

	@Override
	public final void setSnippet(String snippet) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		data.writeString(snippet);
		transactAndReadExceptionReturnVoid(7, data);
	}

	@Override
	public final void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// Same two-float layout as setAnchor, so the two setters are told apart only by their
		// transaction codes.
		data.writeFloat(anchorU);
		data.writeFloat(anchorV);
		transactAndReadExceptionReturnVoid(19, data);
	}

	@Override
	public final void setRotation(float rotation) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// Rotation, alpha and z-index each send a single float under their own codes.
		data.writeFloat(rotation);
		transactAndReadExceptionReturnVoid(25, data);
	}

	@Override
	public final void setAlpha(float alpha) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		data.writeFloat(alpha);
		transactAndReadExceptionReturnVoid(27, data);
	}

	@Override
	public final void setTag(IObjectWrapper tag) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		ParcelHelper.writeStrongInterface(data, tag);
		transactAndReadExceptionReturnVoid(29, data);
	}
}
