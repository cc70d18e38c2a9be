package yo.radar.tile;

import yo.radar.tile.geo.TileIndex;

/**
 * A tile found at a map position, with its type; type 3 is a button.
 */
public class TouchedTile {
	private final TileIndex index;

	private final int type;

	public TouchedTile(TileIndex index, int type) {
		this.index = index;
		this.type = type;
	}

	public TileIndex getIndex() {
		return index;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "TouchedTile{" + index + ", type=" + type + "}";
	}
}
