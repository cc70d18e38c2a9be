/*
 * Serves map tiles for one radar frame and radar type by loading their bytes from a TileStore.
 * getTile builds a TileRequest, marks it current when the asked zoom equals the store's current
 * zoom, and wraps the loaded bytes in a square Tile of TILE_SIZE. A failed load or missing data
 * returns null. With DebugConfig enabled and a handler set, a load failure is also rethrown on the
 * handler's thread.
 */
package yo.radar.tile;

import android.os.Handler;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import rs.lib.debug.DebugConfig;

import yo.radar.util.Logger;
import yo.radar.tile.data.TileData;
import yo.radar.tile.data.TileStore;

public class RadarTileProvider implements TileProvider {
	private final TileStore tileStore;

	private final RadarFrame frame;
	
	private final RadarType radarType;
	
	private byte[] tileBytes;
	
	private Handler handler;
	
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public RadarTileProvider(TileStore tileStore, RadarFrame frame, RadarType radarType) {
		this.tileStore = tileStore;
		this.frame = frame;
		this.radarType = radarType;
	}

	@Override
	public Tile getTile(int x, int y, int zoom) {
		TileRequest tileRequest = new TileRequest(x, y, zoom, frame, radarType);
		// Requests at the store's current zoom are flagged current; requests at any other zoom are
		// left unflagged.
		if (tileStore.getCurrentZoom() == zoom) {
			tileRequest.setCurrent(true);
		}
		TileData tileData;
		try {
			tileData = tileStore.loadTile(tileRequest);
		}
		catch (Throwable t) {
			Logger.error("RadarTileProvider", "getTile: --ERROR--: " + t);
            t.printStackTrace();
            if (DebugConfig.enabled) {
            	postCrash(t);
            }
			// Any Throwable from loading is logged and turned into a null tile, so the map gets no
			// tile for this position.
			return null;
		}
		Tile tile = null;
		if (tileData == null) {
			Logger.error("RadarTileProvider", "getTile: tile data empty for %s", tileRequest);
		}
		else {
		    tile = new Tile(TileData.TILE_SIZE, TileData.TILE_SIZE, tileData.bytes);
		}
		return tile;
	}
	
	/**
	 * The exception is thrown inside a posted runnable, so it surfaces on the handler's thread
	 * instead of in getTile's caller; with no handler nothing is posted.
	 */
	private void postCrash(final Throwable t) {
		if (handler != null) {
			handler.post(() -> {throw new RuntimeException("CRASH from TileProvider.getTile", t); });
		}
	}
	
	public void setTileBytes(byte[] tileBytes) {
		this.tileBytes = tileBytes;
	}

}
