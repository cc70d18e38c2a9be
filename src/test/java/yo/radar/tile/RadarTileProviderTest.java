/*
 * Checks the tile provider against an in-memory store: the store's bytes come back as a 256 by 256
 * tile, and the request the store receives carries the asked x and y, the frame and the type. A
 * missing tile or a store failure yields null. In debug builds the failure is rethrown later on
 * the handler's looper; tearDown resets DebugConfig.enabled so that setting does not leak into
 * other tests.
 */
package yo.radar.tile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.Tile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.debug.DebugConfig;

import yo.radar.tile.data.TileData;
import yo.radar.tile.data.TileStore;

@RunWith(RobolectricTestRunner.class)
public class RadarTileProviderTest {
	private final RadarFrame frame = new RadarFrame(0);

	/**
	 * The last request the store saw, so tests can check what the provider built.
	 */
	private TileRequest lastRequest;

	/** A store at zoom 5 that answers every request with data, or throws. */
	private TileStore store(final TileData data, final RuntimeException failure) {
		return new TileStore() {
			@Override
			public int getCurrentZoom() {
				// Zoom 5 is the zoom that makes a request current in the tests below.
				return 5;
			}

			@Override
			public TileData loadTile(TileRequest request) {
				lastRequest = request;
				if (failure != null) {
					// Thrown from inside loadTile, so getTile takes its failure path.
					throw failure;
				}
				return data;
			}
		};
	}

	@After
	public void tearDown() {
		// DebugConfig.enabled is static; left true, it would turn later tests' logged failures
		// into crashes.
		DebugConfig.enabled = false;
	}

	@Test
	public void servesTheStoresBytesAsA256Tile() {
		byte[] bytes = {1, 2, 3};
		RadarTileProvider provider = new RadarTileProvider(store(new TileData(bytes), null), frame, RadarType.FORECA_EU_RADAR);

		Tile tile = provider.getTile(3, 4, 5);

		assertEquals(256, tile.width);
		assertEquals(256, tile.height);
		assertArrayEquals(bytes, tile.data);
		assertEquals(3, lastRequest.getX());
		assertEquals(4, lastRequest.getY());
		assertSame(frame, lastRequest.getFrame());
		assertEquals(RadarType.FORECA_EU_RADAR, lastRequest.getRadarType());
		// Zoom 5 equals the store's current zoom.
		assertTrue(lastRequest.isCurrent());

		// Zoom 6 differs from the store's 5, so the request is not current.
		provider.getTile(3, 4, 6);
		assertFalse(lastRequest.isCurrent());
	}

	@Test
	public void givesNullWhenTheStoreHasNoDataOrThrows() {
		assertNull(new RadarTileProvider(store(null, null), frame, RadarType.FORECA_EU_RADAR).getTile(0, 0, 5));
		RadarTileProvider failing = new RadarTileProvider(store(null, new IllegalStateException("disk")), frame,
				RadarType.FORECA_EU_RADAR);
		// The failure would be posted to this handler; the idle call below must run nothing.
		failing.setHandler(new Handler(Looper.getMainLooper()));
		assertNull(failing.getTile(0, 0, 5));
		// Without DebugConfig.enabled nothing is posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void debugBuildRethrowsTheFailureOnTheHandlersThread() {
		DebugConfig.enabled = true;
		IllegalStateException failure = new IllegalStateException("disk");
		RadarTileProvider provider = new RadarTileProvider(store(null, failure), frame, RadarType.FORECA_EU_RADAR);
		provider.setHandler(new Handler(Looper.getMainLooper()));

		// getTile still returns null at once; the crash waits until the main looper runs.
		assertNull(provider.getTile(0, 0, 5));
		try {
			// Running the looper executes the posted task, which throws a RuntimeException whose
			// cause is the store's own exception.
			shadowOf(Looper.getMainLooper()).idle();
			fail("the failure was not rethrown");
		}
		catch (RuntimeException e) {
			assertSame(failure, e.getCause());
		}
	}
}
