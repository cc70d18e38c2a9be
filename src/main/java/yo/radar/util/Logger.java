package yo.radar.util;

import android.util.Log;

import java.util.Locale;

/**
 * Writes to android.util.Log. The message is formatted only when arguments are given, so a ready
 * message may hold '%'.
 */
public class Logger {
	public static void debug(String tag, String format, Object... args) {
		Log.d(tag, format(format, args));
	}

	public static void error(String tag, String format, Object... args) {
		Log.e(tag, format(format, args));
	}

	private static String format(String format, Object... args) {
		return args.length == 0 ? format : String.format(Locale.US, format, args);
	}
}
