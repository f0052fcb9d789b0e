/*
 * Response body for one item's detail request, deserialized by ItemDetailAsyncTask. It holds the
 * item itself, a list of part files and one full file, and both kinds of file are ItemPart.
 */
package in.nortavan.designdistrict.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown JSON keys are ignored, so extra server fields don't break parsing; any of the three
 * fields absent from the JSON stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Itemdetails implements Serializable{


	private static final long serialVersionUID = 1L;
	private Item item;
	private List<ItemPart> itemPartFiles;
	private ItemPart itemFullFile;
	
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public List<ItemPart> getItemPartFiles() {
		return itemPartFiles;
	}
	public void setItemPartFiles(List<ItemPart> itemPartFiles) {
		this.itemPartFiles = itemPartFiles;
	}
	public ItemPart getItemFullFile() {
		return itemFullFile;
	}
	public void setItemFullFile(ItemPart itemFullFile) {
		this.itemFullFile = itemFullFile;
	}
	
}
