package rs.lib.time;

import java.util.concurrent.TimeUnit;

/**
 * Parts of an instant in UTC.
 */
public class TimeUtil {
	/** The minute of the hour. */
	public static int getMinutes(long millis) {
		return (int) (TimeUnit.MILLISECONDS.toMinutes(Math.floorMod(millis, TimeUnit.HOURS.toMillis(1))));
	}

	/** The second of the minute. */
	public static int getSeconds(long millis) {
		return (int) (TimeUnit.MILLISECONDS.toSeconds(Math.floorMod(millis, TimeUnit.MINUTES.toMillis(1))));
	}
}
