/*
 * Lists the items of one menu section, chosen by the DATA extra, and loads them page by page as
 * the user scrolls. onCreate wires the list and adapter, sets the header title from the stored
 * menu and requests page 1. getResult picks the task, onResultListener appends each returned list
 * of items to the shared items list, and onScroll raises page and calls getResult again near the
 * end. Tapping a row opens ItemDetailActivity with the section, the item and its coordinates, and
 * Back returns to a fresh main menu task.
 */
package in.nortavan.designdistrict.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrelix.designdistrict.DesignDistrictApplication;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.adapter.CotegaryItemAdapter;
import in.nortavan.designdistrict.asynctask.ItemListAsyncTask;
import in.nortavan.designdistrict.asynctask.NearestToMeAsyncTask;
import in.nortavan.designdistrict.dto.Category;
import in.nortavan.designdistrict.dto.Item;
import in.nortavan.designdistrict.interfaces.OnEventListener;
import in.nortavan.designdistrict.interfaces.ResultCallBack;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 * 
 * This activity implements category header and a listview containing all values 
 * which falls in this category.
 */

public class DesignDistrictActivity extends NortavanDrawer implements
		ResultCallBack, AdapterView.OnItemClickListener, OnEventListener,
		AbsListView.OnScrollListener {
	private ArrayList<Item> items;
	private CotegaryItemAdapter adapter;
	private ListView listView;
	private float mLatitude;
	private float mLongitude;
	/**
	 * Row count at the last paging request. It starts at -1 so the first scroll that qualifies is
	 * never taken for one already handled.
	 */
	private int totalItemCount = -1;
	/**
	 * Page number sent with the next request. It starts at 1 and only grows.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		menuDrawer.setContentView(R.layout.activity_main);
		// This must be read before setTitle and getResult below, since both use it. A missing
		// extra gives 0.
		position = getIntent().getLongExtra("DATA", 0);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnScrollListener(this);
		items = new ArrayList<Item>();
		adapter = new CotegaryItemAdapter(this, 0, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		Utils.isLocationServiceOn(DesignDistrictActivity.this);
		ImageView logo = (ImageView) findViewById(R.id.logo);
		logo.setOnClickListener(this);
		setTitle(null);
		setDrawer();
		getResult();

	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * Ignores the argument. The title comes from the menu category whose id equals position, and
	 * it stays unchanged if none matches or no menu is stored yet.
	 */
	public void setTitle(CharSequence title) {
		List<Category> categories = DesignDistrictApplication.getInstance()
				.getMenuCategory();
		if (categories == null) {
			categories = new ArrayList<Category>();
		}
		for (Category category : categories) {
			if (category.getId() == position) {
				TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
				titleTextView.setText(category.getName());
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position parameter here is the tapped row and shadows the section field, which is
		// why the section below is read as this.position.
		Item item = items.get(position);
		long itemId = item.getId();
		long cotegaryId = item.getCategoryId();
		mLatitude = item.getLat();
		mLongitude = item.getLng();
		// Category 1 opens without checking for a stored location. Any other category stops here
		// with a toast only when neither LONGITUDE nor LATITUDE is saved, so either one alone lets
		// the tap through.
		if (cotegaryId != 1) {
			String longitute = Utils.getFromSharedPreference(
					DesignDistrictActivity.this, "LONGITUDE");
			String latitute = Utils.getFromSharedPreference(
					DesignDistrictActivity.this, "LATITUDE");
			if (longitute == null && latitute == null) {
				Toast.makeText(DesignDistrictActivity.this,
						"Location is not captured. Please try again",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		Intent intent = new Intent(DesignDistrictActivity.this,
				ItemDetailActivity.class);
		intent.putExtra("DATA", this.position);
		intent.putExtra("id", itemId);
		intent.putExtra("cotegaryId", cotegaryId);
		// The item's own coordinates are sent as floats, and ItemDetailActivity reads them back
		// with getFloatExtra.
		intent.putExtra("latitude", mLatitude);
		intent.putExtra("longitude", mLongitude);

		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResultListener(Object result) {

		// Only the first element is type-checked, so a list whose first entry is an Item is
		// appended whole. Empty lists and other result types change nothing. Appending rather than
		// replacing is what lets later pages extend the list.
		if (result != null && result instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<Object> objects = (List<Object>) result;
			if (!objects.isEmpty()) {
				Object object = objects.get(0);
				if (object instanceof Item) {
					@SuppressWarnings("unchecked")
					List<Item> categoryList = (List<Item>) result;
					items.addAll(categoryList);
					adapter = (CotegaryItemAdapter) listView.getAdapter();
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	public void onEventPerform(int event) {
	}

	@Override
	public void onResultListener(Object result, Long requestIden) {

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(DesignDistrictActivity.this,
				MainMenuActivity.class);
		// CLEAR_TASK together with NEW_TASK removes every activity in the task, so the main menu
		// becomes the only screen in it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		super.onBackPressed();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Example: with 80 rows, a first visible row of 70 and 10 visible rows, 70+10 reaches 80.
		// Page goes from 1 to 2 and 80 is remembered, so further scroll events at 80 rows do not
		// request again until the new results make the list longer.
		if (totalItemCount >= 80
				&& ((firstVisibleItem + visibleItemCount) >= totalItemCount)
				&& (this.totalItemCount != totalItemCount)) {
			this.totalItemCount = totalItemCount;
			page++;
			getResult();
		}
	}

	private void getResult() {

		// Both tasks get the same section and page, so paging in onScroll works the same for
		// either one.
		if (position != 2)// 2 is the nearest-to-me section

			new ItemListAsyncTask(DesignDistrictActivity.this, this, position,
					page).execute();
		else
			new NearestToMeAsyncTask(DesignDistrictActivity.this,
					DesignDistrictActivity.this, position, page).execute();
	}

}
