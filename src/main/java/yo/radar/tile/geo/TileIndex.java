/*
 * An immutable tile address; toString joins the parts with slashes, e.g. 1/1/2 for x 1, y 1 at
 * zoom 2.
 */
package yo.radar.tile.geo;

/**
 * A map tile's x, y and zoom.
 */
public class TileIndex {
	private final int x;

	private final int y;

	private final int z;

	public TileIndex(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public String toString() {
		return x + "/" + y + "/" + z;
	}
}
