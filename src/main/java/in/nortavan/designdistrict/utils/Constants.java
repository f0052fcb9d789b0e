package in.nortavan.designdistrict.utils;

public class Constants {

	/** Broadcast sent each time a picture of an item has loaded. */
	public static final String ACTION_IMAGEDOWNLOAD = "in.nortavan.designdistrict.ACTION_IMAGEDOWNLOAD";

	/** A file's picture is at this URL followed by the file id. */
	public static final String THUMBNAIL_BASE_URL = "http://service.example/designdistrict/api/file/thumbnail/";
}
