/*
 * Declares the binder-facing operations on one ground overlay image: its image, position or
 * bounds, size, anchor, bearing, z-index, visibility, clickability and tag, with removal and
 * remote identity checks.
 */
package app.maps.delegate;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface GroundOverlayDelegate extends IInterface {
	boolean isClickable();
	float getBearing();
	void setZIndex(float zIndex);
	void setTag(IObjectWrapper tag);
	void setBounds(LatLngBounds bounds);
	void setClickable(boolean clickable);
	boolean equalsRemote(GroundOverlayDelegate delegate);
	void setPosition(LatLng position);
	void setWidth(float width);
	/**
	 * Named apart from Object.hashCode, so hash-based collections never call it on their own.
	 */
	int hashCodeRemote();
	void setAnchor(float anchorU, float anchorV);
	void setBearing(float bearing);
	void setImage(IObjectWrapper image);
	void setHeight(float height);
	LatLngBounds getBounds();
	float getHeight();
	String getId();
	LatLng getPosition();
	float getWidth();
	boolean isVisible();
	float getTransparency();
	IObjectWrapper getTag();
	float getZIndex();
	void remove();
	void setVisible(boolean visible);
}
