/*
 * Plain holder that links a file to an item with a sequence number and a device type id, with a
 * four-argument constructor and a toString that lists all four values.
 */
package in.nortavan.designdistrict.dto;

public class ItemFile {

	private long itmId;
	/**
	 * Boxed so it can be null, unlike the other three fields, which default to 0; toString prints
	 * a null id as "null".
	 */
	private Long fileId;
	private int sequeance;
	private long deviceTypeId;
	
	public ItemFile() {
		super();
	}
	public ItemFile(long itmId, Long fileId, int sequeance, long deviceTypeId) {
		super();
		this.itmId = itmId;
		this.fileId = fileId;
		this.sequeance = sequeance;
		this.deviceTypeId = deviceTypeId;
	}
	public long getItmId() {
		return itmId;
	}
	public void setItmId(long itmId) {
		this.itmId = itmId;
	}
	public Long getFileId() {
		return fileId;
	}
	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}
	public int getSequeance() {
		return sequeance;
	}
	public void setSequeance(int sequeance) {
		this.sequeance = sequeance;
	}
	public long getDeviceTypeId() {
		return deviceTypeId;
	}
	public void setDeviceTypeId(long deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}
	@Override
	public String toString() {
		return "ItemFile [itmId=" + itmId + ", fileId=" + fileId
				+ ", sequeance=" + sequeance + ", deviceTypeId=" + deviceTypeId
				+ "]";
	}
	
}
