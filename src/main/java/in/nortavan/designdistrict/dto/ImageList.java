package in.nortavan.designdistrict.dto;

public class ImageList {

	/** Drawable resource of the picture. */
	private int image;

	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}

}
