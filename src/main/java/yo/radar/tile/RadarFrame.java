/*
 * One moment in epoch milliseconds, with its radar type and whether it is the current moment; type
 * and current are public and may be set after construction, and toString prints the instant in ISO
 * form.
 */
package yo.radar.tile;

import java.time.Instant;

/**
 * One moment of a radar or forecast series.
 */
public class RadarFrame {
	private final long time;

	public RadarType type;

	public boolean current;

	public RadarFrame(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	@Override
	public String toString() {
		return "RadarFrame{" + Instant.ofEpochMilli(time) + ", " + type + (current ? ", current" : "") + "}";
	}
}
