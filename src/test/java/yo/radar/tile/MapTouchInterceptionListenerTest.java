/*
 * Checks that the touch listener turns a press and release inside a button tile into exactly one
 * tap, and declines presses made with no frame, in the padding, or on a tile that is not a button.
 * The locator lambda always answers tile 1/1/2 with type tileType, so only the screen position and
 * the type decide each case.
 */
package yo.radar.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yo.radar.tile.geo.TileIndex;

@RunWith(RobolectricTestRunner.class)
public class MapTouchInterceptionListenerTest {
	// At zoom 2 centred on 0,0 a 1024-pixel view shows the whole world: tile 1,1 spans 256..512.
	private final GoogleMap map = new GoogleMap(new LatLng(0, 0), 2, 1024, 1024);

	private final List<TouchedTile> taps = new ArrayList<TouchedTile>();

	/**
	 * Type 3 marks a button; a test sets 1 to get a tile that is not a button.
	 */
	private int tileType = 3;

	private MapTouchInterceptionListener listener(RadarFrame frame) {
		MapTouchInterceptionListener listener = new MapTouchInterceptionListener(map,
				(latLng, f, region) -> new TouchedTile(new TileIndex(1, 1, 2), tileType));
		listener.setFrame(frame);
		listener.setListener(taps::add);
		return listener;
	}

	/**
	 * offsetLocation brings getY back to the view-local value while the raw screen position stays
	 * 100 pixels lower, so the listener is tested with view coordinates.
	 */
	private static MotionEvent event(int action, float x, float y) {
		// The map view sits 100 pixels below the screen's top, under a toolbar.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y + 100, 0);
		event.offsetLocation(0, -100);
		return event;
	}

	@Test
	public void pressAndReleaseInsideAButtonTileIsOneTap() {
		MapTouchInterceptionListener listener = listener(new RadarFrame(0));

		assertTrue(listener.hasInterceptingTile(event(MotionEvent.ACTION_DOWN, 300, 300)));
		// 500,500 is still inside the padded rect, 264 to 504 on each axis; onTouch answers false
		// even when it reports a tap.
		assertFalse(listener.onTouch(event(MotionEvent.ACTION_UP, 500, 500)));

		assertEquals(1, taps.size());
		assertEquals(1, taps.get(0).getIndex().getX());
		// The press is cleared on release.
		listener.onTouch(event(MotionEvent.ACTION_UP, 300, 300));
		// A release with no held press adds nothing.
		assertEquals(1, taps.size());
	}

	@Test
	public void releaseOutsideTheButtonIsNoTap() {
		MapTouchInterceptionListener listener = listener(new RadarFrame(0));

		assertTrue(listener.hasInterceptingTile(event(MotionEvent.ACTION_DOWN, 300, 300)));
		// 600 lies past the tile's right edge at 512.
		listener.onTouch(event(MotionEvent.ACTION_UP, 600, 300));

		assertTrue(taps.isEmpty());
	}

	/**
	 * 260 is inside tile 1's span from 256 to 512 but within the 8-pixel padding, so the button's
	 * rect starts only at 264.
	 */
	@Test
	public void touchesOffAButtonAreNotIntercepted() {
		// No frame set.
		assertFalse(listener(null).hasInterceptingTile(event(MotionEvent.ACTION_DOWN, 300, 300)));
		// Inside the tile but within its padding.
		assertFalse(listener(new RadarFrame(0)).hasInterceptingTile(event(MotionEvent.ACTION_DOWN, 260, 300)));
		// The lambda reads this field each time it is called, so listeners built after this line
		// see type 1.
		tileType = 1;
		assertFalse(listener(new RadarFrame(0)).hasInterceptingTile(event(MotionEvent.ACTION_DOWN, 300, 300)));
	}
}
