/*
 * Exposes a tile overlay's tile size, max zoom, fade-in flag and raw tile binders, plus remote
 * identity checks.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

import java.util.List;

public interface TileOverlayDelegate extends IInterface {
	
	int getTileSize();
	
	List<IBinder> getTileBinders();
	
	boolean equalsRemote(TileOverlayDelegate other);
	
	boolean isFadeIn();
	
	int hashCodeRemote();
	
	int getMaxZoom();
	
}
