/*
 * Drives the library as an app would, printing results instead of asserting them. It fills a
 * catalog and picks radar frames from it, then serves the current frame's tile from an in-memory
 * store through the provider and the overlay wrapper. Last, it feeds press and release events on a
 * button tile to the touch listener. The frame marked current in step 1 is the one that steps 2
 * and 3 use.
 */
package yo.radar.example;

import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yo.radar.forecast.model.ForecastCatalog;
import yo.radar.forecast.model.ForecastSeries;
import yo.radar.forecast.model.ForecastTimeline;
import yo.radar.tile.MapTouchInterceptionListener;
import yo.radar.tile.RadarFrame;
import yo.radar.tile.RadarTileProvider;
import yo.radar.tile.RadarType;
import yo.radar.tile.TileOverlayWrapper;
import yo.radar.tile.TileRequest;
import yo.radar.tile.TimeMomentPicker;
import yo.radar.tile.TouchedTile;
import yo.radar.tile.data.TileData;
import yo.radar.tile.data.TileStore;
import yo.radar.tile.geo.TileIndex;

/**
 * Plays the app that uses the library, and prints what comes back. Run it with
 * mvn -q test -Dtest=RadarExample
 */
@RunWith(RobolectricTestRunner.class)
public class RadarExample {
	/**
	 * Builds count ISO instants, stepMinutes apart from start; e.g. start 10:00, step 5 and count
	 * 31 run to 12:30.
	 */
	private static ForecastTimeline timeline(String start, int stepMinutes, int count, int currentIndex) {
		List<String> times = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			times.add(Instant.parse(start).plusSeconds(60L * stepMinutes * i).toString());
		}
		return new ForecastTimeline(times, currentIndex);
	}

	/** The app's own store: tiles in memory, keyed as the overlay keys them. */
	private static class MemoryTileStore implements TileStore {
		final Map<String, TileData> tiles = new HashMap<String, TileData>();

		@Override
		public int getCurrentZoom() {
			// Zoom 2 matches the zoom of the tile requested in step 2.
			return 2;
		}

		@Override
		public TileData loadTile(TileRequest request) {
			return tiles.get(TileOverlayWrapper.tileKey(request));
		}
	}

	@Test
	public void run() {
		// 1. Frames
		ForecastCatalog catalog = new ForecastCatalog();
		// Radar every 5 minutes from 10:00 to 12:30, with index 24 (12:00) current; 15-minute
		// precipitation from 12:00, with 4 * 27 entries covering 27 hours.
		catalog.putSeries(RadarType.FORECA_EU_RADAR.getCatalogKey(),
				new ForecastSeries(timeline("2026-12-17T10:00:00Z", 5, 31, 24)));
		catalog.putSeries(RadarType.FORECA_PRECIP_FORECAST_15MIN.getCatalogKey(),
				new ForecastSeries(timeline("2026-12-17T12:00:00Z", 15, 4 * 27, 0)));
		// The catalog overload draws on both series: radar frames up to the current one, then
		// frames from the 15-minute precipitation series.
		List<RadarFrame> frames = TimeMomentPicker.pickMoments(RadarType.FORECA_EU_RADAR, catalog);
		System.out.println("EU radar frames from the catalog: " + frames.size());
		RadarFrame current = null;
		for (RadarFrame frame : frames) {
			System.out.println("  " + frame);
			// Keeps the last frame flagged current, or null if none is; steps 2 and 3 use it.
			current = frame.current ? frame : current;
		}
		// Hourly entries from 06:00, with index 6 (12:00) current; TimeMomentPickerTest expects
		// this type to take two entries before and four after, so 10:00 to 16:00.
		System.out.println("Precipitation forecast frames: "
				+ TimeMomentPicker.pickMoments(RadarType.FORECA_PRECIP_FORECAST, timeline("2026-12-17T06:00:00Z", 60, 12, 6)));

		// 2. Tiles of the current frame
		GoogleMap map = new GoogleMap(new LatLng(0, 0), 2, 1024, 1024);
		MemoryTileStore store = new MemoryTileStore();
		// Data only for tile 1/1/2; if tileKey gives another key for that request, getTile returns
		// null and the tile.width read further down throws.
		store.tiles.put("1_1_2", new TileData(new byte[] {1, 2, 3}));
		RadarTileProvider provider = new RadarTileProvider(store, current, RadarType.FORECA_EU_RADAR);
		TileOverlayWrapper wrapper = new TileOverlayWrapper(map.addTileOverlay(new TileOverlayOptions().tileProvider(provider)));
		// Hidden while the tile is pending; a put and remove before the first show leave
		// needsReset false, as TileOverlayWrapperTest expects.
		wrapper.setOverlayVisible(false);
		TileRequest request = new TileRequest(1, 1, 2, current, RadarType.FORECA_EU_RADAR);
		// putTile marks the request pending and removeTile, with the same x, y and zoom, clears
		// it, so the wrapper is idle again before show.
		wrapper.putTile(request);
		// The map would make this call; zoom 2 equals the store's current zoom, so the request
		// passed to the store is current.
		Tile tile = provider.getTile(1, 1, 2);
		wrapper.removeTile(request);
		wrapper.show();
		System.out.println("Tile 1/1/2: " + tile.width + "x" + tile.height + ", " + tile.data.length + " bytes; idle="
				+ wrapper.getIdle() + ", needsReset=" + wrapper.getNeedsReset() + ", visible=" + wrapper.isOverlayVisible());

		// 3. Taps on a button tile
		MapTouchInterceptionListener touches = new MapTouchInterceptionListener(map,
				(latLng, frame, region) -> new TouchedTile(new TileIndex(1, 1, 2), 3));
		// Without a frame the listener intercepts nothing.
		touches.setFrame(current);
		touches.setListener(tapped -> System.out.println("Tapped " + tapped));
		System.out.println("Press on the button, release on it:");
		// At zoom 2 a 1024-pixel view shows tile 1/1/2 over pixels 256 to 512, so 300,300 lies
		// inside the button beyond its 8-pixel padding and the press is held.
		touches.hasInterceptingTile(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		// 310,310 is inside the button too, so one tap is printed.
		touches.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 310, 310, 0));
		System.out.println("Press on the button, release off it:");
		touches.hasInterceptingTile(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		// 700 is past the tile's right edge at 512, so no tap is printed.
		touches.onTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 700, 300, 0));
	}
}
