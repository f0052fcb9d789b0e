/*
 * Shows the parts of one item, fetched by item id, with a progress dialog that stays up until an
 * ACTION_IMAGEDOWNLOAD broadcast arrives or the request fails. onCreate reads the section, item,
 * category and coordinates from the intent, wires the empty list and starts ItemDetailAsyncTask
 * only when a network is available. onResultListener appends the parts, refreshes the adapter and
 * asks the image loader for each part's thumbnail, and each local broadcast then refreshes the
 * list. Tapping the header layout opens the map at the item's coordinates, and scrolling to the
 * end hides one image view.
 */
package in.nortavan.designdistrict.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.adapter.CotegaryDetailAdapter;
import in.nortavan.designdistrict.asynctask.ItemDetailAsyncTask;
import in.nortavan.designdistrict.dto.ItemPart;
import in.nortavan.designdistrict.dto.Itemdetails;
import in.nortavan.designdistrict.interfaces.ResultCallBack;
import in.nortavan.designdistrict.utils.AnimateFirstDisplayListener;
import in.nortavan.designdistrict.utils.Constants;
import in.nortavan.designdistrict.utils.MyDialog;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 * 
 * This activity contain header and a listview containing all values for 
 * particular item of each category.
 */

public class ItemDetailActivity extends NortavanDrawer implements
		ResultCallBack, View.OnClickListener, AbsListView.OnScrollListener {
	private long itemId;
	private long cotegaryId;
	private List<ItemPart> items;

	private CotegaryDetailAdapter adapter;
	private ProgressDialog mdialog;
	private ListView listView;
	private ImageView leftImage;
	private LinearLayout mainLL;
	private ImageView imageView;
	/**
	 * Item coordinates from the intent, 0 when absent, passed unchanged to NewMapActivity.
	 */
	private float mLatitude;
	private float mLongitude;
	private RelativeLayout headerRelativeLayout;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The section id, 0 when absent. Here it is only forwarded to the map screen.
		position = getIntent().getLongExtra("DATA", 0);
		setContentView(R.layout.item_detail_activity);
		options = Utils.getDisplayImageOption(0);
		// Sets up the global image loader with default settings before onResultListener uses
		// getInstance to display thumbnails.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		// to set custom logo in action bar.
		leftImage = (ImageView) findViewById(R.id.logo);
		leftImage.setBackgroundResource(R.drawable.custom_logo_button);
		headerRelativeLayout = (RelativeLayout) findViewById(R.id.header);

		headerRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
		mainLL = (LinearLayout) findViewById(R.id.linearlayout);
		mainLL.setVisibility(View.VISIBLE);
		mainLL.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.imageView1);
		listView = (ListView) findViewById(R.id.listView);
		itemId = getIntent().getLongExtra("id", 0);
		cotegaryId = getIntent().getLongExtra("cotegaryId", 0);
		mLatitude = getIntent().getFloatExtra("latitude", 0);
		mLongitude = getIntent().getFloatExtra("longitude", 0);
		int tablet = Utils.isTabletDevice(ItemDetailActivity.this);
		System.out.println(tablet);
		if (cotegaryId == 1) {
			headerRelativeLayout.setVisibility(View.GONE);
		}
		items = new ArrayList<ItemPart>();
		adapter = new CotegaryDetailAdapter(ItemDetailActivity.this, 0, items);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		mainLL.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		Utils.isLocationServiceOn(ItemDetailActivity.this);
		registerBroadcustReceiver();
		// Without a network no dialog is shown and no request is made, so the list stays empty and
		// nothing retries.
		if (Utils.isNetworkAvailable(this)) {
			mdialog = MyDialog.showProgress(ItemDetailActivity.this);
			new ItemDetailAsyncTask(ItemDetailActivity.this, this, itemId)
					.execute();
		}
		setDrawer();
	}

	private void registerBroadcustReceiver() {
		IntentFilter filter = new IntentFilter(Constants.ACTION_IMAGEDOWNLOAD);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onResultListener(Object result) {
		if (result instanceof Itemdetails) {
			Itemdetails itemdetail = (Itemdetails) result;
			if (itemdetail.getItemPartFiles() != null) {
				// Parts are appended to the list the adapter was built on. A null part list leaves
				// the screen as it is, with the dialog still open.
				items.addAll(itemdetail.getItemPartFiles());
				adapter = (CotegaryDetailAdapter) listView.getAdapter();
				adapter.setItemdetails(items);
				adapter.notifyDataSetChanged();
				for (int i = 0; i < items.size(); i++) {
					// Each ImageView is never attached to a layout. displayImage on it only makes
					// the loader fetch the thumbnail, and the row index is kept as its tag.
					ImageView view = new ImageView(ItemDetailActivity.this);
					ItemPart itemPart = items.get(i);

					view.setTag(i);
					// The thumbnail address is the base URL followed directly by the part's file
					// id, with no separator added.
					String url = Constants.THUMBNAIL_BASE_URL
							+ itemPart.getFileId();
					ImageLoader.getInstance().displayImage(url, view, options,
							animateFirstListener);
				}
			}
		} else if (mdialog != null && mdialog.isShowing()) {
			// The request failed, so no picture arrives to dismiss the progress dialog.
			mdialog.dismiss();
		}
	}

	@Override
	public void onResultListener(Object result, Long requestIden) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.linearlayout:

			// Opens the map with the section and the item's coordinates. Extras that were missing
			// when this screen opened arrive there as 0.
			Intent in = new Intent(ItemDetailActivity.this,
					NewMapActivity.class);
			in.putExtra("DATA", position);
			in.putExtra("latitude", mLatitude);
			in.putExtra("longitude", mLongitude);
			startActivity(in);
			break;

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with 5 rows, a first visible row of 2 and 3 visible rows, 2+3 equals 5, so the
		// image hides. An empty list keeps it visible.
		if (((firstVisibleItem + visibleItemCount) == totalItemCount)
				&& (totalItemCount != 0)) {
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}

	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast redraws the list. Only the first one closes the dialog, and later
			// ones only redraw.
			adapter.notifyDataSetChanged();
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with registerBroadcustReceiver in onCreate.
		if (receiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

}
