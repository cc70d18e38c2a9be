/*
 * Stand-in for the Google Maps SDK class of this name, which no registry here serves: only the
 * members that yo.radar calls, with plain state and no rendering.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/** Web Mercator at 256 pixels a tile, with the camera target at the view's centre. */
public class Projection {
	private final double worldSize;

	private final double centerX;

	private final double centerY;

	private final int width;

	private final int height;

	Projection(LatLng target, float zoom, int width, int height) {
		this.worldSize = 256 * Math.pow(2, zoom);
		this.width = width;
		this.height = height;
		centerX = worldX(target.longitude);
		centerY = worldY(target.latitude);
	}

	public Point toScreenLocation(LatLng latLng) {
		return new Point((int) Math.round(worldX(latLng.longitude) - centerX + width / 2.0),
				(int) Math.round(worldY(latLng.latitude) - centerY + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double x = (point.x - width / 2.0 + centerX) / worldSize;
		double y = (point.y - height / 2.0 + centerY) / worldSize;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new LatLng(latitude, x * 360.0 - 180.0);
	}

	public VisibleRegion getVisibleRegion() {
		return new VisibleRegion(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, height)),
				fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(width, 0)));
	}

	private double worldX(double longitude) {
		return (longitude + 180.0) / 360.0 * worldSize;
	}

	private double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
	}
}
