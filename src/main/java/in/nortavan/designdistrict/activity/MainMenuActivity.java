/*
 * Shows the top-level menu: two fixed entries for the about and user guide screens, followed by
 * the categories from the server. onCreate reuses the menu kept in the application object when it
 * has entries. Otherwise it starts MenuAsyncTask and shows an empty list until onResultListener
 * builds the entries, stores them back in the application object and reveals the footer. A tap
 * routes by the entry's id: -1 and -2 open the fixed screens, and any other id opens the list of
 * that section.
 */
package in.nortavan.designdistrict.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrelix.designdistrict.DesignDistrictApplication;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.adapter.CotegaryAdapter;
import in.nortavan.designdistrict.asynctask.MenuAsyncTask;
import in.nortavan.designdistrict.dto.Category;
import in.nortavan.designdistrict.dto.Item;
import in.nortavan.designdistrict.fragment.DesignDistrictAboutUsActivity;
import in.nortavan.designdistrict.fragment.UserGuideActivity;
import in.nortavan.designdistrict.interfaces.ResultCallBack;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends NortavanDrawer implements
		AdapterView.OnItemClickListener, ResultCallBack {

	private ListView listView;
	private ArrayList<Category> categories;
	private CotegaryAdapter cotegaryAdapter;
	private View footer;
	LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu_layout);
		Utils.getLocation(MainMenuActivity.this);
		listView = (ListView) findViewById(R.id.listView);
		footer = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.footer, null, false);
		// The footer stays hidden until a menu exists, whether it comes from the cache or from the
		// request.
		footer.setVisibility(View.GONE);
		categories = new ArrayList<Category>();
		if (DesignDistrictApplication.getInstance().getMenuCategory() != null
				&& !DesignDistrictApplication.getInstance().getMenuCategory()
						.isEmpty()) {
			// The cast needs the cached list to be an ArrayList. The list stored by
			// onResultListener is one.
			categories = (ArrayList<Category>) DesignDistrictApplication
					.getInstance().getMenuCategory();
			footer.setVisibility(View.VISIBLE);
		} else {
			// The request is made only when no cached menu exists, so categories is still empty
			// when the result arrives and the two fixed entries land at rows 0 and 1.
			makeRequest();
		}
		cotegaryAdapter = new CotegaryAdapter(MainMenuActivity.this, 0,
				categories);
		// Adding the footer before setAdapter makes the list wrap the adapter in a
		// HeaderViewListAdapter. onResultListener relies on this when it unwraps the adapter.
		// The footer is not selectable, so a tap on it reaches no onItemClick.
		listView.addFooterView(footer, null, false);
		listView.setAdapter(cotegaryAdapter);
		listView.setOnItemClickListener(this);
		Utils.isLocationServiceOn(MainMenuActivity.this);

	}

	@Override
	public void onResume() {

		super.onResume();
	}

	private void makeRequest() {
		new MenuAsyncTask(MainMenuActivity.this, MainMenuActivity.this)
				.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row index maps straight into categories. The unselectable footer never produces a
		// position past its end.
		Category category = categories.get(position);
		long menuId = category.getId();
		if (category.getId() == -1) {
			Intent intent = new Intent(MainMenuActivity.this,
					DesignDistrictAboutUsActivity.class);
			intent.putExtra("DATA", menuId);
			intent.putExtra("id", menuId);
			startActivity(intent);

		} else if (category.getId() == -2) {
			Intent intent = new Intent(MainMenuActivity.this,
					UserGuideActivity.class);
			intent.putExtra("DATA", menuId);
			intent.putExtra("id", menuId);
			startActivity(intent);

		} else {
			Intent intent = new Intent(MainMenuActivity.this,
					DesignDistrictActivity.class);
			// DesignDistrictActivity reads this id as its section, uses it to find its title, and
			// treats 2 as the nearest-to-me section.
			intent.putExtra("DATA", category.getId());
			intent.putExtra("id", menuId);
			startActivity(intent);

		}
	}

	@Override
	public void onResultListener(Object result) {
		// Only the first element's type decides the handling. A null or empty result leaves the
		// menu empty and the footer hidden.
		if (result != null && result instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<Object> objects = (List<Object>) result;
			if (!objects.isEmpty()) {
				Object object = objects.get(0);
				if (object instanceof Category) {
					@SuppressWarnings("unchecked")
					List<Category> categoryList = (List<Category>) result;
					// The fixed entries are added before the server list and given ids -1 and -2,
					// which onItemClick checks for.
					Category category = new Category();
					category.setName(getResources().getString(
							R.string.degindistrict));
					category.setId(-1);
					categories.add(category);
					category = new Category();
					category.setName(getResources().getString(
							R.string.userguide));
					category.setId(-2);
					categories.add(category);
					categories.addAll(categoryList);
					cotegaryAdapter = (CotegaryAdapter) ((HeaderViewListAdapter) listView
							.getAdapter()).getWrappedAdapter();
					cotegaryAdapter.setCategories(categories);
					cotegaryAdapter.notifyDataSetChanged();
					// Storing the full list, fixed entries included, lets later menu screens skip
					// the request and lets DesignDistrictActivity look up its title.
					DesignDistrictApplication.getInstance().setMenuCategory(
							categories);
					footer.setVisibility(View.VISIBLE);
				} else if (object instanceof Item) {

				}
			}
		}
	}

	@Override
	public void onResultListener(Object result, Long requestIden) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
