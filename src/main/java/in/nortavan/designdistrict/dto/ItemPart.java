/*
 * Jackson-mapped record of one file belonging to an item, used both for the part list and for the
 * full file inside Itemdetails.
 */
package in.nortavan.designdistrict.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ItemPart implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All four fields are primitives, so any key missing from the JSON leaves 0, and the NON_NULL
	 * rule never drops them on output.
	 */
	private long itmId;
	private long fileId;
	private long sequeance;
	private long deviceTypeId;
	
	public long getItmId() {
		return itmId;
	}
	public void setItmId(long itmId) {
		this.itmId = itmId;
	}
	public long getFileId() {
		return fileId;
	}
	public void setFileId(long fileId) {
		this.fileId = fileId;
	}
	public long getSequeance() {
		return sequeance;
	}
	public void setSequeance(long sequeance) {
		this.sequeance = sequeance;
	}
	public long getDeviceTypeId() {
		return deviceTypeId;
	}
	public void setDeviceTypeId(long deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}
	
}
