/*
 * Shows the route steps together with the total time, distance and route summary, and lets the
 * user pick a step to return. onCreate takes the first steps and totals from the application
 * object, fills the header with setData, builds the adapter and then registers the local receiver,
 * which later swaps in fresh data. Tapping a step hands it back to the starting activity as the
 * result and closes this screen. The receiver is removed in onDestroy.
 */
package in.nortavan.designdistrict.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrelix.designdistrict.DesignDistrictApplication;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.adapter.DirectionAdapter;
import in.nortavan.designdistrict.dto.DirectionDistance;
import in.nortavan.designdistrict.dto.DistanceDuration;

import java.util.ArrayList;

public class DirectionDetailActivity extends NortavanDrawer implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listview;
	private ArrayList<DirectionDistance> directionDistances;
	private DistanceDuration distanceDurations;
	private ImageView imageBack;
	private TextView distance;
	private TextView time;
	private TextView summary;
	/**
	 * Replaces the list and totals on each REFRESH_NAVIGATION broadcast, which only this app's map
	 * screens send, through the local broadcast manager. Both extras must be present, because
	 * setData dereferences the durations.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both fields are overwritten, so later taps and setData calls use the newest route.
			directionDistances = (ArrayList<DirectionDistance>) intent
					.getSerializableExtra("instructions");
			distanceDurations = (DistanceDuration) intent
					.getSerializableExtra("distanceDurations");
			setData();
			DirectionAdapter adapter = (DirectionAdapter) listview.getAdapter();
			adapter.setInstructions(directionDistances);
			adapter.notifyDataSetChanged();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.direction_list);
		listview = (ListView) findViewById(R.id.listView);
		distance = (TextView) findViewById(R.id.totalDistance);
		time = (TextView) findViewById(R.id.durationTime);
		summary = (TextView) findViewById(R.id.summry);
		imageBack = (ImageView) findViewById(R.id.logo);
		// The durations must not be null here, because setData dereferences them at once.
		directionDistances = DesignDistrictApplication.getInstance()
				.getInstructions();
		distanceDurations = DesignDistrictApplication.getInstance()
				.getDistanceDurations();
		setData();
		DirectionAdapter adapter = new DirectionAdapter(
				DirectionDetailActivity.this, 0, directionDistances);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		imageBack.setOnClickListener(this);
		setDrawer();
		// Registered after setAdapter, since onReceive reads the list view's adapter.
		registerBroadcast();
	}

	private void setData() {
		time.setText(distanceDurations.getTexttime());
		distance.setText(distanceDurations.getTextduration());
		// The summary gets a via prefix. String concatenation turns a null summary into the text
		// null.
		summary.setText("via " + distanceDurations.getSummary());

	}

	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("REFRESH_NAVIGATION");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

	}

	public void onClick(View v) {
		// Only the base class's onClick runs, so the back image registered in onCreate gets no
		// handling of its own here.
		super.onClick(v);

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		DirectionAdapter adapter = (DirectionAdapter) listview.getAdapter();
		DirectionDistance distance = adapter.getItem(position);
		Intent intent = new Intent();
		// The tapped step goes back under DATA with RESULT_OK. finish then closes this screen so
		// that a caller that started it for a result receives it.
		intent.putExtra("DATA", distance);
		setResult(RESULT_OK, intent);
		finish();

	}

}
