/*
 * Stand-in for the Google Maps SDK class of this name, which no registry here serves: only the
 * members that yo.radar calls, with plain state and no rendering.
 */
package com.google.android.gms.maps.model;

/** Visible when added; a removed overlay shows nothing. */
public class TileOverlay {
	private boolean visible = true;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void remove() {
		visible = false;
	}

	/** The renderer would fetch the overlay's tiles anew; there is no renderer here. */
	public void clearTileCache() {
	}
}
