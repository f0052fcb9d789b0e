package in.nortavan.designdistrict.utils;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawRouteOnMap {

	private static DrawRouteOnMap drawRouteOnMap;

	public static synchronized DrawRouteOnMap getInstance() {
		if (drawRouteOnMap == null) {
			drawRouteOnMap = new DrawRouteOnMap();
		}
		return drawRouteOnMap;
	}

	/**
	 * Adds the first route's overview polyline of a directions answer to the map as one polyline.
	 */
	public void drawRoute(String json, GoogleMap map) {
		try {
			String points = new JSONObject(json).getJSONArray("routes")
					.getJSONObject(0).getJSONObject("overview_polyline")
					.getString("points");
			map.addPolyline(new PolylineOptions().addAll(decodePolyline(points))
					.width(8).color(Color.BLUE));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the encoded polyline format: per point the latitude and longitude deltas in 1e-5
	 * degrees, each zigzag-signed and written in 5-bit chunks plus 63, a chunk with 0x20 set
	 * being followed by another.
	 */
	private List<LatLng> decodePolyline(String encoded) {
		List<LatLng> points = new ArrayList<LatLng>();
		int index = 0;
		int lat = 0;
		int lng = 0;
		while (index < encoded.length()) {
			int[] delta = new int[2];
			for (int k = 0; k < 2; k++) {
				int shift = 0;
				int result = 0;
				int chunk;
				do {
					chunk = encoded.charAt(index++) - 63;
					result |= (chunk & 0x1f) << shift;
					shift += 5;
				} while (chunk >= 0x20);
				delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += delta[0];
			lng += delta[1];
			points.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return points;
	}
}
