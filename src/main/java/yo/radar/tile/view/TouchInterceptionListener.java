package yo.radar.tile.view;

import android.view.MotionEvent;

/**
 * Called by the map view: a touch for which hasInterceptingTile answers true is handed to onTouch.
 */
public interface TouchInterceptionListener {
	boolean hasInterceptingTile(MotionEvent ev);

	boolean onTouch(MotionEvent ev);
}
