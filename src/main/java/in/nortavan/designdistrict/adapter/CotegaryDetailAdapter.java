/*
 * Shows one thumbnail per ItemPart in an image_row, whose root must be an ImageView. The resource
 * argument is ignored.
 */
package in.nortavan.designdistrict.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.dto.ItemPart;
import in.nortavan.designdistrict.utils.Constants;
import in.nortavan.designdistrict.utils.Utils;

import java.util.List;

public class CotegaryDetailAdapter extends RowAdapter<ItemPart> {

	public CotegaryDetailAdapter(Context context, int resource, List<ItemPart> itemdetails) {
		super(context, R.layout.image_row, itemdetails);
	}

	public void setItemdetails(List<ItemPart> itemdetails) {
		setRows(itemdetails);
	}

	@Override
	protected void bindRow(View row, ItemPart item) {
		// The URL is THUMBNAIL_BASE_URL followed by the part's file id. Universal Image Loader
		// fetches it asynchronously into the row's ImageView, using display options from
		// Utils.getDisplayImageOption(0).
		ImageLoader.getInstance().displayImage(
				Constants.THUMBNAIL_BASE_URL + item.getFileId(), (ImageView) row,
				Utils.getDisplayImageOption(0));
	}
}
