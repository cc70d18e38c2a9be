/*
 * Checks the overlay wrapper's bookkeeping: pending requests are keyed by x, y and zoom, and the
 * wrapper is idle when none remain. A removal after the first show sets needsReset, and the next
 * show consumes it by clearing the tile cache exactly once. CountingOverlay records cache clears
 * and removal in place of a renderer.
 */
package yo.radar.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.TileOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileOverlayWrapperTest {
	/** Counts what the renderer would be asked to do. */
	private static class CountingOverlay extends TileOverlay {
		int cacheClears;

		boolean removed;

		@Override
		public void clearTileCache() {
			cacheClears++;
		}

		@Override
		public void remove() {
			removed = true;
		}
	}

	private final CountingOverlay overlay = new CountingOverlay();

	/**
	 * JUnit builds a new instance for each test, so every test starts with a fresh overlay and
	 * wrapper.
	 */
	private final TileOverlayWrapper wrapper = new TileOverlayWrapper(overlay);

	private static TileRequest request(int x, RadarFrame frame) {
		return new TileRequest(x, 1, 2, frame, RadarType.FORECA_EU_RADAR);
	}

	@Test
	public void becomesIdleWhenTheLastPendingRequestIsRemoved() {
		wrapper.setOverlayVisible(false);
		wrapper.putTile(request(1, new RadarFrame(0)));
		// Same x, y and zoom: replaces the first request.
		wrapper.putTile(request(1, new RadarFrame(1)));
		wrapper.putTile(request(2, new RadarFrame(0)));
		assertFalse(wrapper.getIdle());

		// Removal matches on position, not frame: frame 0 removes the entry now holding frame 1.
		wrapper.removeTile(request(1, new RadarFrame(0)));
		assertFalse(wrapper.getIdle());
		wrapper.removeTile(request(2, new RadarFrame(0)));
		assertTrue(wrapper.getIdle());
		// Not shown yet, so the cache is not stale.
		assertFalse(wrapper.getNeedsReset());

		wrapper.show();
		assertTrue(wrapper.isOverlayVisible());
		// No reset was pending, so show leaves the cache alone.
		assertEquals(0, overlay.cacheClears);

		wrapper.removeOverlay();
		assertTrue(overlay.removed);
	}

	@Test
	public void removalAfterTheFirstShowClearsTheCacheOnceOnTheNextShow() {
		wrapper.setOverlayVisible(false);
		wrapper.show();
		// Removing a request that was never put changes nothing.
		wrapper.removeTile(request(1, null));
		// Nothing was pending.
		assertFalse(wrapper.getNeedsReset());

		wrapper.putTile(request(1, null));
		wrapper.removeTile(request(1, null));
		assertTrue(wrapper.getNeedsReset());

		wrapper.show();
		// The second show finds needsReset already cleared, so the count stays at 1.
		wrapper.show();
		assertEquals(1, overlay.cacheClears);
		assertFalse(wrapper.getNeedsReset());
	}

	@Test
	public void showOnAVisibleOverlayDoesNotCountAsTheFirstShow() {
		// The overlay starts visible, so this show is not the first one, and later removals do not
		// arm a reset.
		wrapper.show();
		wrapper.putTile(request(1, null));
		wrapper.removeTile(request(1, null));

		assertFalse(wrapper.getShown());
		assertFalse(wrapper.getNeedsReset());
	}
}
