package rs.lib.debug;

public class DebugConfig {
	/** Set by the app in debug builds; failures then crash instead of only being logged. */
	public static boolean enabled = false;
}
