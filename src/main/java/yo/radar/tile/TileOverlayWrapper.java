/*
 * Wraps a TileOverlay and tracks the tile requests pending for it, an idle flag and a reset flag.
 * putTile records a request under its x_y_zoom key and clears idle; removeTile drops it, sets idle
 * once none remain, and marks the overlay for reset if it was shown and held requests. show makes
 * the overlay visible and, when a reset is pending, clears its tile cache through reset.
 * removeTile, show and reset assert that they run on the main thread.
 */
package yo.radar.tile;

import com.google.android.gms.maps.model.TileOverlay;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rs.lib.util.Assert;

import yo.radar.util.AppConfig;
import yo.radar.util.Logger;

public class TileOverlayWrapper {
	private static final String TAG = AppConfig.APP_TAG + "::TileOverlayWrapper";
	
	private TileOverlay overlay;
	
	/**
	 * Does overlay need full reset, when cached images are deleted
	 */
	private boolean needsReset;
	
	private boolean idle;
	
	private boolean shown;
	
	/**
	 * Keyed by tileKey, so two requests with equal x, y and zoom share one entry and the later put
	 * replaces the earlier.
	 */
	private Map<String, TileRequest> tiles = new HashMap<String, TileRequest>();
	
	
	public TileOverlayWrapper(TileOverlay overlay) {
		this.overlay = overlay;
	}

	public void setOverlayVisible(boolean visible) {
		if (overlay.isVisible() != visible) {
			overlay.setVisible(visible);
		}
	}
	
	public void removeOverlay() {
		overlay.remove();
	}

	public void setNeedsReset(boolean needsReset) {
		this.needsReset = needsReset;
	}
	
	public boolean getNeedsReset() {
		return needsReset;
	}
	
	public boolean isOverlayVisible() {
		return overlay.isVisible();
	}
	
	public void setIdle(boolean idle) {
		this.idle = idle;
	}
	
	public boolean getIdle() {
		return idle;
	}

	public void putTile(TileRequest tileRequest) {
		tiles.put(tileKey(tileRequest), tileRequest);
		idle = false;
	}

	public void removeTile(TileRequest tileRequest) {
		Assert.checkMainThread();
		// Taken before the removal, so removing the last request still counts as having had tiles.
		boolean oldTiles = !tiles.isEmpty(); 
		tiles.remove(tileKey(tileRequest));
		if (tiles.isEmpty() && !idle) {
			idle = true;
		}
		// Only after show has made the overlay visible does removing a request flag a reset.
		if (shown && oldTiles) {
		    setNeedsReset(true);
		}
	}

	public static String tileKey(TileRequest tileRequest) {
		// Locale.US keeps the numbers in ASCII digits whatever the device locale; x=3, y=5, zoom=4
		// gives "3_5_4".
		return String.format(Locale.US, "%d_%d_%d", tileRequest.getX(), tileRequest.getY(), tileRequest.getZoom());
	}

	public void show() {
		Assert.checkMainThread();
	    boolean needsReset = getNeedsReset();
	    boolean visible = isOverlayVisible();
	    Logger.debug(TAG, "show: visible=%b, needsReset=%b", visible, needsReset);
	    if (!visible) {
	    	setOverlayVisible(true);
	    	// shown becomes true only when this call turns the overlay visible; it is never set
	    	// back to false here.
	    	shown = true;
	    }
	    if (needsReset) {
	    	reset();
	    }
	}
	
	public boolean getShown() {
		return shown;
	}

	public void reset() {
		Assert.checkMainThread();
		Logger.debug(TAG, "reset");
        // Clearing the cache makes the overlay ask its provider for tiles again; the flag is then
        // cleared so the next show skips the reset.
        overlay.clearTileCache();
        setNeedsReset(false);
	}

	public boolean hasTiles() {
		return !tiles.isEmpty();
	}
}
