/*
 * Fills each text_row with an Item's name. The resource argument is ignored, and the layout's root
 * must be a TextView.
 */
package in.nortavan.designdistrict.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.dto.Item;

import java.util.List;

public class CotegaryItemAdapter extends RowAdapter<Item> {

	public CotegaryItemAdapter(Context context, int resource, List<Item> items) {
		super(context, R.layout.text_row, items);
	}

	public void setItems(List<Item> items) {
		setRows(items);
	}

	@Override
	protected void bindRow(View row, Item item) {
		((TextView) row).setText(item.getName());
	}
}
