package yo.radar.tile.data;

/**
 * The image bytes of one map tile.
 */
public class TileData {
	public static final int TILE_SIZE = 256;

	public final byte[] bytes;

	public TileData(byte[] bytes) {
		this.bytes = bytes;
	}
}
