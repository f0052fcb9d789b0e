/*
 * Holds one latitude and longitude pair as a serializable bean; the setters store values as given,
 * with no range check.
 */
package in.nortavan.designdistrict.dto;

import java.io.Serializable;

public class StepLocation implements Serializable {

	private static final long serialVersionUID = 1L;
	private double lat;
	private double lng;

	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}

}
