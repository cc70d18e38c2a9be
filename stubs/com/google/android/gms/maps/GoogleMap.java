/*
 * Stand-in for the Google Maps SDK class of this name, which no registry here serves: only the
 * members that yo.radar calls, with plain state and no rendering.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

/** A map whose camera looks at target at the given zoom, in a view of width x height pixels. */
public class GoogleMap {
	private final Projection projection;

	public GoogleMap(LatLng target, float zoom, int width, int height) {
		projection = new Projection(target, zoom, width, height);
	}

	public Projection getProjection() {
		return projection;
	}

	public TileOverlay addTileOverlay(TileOverlayOptions options) {
		return new TileOverlay();
	}
}
