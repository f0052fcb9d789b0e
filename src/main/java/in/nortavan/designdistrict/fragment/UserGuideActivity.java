/*
 * Shows five bundled user-guide images in a list under a "User Guide" title. It uses the same
 * layout, adapter and scroll rule as DesignDistrictAboutUsActivity. onCreate fills the list before
 * binding the adapter and registers this activity as the scroll listener. It also stores the long
 * "DATA" extra, default 0, in the inherited position field.
 */
package in.nortavan.designdistrict.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.activity.NortavanDrawer;
import in.nortavan.designdistrict.adapter.ImageAdapter;
import in.nortavan.designdistrict.dto.ImageList;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends NortavanDrawer implements AbsListView.OnScrollListener {

	private List<ImageList> imageLists;
	private ImageView image;
	private ImageAdapter imageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.design_district_layout);
		position = getIntent().getLongExtra("DATA", 0);
		ListView listView = (ListView) findViewById(R.id.listView);
		image = (ImageView) findViewById(R.id.imageView1);
		imageLists = new ArrayList<>();
		// Filled before the adapter is created, so the five entries show without a refresh.
		getList();
		imageAdapter = new ImageAdapter(UserGuideActivity.this, 0, imageLists);
		listView.setAdapter(imageAdapter);
		listView.setOnScrollListener(this);
		ImageView logo = (ImageView) findViewById(R.id.logo);
		// Logo clicks go to the onClick inherited from NortavanDrawer.
		logo.setOnClickListener(this);
		setTitle();
		setDrawer();

	}

	private void setTitle() {
		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText("User Guide");

	}

	private void getList() {

		ImageList imageList1 = new ImageList();
		imageList1.setImage(R.drawable.user_image_1);

		ImageList imageList2 = new ImageList();
		imageList2.setImage(R.drawable.user_image_2);

		ImageList imageList3 = new ImageList();
		imageList3.setImage(R.drawable.user_image_3);

		ImageList imageList4 = new ImageList();
		imageList4.setImage(R.drawable.user_image_4);

		ImageList imageList5 = new ImageList();
		imageList5.setImage(R.drawable.user_image_5);

		imageLists.add(imageList1);
		imageLists.add(imageList2);
		imageLists.add(imageList3);
		imageLists.add(imageList4);
		imageLists.add(imageList5);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Hide the image once the last list item is on screen
		int lastInScreen = firstVisibleItem + visibleItemCount;
		// With five images, first item 2 plus 3 visible gives 5, equal to the total, so the image
		// hides; at first item 1 the sum is 4 and it shows again. A total of 0 never hides it.
		if (lastInScreen == totalItemCount && totalItemCount != 0) {
			image.setVisibility(View.INVISIBLE);
		} else {
			image.setVisibility(View.VISIBLE);

		}

	}
}
