/*
 * Serializable data for one item, with its category and a position. Jackson ignores unknown JSON
 * properties and leaves nulls out when writing. It does not extend CommonsEntity, so EntityDaoImpl
 * does not store it.
 */
package in.nortavan.designdistrict.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Item implements Serializable {

	/**
	 * A fixed value keeps the serialized form from depending on a computed default version.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private long categoryId;
	private String name;
	/**
	 * A float keeps about seven significant digits, so a coordinate near 77.12345 keeps about five
	 * decimal places.
	 */
	private float lat;
	private float lng;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getLat() {
		return lat;
	}
	public void setLat(float lat) {
		this.lat = lat;
	}
	public float getLng() {
		return lng;
	}
	public void setLng(float lng) {
		this.lng = lng;
	}

}
