/*
 * Wraps one forecast timeline as the entry that a catalog holds.
 */
package yo.radar.forecast.model;

public class ForecastSeries {
	public ForecastTimeline timeline;

	public ForecastSeries(ForecastTimeline timeline) {
		this.timeline = timeline;
	}
}
