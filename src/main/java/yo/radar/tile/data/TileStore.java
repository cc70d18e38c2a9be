package yo.radar.tile.data;

import yo.radar.tile.TileRequest;

/**
 * Where the app keeps its tiles; it hands its store to RadarTileProvider.
 */
public interface TileStore {
	int getCurrentZoom();

	/** Null when there is no data for the request. */
	TileData loadTile(TileRequest request);
}
