/*
 * Shows each ImageList's drawable resource in an image_row, whose root must be an ImageView. The
 * resource argument is ignored, and there is no setter for the list.
 */
package in.nortavan.designdistrict.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.dto.ImageList;

import java.util.List;

public class ImageAdapter extends RowAdapter<ImageList> {

	public ImageAdapter(Context context, int resource, List<ImageList> images) {
		super(context, R.layout.image_row, images);
	}

	@Override
	protected void bindRow(View row, ImageList item) {
		((ImageView) row).setImageResource(item.getImage());
	}
}
