/*
 * Decides whether a touch on the map lands on a button tile of the current radar frame, and
 * reports a tap only when the finger lifts inside that same button. hasInterceptingTile turns the
 * event's screen position into a LatLng, asks the TileFinder for the tile there, and for a type 3
 * tile tests the padded screen rect and remembers the tile in pressedTile. onTouch, on ACTION_UP,
 * tests the lift position against that tile's rect and calls the TileTouchListener. Until setFrame
 * gives a non-null frame, no touch is intercepted.
 */
package yo.radar.tile;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

import yo.radar.util.AppConfig;
import yo.radar.util.Logger;
import yo.radar.tile.geo.TileIndex;
import yo.radar.tile.geo.TileMath;
import yo.radar.tile.view.TouchInterceptionListener;

public class MapTouchInterceptionListener implements TouchInterceptionListener {
	private static final String TAG = AppConfig.APP_TAG + "::MapTouchInterceptionListener";
	
	private final GoogleMap m_map;
	
	private final TileFinder m_tileFinder;
	
	private RadarFrame m_frame;
	
	/**
	 * Set only by hasInterceptingTile and cleared on every ACTION_UP, so it carries a press from
	 * the start of a gesture to its lift.
	 */
	private TouchedTile pressedTile;
	
	private TileTouchListener listener;

	public MapTouchInterceptionListener(GoogleMap map, TileFinder tileFinder) {
		m_map = map; 
		m_tileFinder = tileFinder;
	}
	
	public void setListener(TileTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean hasInterceptingTile(MotionEvent ev) {
		boolean result = false;
		// With no frame no tile lookup happens, and the method returns false so the map handles
		// the touch itself.
		if (m_frame != null) {
			Projection projection = m_map.getProjection();
			Point point = new Point(Math.round(ev.getX()), Math.round(ev.getY()));
			LatLng latLng = projection.fromScreenLocation(point);
			TouchedTile tappedTile = m_tileFinder.findTile(latLng, m_frame, projection.getVisibleRegion());
			if (tappedTile != null) {
				// Only type 3 counts as a button; a null result or any other type leaves result
				// false.
				switch (tappedTile.getType()) {
				// button tiles
				case 3:
					Logger.debug(TAG, "hasInterceptingTile: tile=%s", tappedTile.toString()); 
					RectF buttonScreenRect = tileToScreenRect(tappedTile.getIndex(), projection); 
					// The button area is the tile's rect in the map view minus padding, tested
					// against the event's position in the same view.
					if (buttonScreenRect.contains(ev.getX(), ev.getY())) {
						pressedTile = tappedTile;
						Logger.debug(TAG, "hasInterceptingTile: button touch!"); 
						result = true;
					}
					break;
				default:
					break;
				}
			}
		}
		return result;
	}
	
	@Override
	public boolean onTouch(MotionEvent ev) {
		// Only the lift is handled, and the method always returns false, so the event is never
		// consumed here.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			Logger.debug(TAG, "onTouch: ev=%s", ev);
			if (pressedTile != null) {
				Projection projection = m_map.getProjection();
				// The rect is recomputed from the projection at lift time, so a tap counts only if
				// the lift falls inside the button where it is drawn now.
				RectF buttonScreenRect = tileToScreenRect(pressedTile.getIndex(), projection);
				if (buttonScreenRect.contains(ev.getX(), ev.getY())) {
					if (listener != null) {
					    listener.onTileTapped(pressedTile);
					}
				}
			}
			// Cleared whether or not a tap was reported, so a later lift without a new press
			// reports nothing.
			pressedTile = null;
		}
		return false;
	}

	/**
	 * The tile's north-west corner gives the top-left and its south-east corner the bottom-right
	 * screen point, each side moved inward by the padding; for corners (100,200) and (356,456) and
	 * a padding of 10 the rect is (110,210,346,446).
	 */
	private RectF tileToScreenRect(TileIndex index, Projection projection) {
		TileMath.TileBounds bounds = TileMath.tileBounds(index.getX(), index.getY(), index.getZ());
		Point leftTop = projection.toScreenLocation(new LatLng(bounds.north, bounds.west));
		Point rightBottom = projection.toScreenLocation(new LatLng(bounds.south, bounds.east));
		int tilePadding = AppConfig.BUTTON_PADDING;
		return new RectF(leftTop.x + tilePadding, leftTop.y + tilePadding,
				rightBottom.x - tilePadding, rightBottom.y - tilePadding);
	}
	
	public void setFrame(RadarFrame frame) {
		m_frame = frame;
	}

	
	/**
	 * A null return is treated by hasInterceptingTile as no tile under the touch.
	 */
	public interface TileFinder {
		TouchedTile findTile(LatLng latLng, RadarFrame frame, VisibleRegion visibleRegion);
	}


	public interface TileTouchListener {
		void onTileTapped(TouchedTile tile);
	}
}
