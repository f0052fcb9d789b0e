/*
 * Shows route steps in direction_row, which must contain TextViews with the ids instruction and
 * distance.
 */
package in.nortavan.designdistrict.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.dto.DirectionDistance;

import java.util.ArrayList;

public class DirectionAdapter extends RowAdapter<DirectionDistance> {

	public DirectionAdapter(Context context, int resource, ArrayList<DirectionDistance> instructions) {
		super(context, R.layout.direction_row, instructions);
	}

	public void setInstructions(ArrayList<DirectionDistance> instructions) {
		setRows(instructions);
	}

	/**
	 * The instruction is HTML and is rendered through Html.fromHtml; the distance text is shown as
	 * given.
	 */
	@Override
	protected void bindRow(View row, DirectionDistance item) {
		((TextView) row.findViewById(R.id.instruction)).setText(Html
				.fromHtml(item.getHtml_instruction()));
		((TextView) row.findViewById(R.id.distance)).setText(item.getDis());
	}
}
