/*
 * Stand-in for the Google Maps SDK class of this name, which no registry here serves: only the
 * members that yo.radar calls, with plain state and no rendering.
 */
package com.google.android.gms.maps.model;

public final class Tile {
	public final int width;

	public final int height;

	public final byte[] data;

	public Tile(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}
}
