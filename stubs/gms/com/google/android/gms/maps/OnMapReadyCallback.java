// Stand-in for the Google Maps API: keeps state in memory and draws nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap map);
}
