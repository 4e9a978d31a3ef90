/*
 * Declares the binder-facing operations on one map circle: reading and changing its center,
 * radius, stroke, fill, z-index, visibility, clickability and tag, plus removal and remote
 * identity checks. None of its methods declares RemoteException.
 */
package app.maps.delegate;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

public interface CircleDelegate extends IInterface {
	boolean isClickable();
	float getZIndex();
	LatLng getCenter();
	double getRadius();
	void setRadius(double radius);
	void setZIndex(float zIndex);
	void setTag(IObjectWrapper tag);
	void setClickable(boolean clickable);
	/**
	 * Compares against another circle delegate across the binder; it is named apart from equals,
	 * so Object.equals is not overridden.
	 */
	boolean equalsRemote(CircleDelegate circle);
	void setStrokeColor(int strokeColor);
	int hashCodeRemote();
	void setStrokeWidth(float strokeWidth);
	void setStrokePattern(List<PatternItem> strokePattern);
	void setCenter(LatLng center);
	void setFillColor(int fillColor);
	String getId();
	int getFillColor();
	int getStrokeColor();
	boolean isVisible();
	float getStrokeWidth();
	IObjectWrapper getTag();
	void remove();
	void setVisible(boolean visible);
	List<PatternItem> getStrokePattern();
}
