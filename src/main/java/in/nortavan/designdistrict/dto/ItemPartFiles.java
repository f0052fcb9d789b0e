/*
 * Holds an item's file link with every value typed as Number, so any numeric wrapper such as
 * Integer or Long can be stored; each value stays null until its setter is called.
 */
package in.nortavan.designdistrict.dto;

public class ItemPartFiles {

	private Number itmId;
	private Number fileId;
	private Number sequeance;
	private Number deviceTypeId;
	
	public Number getDeviceTypeId() {
		return deviceTypeId;
	}
	public void setDeviceTypeId(Number deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}
	public Number getItmId() {
		return itmId;
	}
	public void setItmId(Number itmId) {
		this.itmId = itmId;
	}
	public Number getFileId() {
		return fileId;
	}
	public void setFileId(Number fileId) {
		this.fileId = fileId;
	}
	public Number getSequeance() {
		return sequeance;
	}
	public void setSequeance(Number sequeance) {
		this.sequeance = sequeance;
	}
}
