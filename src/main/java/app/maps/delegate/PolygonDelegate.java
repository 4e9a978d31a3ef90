/*
 * Declares the binder-facing operations on one map polygon: outline points, holes, fill, stroke
 * and hole colors, stroke width and pattern, geodesic flag, z-index, visibility, clickability and
 * tag, plus removal and remote identity checks.
 */
package app.maps.delegate;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

public interface PolygonDelegate extends IInterface {
	boolean isClickable();
	float getStrokeWidth();
	/**
	 * getHoles and setHoles use a raw List, so this interface does not fix the element type of a
	 * hole and callers must cast.
	 */
	List getHoles();
	void setTag(IObjectWrapper tag);
	void setClickable(boolean clickable);
	void setStrokeWidth(float strokeWidth);
	boolean equalsRemote(PolygonDelegate delegate);
	void setPoints(List<LatLng> points);
	void setFillColor(int fillColor);
	int hashCodeRemote();
	void setStrokePattern(List<PatternItem> strokePattern);
	void setGeodesic(boolean geodesic);
	void setZIndex(float zIndex);
	void setHoles(List holes);
	void setStrokeColor(int strokeColor);
	void setHoleColor(int holeColor);
	int getStrokeColor();
	int getFillColor();
	int getHoleCount();
	List<LatLng> getPoints();
	float getZIndex();
	IObjectWrapper getTag();
	boolean isGeodesic();
	String getId();
	boolean isVisible();
	void remove();
	void setVisible(boolean visible);
	List<PatternItem> getStrokePattern();
}
