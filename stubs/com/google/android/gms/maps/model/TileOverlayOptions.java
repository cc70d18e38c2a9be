/*
 * Stand-in for the Google Maps SDK class of this name, which no registry here serves: only the
 * members that yo.radar calls, with plain state and no rendering.
 */
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
	private TileProvider tileProvider;

	public TileOverlayOptions tileProvider(TileProvider tileProvider) {
		this.tileProvider = tileProvider;
		return this;
	}
}
