/*
 * Declares the binder-facing operations on one polyline: points, color, width, start and end caps,
 * joint type, pattern, geodesic flag, z-index, visibility, clickability and tag, plus removal and
 * remote identity. All setters and remove declare RemoteException; getters and the identity checks
 * do not.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

public interface PolylineDelegate extends IInterface {
	boolean isGeodesic();
	Cap getStartCap();
	int getColor();
	Cap getEndCap();
	void setStartCap(Cap cap) throws RemoteException;
	void setTag(IObjectWrapper tag) throws RemoteException;
	void setGeodesic(boolean geodesic) throws RemoteException;
	void setWidth(float width) throws RemoteException;
	boolean equalsRemote(PolylineDelegate delegate);
	void setEndCap(Cap cap) throws RemoteException;
	void setPoints(List<LatLng> points) throws RemoteException;
	List<PatternItem> getPattern();
	int hashCodeRemote();
	void setClickable(boolean clickable) throws RemoteException;
	void setPattern(List<PatternItem> pattern) throws RemoteException;
	void setColor(int color) throws RemoteException;
	/**
	 * The joint type is a bare int here; this interface does not constrain its allowed values.
	 */
	void setJointType(int jointType) throws RemoteException;
	int getJointType();
	void setZIndex(float zIndex) throws RemoteException;
	List<LatLng> getPoints();
	float getZIndex();
	IObjectWrapper getTag();
	void remove() throws RemoteException;
	void setVisible(boolean visible) throws RemoteException;
	boolean isClickable();
	String getId();
	float getWidth();
	boolean isVisible();
}
