package yo.radar.util;

public class AppConfig {
	/** Prefix of every log tag. */
	public static final String APP_TAG = "YoRadar";

	/** Pixels by which a button tile's screen rect is shrunk on each side. */
	public static final int BUTTON_PADDING = 8;
}
