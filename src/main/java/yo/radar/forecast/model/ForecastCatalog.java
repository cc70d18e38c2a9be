/*
 * Keeps forecast series by catalog key in a HashMap.
 */
package yo.radar.forecast.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Forecast series kept by catalog key.
 */
public class ForecastCatalog {
	private final Map<String, ForecastSeries> series = new HashMap<String, ForecastSeries>();

	public void putSeries(String key, ForecastSeries series) {
		// Putting the same key again replaces the earlier series, and getSeries gives null for a
		// key never put.
		this.series.put(key, series);
	}

	public ForecastSeries getSeries(String key) {
		return series.get(key);
	}
}
