/*
 * Declares the binder-facing operations on one map marker: position, title, snippet, icon,
 * anchors, rotation, alpha, flatness, dragging, z-index, visibility, info window and tag, plus
 * removal and remote identity. Setters and the info-window and removal commands declare
 * RemoteException; getters and the identity checks do not, so callers handle that exception only
 * on the commands.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {
	void hideInfoWindow() throws RemoteException;
	float getRotation();
	boolean isDraggable();
	float getAlpha();
	String getSnippet();
	void setAlpha(float f) throws RemoteException;
	void setAnchor(float anchorU, float anchorV) throws RemoteException;
	void setTag(IObjectWrapper tag) throws RemoteException;
	void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException;
	void setPosition(LatLng position) throws RemoteException;
	int hashCodeRemote();
	boolean equalsRemote(MarkerDelegate delegate);
	
	void showInfoWindow() throws RemoteException;
	void setIcon(IObjectWrapper icon) throws RemoteException;
	void setDraggable(boolean draggable) throws RemoteException;
	String getId();
	LatLng getPosition();
	String getTitle();
	void setRotation(float rotation) throws RemoteException;
	void setFlat(boolean flat) throws RemoteException;
	void setZIndex(float zIndex) throws RemoteException;
	boolean isVisible();
	void setTitle(String title) throws RemoteException;
	float getZIndex();
	IObjectWrapper getIcon();
	boolean isFlat();
	void remove() throws RemoteException;
	boolean isInfoWindowShown();
	void setVisible(boolean visible) throws RemoteException;
	void setSnippet(String snippet) throws RemoteException;
	
}
