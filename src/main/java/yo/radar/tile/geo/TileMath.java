package yo.radar.tile.geo;

/**
 * Web Mercator tile scheme: at zoom 0 tile 0,0 covers the world, and y grows southward.
 */
public class TileMath {
	public static TileBounds tileBounds(int x, int y, int z) {
		double n = 1 << z;
		TileBounds bounds = new TileBounds();
		bounds.west = x / n * 360.0 - 180.0;
		bounds.east = (x + 1) / n * 360.0 - 180.0;
		bounds.north = latitude(y / n);
		bounds.south = latitude((y + 1) / n);
		return bounds;
	}

	/** The latitude in degrees at a fraction of the map's height, 0 at the top. */
	private static double latitude(double fraction) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * fraction))));
	}

	public static class TileBounds {
		public double north;

		public double south;

		public double east;

		public double west;
	}
}
