/*
 * Carries one tile's x, y and zoom together with the frame and radar type it belongs to. Every
 * field is final except the current flag, which setCurrent may change after construction.
 */
package yo.radar.tile;

/**
 * One map tile of a frame, as the map asks for it.
 */
public class TileRequest {
	private final int x;

	private final int y;

	private final int zoom;

	private final RadarFrame frame;

	private final RadarType radarType;

	/**
	 * Stays false until setCurrent is called; toString appends ", current" only when it is set.
	 */
	private boolean current;

	public TileRequest(int x, int y, int zoom, RadarFrame frame, RadarType radarType) {
		this.x = x;
		this.y = y;
		this.zoom = zoom;
		this.frame = frame;
		this.radarType = radarType;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZoom() {
		return zoom;
	}

	public RadarFrame getFrame() {
		return frame;
	}

	public RadarType getRadarType() {
		return radarType;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public boolean isCurrent() {
		return current;
	}

	@Override
	public String toString() {
		return "TileRequest{x=" + x + ", y=" + y + ", zoom=" + zoom + ", " + radarType + ", frame=" + frame
				+ (current ? ", current" : "") + "}";
	}
}
