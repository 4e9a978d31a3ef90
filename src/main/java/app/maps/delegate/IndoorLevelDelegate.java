/*
 * Declares one indoor level's names, its activation, and remote equality and hashing over the
 * binder.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

public interface IndoorLevelDelegate extends IInterface {
	String getShortName();
	boolean equalsRemote(IndoorLevelDelegate delegate);
	int hashCodeRemote();
	String getName();
	void activate() throws RemoteException;
}
