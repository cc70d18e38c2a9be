/*
 * Pins how frames are picked from timelines. Radar types take past half-hour entries from three
 * hours before the current one; what follows depends on the type and on whether a catalog or a
 * single timeline is given. The 15-minute precipitation series gives hourly frames for twelve
 * hours, then wider steps. Other types take a window around the current entry. Expected times are
 * compared as hours after NOON, so the steps can be read at a glance.
 */
package yo.radar.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yo.radar.forecast.model.ForecastCatalog;
import yo.radar.forecast.model.ForecastSeries;
import yo.radar.forecast.model.ForecastTimeline;

@RunWith(RobolectricTestRunner.class)
public class TimeMomentPickerTest {
	static final String NOON = "2026-12-17T12:00:00Z";

	/** count entries stepMinutes apart from start, the one at currentIndex current. */
	static ForecastTimeline timeline(String start, int stepMinutes, int count, int currentIndex) {
		List<String> times = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			times.add(Instant.parse(start).plusSeconds(60L * stepMinutes * i).toString());
		}
		return new ForecastTimeline(times, currentIndex);
	}

	/** Frame times as hours after NOON, e.g. 1.5 for 13:30. */
	private static List<Double> hours(List<RadarFrame> frames) {
		List<Double> hours = new ArrayList<Double>();
		for (RadarFrame frame : frames) {
			// E.g. 13:30 is 5400000 ms after noon, which gives 1.5.
			hours.add((frame.getTime() - Instant.parse(NOON).toEpochMilli()) / 3600000.0);
		}
		return hours;
	}

	private static List<Double> list(double... values) {
		List<Double> list = new ArrayList<Double>();
		for (double value : values) {
			list.add(value);
		}
		return list;
	}

	@Test
	public void catalogGivesPastRadarFramesThenFullHourPrecipitation() {
		ForecastCatalog catalog = new ForecastCatalog();
		// 5-minute radar from 08:00 to 12:30, current at 12:00; 15-minute precipitation from noon on.
		catalog.putSeries(RadarType.FORECA_EU_RADAR.getCatalogKey(),
				new ForecastSeries(timeline("2026-12-17T08:00:00Z", 5, 55, 48)));
		// 4 * 30 quarter-hour entries cover 30 hours from noon.
		ForecastTimeline precip = timeline(NOON, 15, 4 * 30, 0);
		catalog.putSeries(RadarType.FORECA_PRECIP_FORECAST_15MIN.getCatalogKey(), new ForecastSeries(precip));

		// Radar gives -3 to 0 in half-hours, and its entries after noon are dropped; precipitation
		// supplies 1 to 12 hourly, then 14 to 26 in two-hour steps.
		List<RadarFrame> frames = TimeMomentPicker.pickMoments(RadarType.FORECA_EU_RADAR, catalog);

		assertEquals(list(-3, -2.5, -2, -1.5, -1, -0.5, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
				14, 16, 18, 20, 22, 24, 26), hours(frames));
		for (int i = 0; i < frames.size(); i++) {
			// Only index 6, the radar entry at noon, is current, and every frame after it carries
			// the 15-minute precipitation type.
			assertEquals(i == 6, frames.get(i).current);
			assertEquals(i <= 6 ? RadarType.FORECA_EU_RADAR : RadarType.FORECA_PRECIP_FORECAST_15MIN,
					frames.get(i).type);
		}
		// The precipitation types take their own series through the timeline overload.
		assertEquals(hours(TimeMomentPicker.pickMoments(RadarType.FORECA_PRECIP_FORECAST_15MIN, precip)),
				hours(TimeMomentPicker.pickMoments(RadarType.FORECA_PRECIP_FORECAST_15MIN, catalog)));
	}

	@Test
	public void radarTimelineTakesHalfHoursAroundCurrentThenTwoHourSteps() {
		// Half-hour steps from 08:00 to 23:30, current at 12:00.
		ForecastTimeline timeline = timeline("2026-12-17T08:00:00Z", 30, 32, 8);

		// Half-hours from 09:00 to 13:30 (-3 to 1.5), then 4 to 10 in two-hour steps; 14:00 to
		// 15:30 are skipped.
		List<RadarFrame> eu = TimeMomentPicker.pickMoments(RadarType.FORECA_EU_RADAR, timeline);
		assertEquals(list(-3, -2.5, -2, -1.5, -1, -0.5, 0, 0.5, 1, 1.5, 4, 6, 8, 10), hours(eu));
		assertTrue(eu.get(6).current);

		// Japan stops after the half-hour phase.
		List<RadarFrame> japan = TimeMomentPicker.pickMoments(RadarType.FORECA_JAPAN_RADAR, timeline);
		// Japan gives the same first ten frames, -3 to 1.5, and nothing after them.
		assertEquals(hours(eu).subList(0, 10), hours(japan));
		assertEquals(RadarType.FORECA_JAPAN_RADAR, japan.get(0).type);
	}

	@Test
	public void radarPastSkipsEntriesOffTheHalfHour() {
		List<String> times = new ArrayList<String>();
		times.add("2026-12-17T11:00:00Z");
		times.add("2026-12-17T11:30:20Z");
		times.add("2026-12-17T11:45:00Z");
		times.add(NOON);

		// 11:30:20 is off the half-hour and 11:45 is a quarter past, so only 11:00 and noon
		// remain.
		List<RadarFrame> frames = TimeMomentPicker.pickMoments(RadarType.FORECA_NA_RADAR, new ForecastTimeline(times, 3));

		assertEquals(list(-1, 0), hours(frames));
	}

	@Test
	public void precipitationTimelineTakesTwelveHoursThenThreeHourSteps() {
		// Quarter-hours from 11:00, with index 4 (noon) current.
		ForecastTimeline timeline = timeline("2026-12-17T11:00:00Z", 15, 4 * 30, 4);

		List<RadarFrame> frames = TimeMomentPicker.pickMoments(RadarType.FORECA_PRECIP_FORECAST_15MIN, timeline);

		// Frames start at the current entry, so 11:00 to 11:45 are left out; the list stops at 24
		// even though entries reach 28.75 hours.
		assertEquals(list(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15, 18, 21, 24), hours(frames));
		assertTrue(frames.get(0).current);

		// A four-hour gap right after the last hourly frame adds the next entry once.
		List<String> times = timeline(NOON, 60, 3, 0).times;
		times.add("2026-12-17T18:00:00Z");
		times.add("2026-12-17T21:00:00Z");
		frames = TimeMomentPicker.pickMoments(RadarType.FORECA_PRECIP_FORECAST_15MIN, new ForecastTimeline(times, 0));
		// 6 comes four hours after the last hourly frame at 2 and is taken; 9 follows three hours
		// later.
		assertEquals(list(0, 1, 2, 6, 9), hours(frames));
	}

	@Test
	public void defaultWindowIsTwoBeforeAndFourAfterClampedToTheTimeline() {
		// Hourly from 04:00 to 13:00, with index 8 (noon) current.
		ForecastTimeline timeline = timeline("2026-12-17T04:00:00Z", 60, 10, 8);

		List<RadarFrame> frames = TimeMomentPicker.pickMoments(RadarType.FORECA_PRECIP_FORECAST, timeline);

		// Four after noon would reach 16:00, but the timeline ends at 13:00, so the window stops
		// at +1.
		assertEquals(list(-2, -1, 0, 1), hours(frames));
		assertTrue(frames.get(2).current);
		assertEquals(RadarType.FORECA_PRECIP_FORECAST, frames.get(2).type);
	}

	@Test
	public void defaultWindowIsNullWhenADateInItDoesNotParse() {
		ForecastTimeline timeline = timeline("2026-12-17T04:00:00Z", 60, 10, 8);
		// Index 9 falls inside the window of indices 6 to 9, so the whole result is null rather
		// than a shorter list.
		timeline.times.set(9, "not a date");

		assertNull(TimeMomentPicker.pickMoments(RadarType.FORECA_PRECIP_FORECAST, timeline));
	}
}
