package rs.lib.util;

import android.os.Looper;

import rs.lib.debug.DebugConfig;

import yo.radar.util.AppConfig;
import yo.radar.util.Logger;

/**
 * A failed assertion throws only when DebugConfig.enabled; otherwise it is logged and the caller
 * goes on.
 */
public class Assert {
	private static final String TAG = AppConfig.APP_TAG + "::Assert";

	public static void checkMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			fail("not on the main thread: " + Thread.currentThread().getName());
		}
	}

	public static void notNull(Object object, String message) {
		if (object == null) {
			fail(message);
		}
	}

	private static void fail(String message) {
		if (DebugConfig.enabled) {
			throw new AssertionError(message);
		}
		Logger.error(TAG, "assertion failed: " + message);
	}
}
