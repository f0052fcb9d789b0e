/*
 * Fills each text_row with a Category's name. The resource argument is ignored, and the layout's
 * root must be a TextView.
 */
package in.nortavan.designdistrict.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.dto.Category;

import java.util.List;

public class CotegaryAdapter extends RowAdapter<Category> {

	public CotegaryAdapter(Context context, int resource, List<Category> categories) {
		super(context, R.layout.text_row, categories);
	}

	/**
	 * This only swaps the list; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setCategories(List<Category> categories) {
		setRows(categories);
	}

	@Override
	protected void bindRow(View row, Category item) {
		((TextView) row).setText(item.getName());
	}
}
