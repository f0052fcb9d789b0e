package in.nortavan.designdistrict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Base of the app's list adapters: rows come from the list last handed in, each inflated from
 * one layout and filled by bindRow.
 */
public abstract class RowAdapter<T> extends ArrayAdapter<T> {

	private List<T> rows;
	private final int rowLayout;

	public RowAdapter(Context context, int rowLayout, List<T> rows) {
		super(context, 0, rows);
		this.rowLayout = rowLayout;
		this.rows = rows;
	}

	protected void setRows(List<T> rows) {
		this.rows = rows;
	}

	protected abstract void bindRow(View row, T item);

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public T getItem(int position) {
		return rows.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(rowLayout,
					parent, false);
		}
		bindRow(convertView, getItem(position));
		return convertView;
	}
}
