package yo.radar.forecast.model;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.List;

/**
 * The times of a forecast series, written in UTC like 2026-12-17T12:30:00Z, and the index of the
 * current one.
 */
public class ForecastTimeline {
	public List<String> times;

	public int currentIndex;

	public ForecastTimeline(List<String> times, int currentIndex) {
		this.times = times;
		this.currentIndex = currentIndex;
	}

	/** Null when the text does not parse. */
	public static Date parseDate(String text) {
		try {
			return Date.from(Instant.parse(text));
		}
		catch (DateTimeParseException e) {
			return null;
		}
	}

	public Date getDate(int index) {
		return parseDate(times.get(index));
	}
}
