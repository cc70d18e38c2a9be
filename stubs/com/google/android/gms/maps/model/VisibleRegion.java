/*
 * Stand-in for the Google Maps SDK class of this name, which no registry here serves: only the
 * members that yo.radar calls, with plain state and no rendering.
 */
package com.google.android.gms.maps.model;

/** The corners of the visible area; near is the bottom of the screen, far the top. */
public final class VisibleRegion {
	public final LatLng nearLeft;

	public final LatLng nearRight;

	public final LatLng farLeft;

	public final LatLng farRight;

	public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight) {
		this.nearLeft = nearLeft;
		this.nearRight = nearRight;
		this.farLeft = farLeft;
		this.farRight = farRight;
	}
}
