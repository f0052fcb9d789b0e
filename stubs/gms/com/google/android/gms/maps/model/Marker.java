// Stand-in for the Google Maps API: keeps state in memory and draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {

	private LatLng position;
	private float rotation;
	private boolean visible = true;

	public Marker(MarkerOptions options) {
		position = options.getPosition();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
