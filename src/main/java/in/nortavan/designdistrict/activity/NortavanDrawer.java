package in.nortavan.designdistrict.activity;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrelix.designdistrict.DesignDistrictApplication;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.adapter.CotegaryAdapter;
import in.nortavan.designdistrict.dto.Category;
import in.nortavan.designdistrict.fragment.DesignDistrictAboutUsActivity;
import in.nortavan.designdistrict.fragment.UserGuideActivity;
import in.nortavan.designdistrict.interfaces.NavigationDrawerCallbacks;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Base of every screen: a side drawer listing the menu, opened and closed by the logo, and
 * location updates for the screens that ask for them.
 */
public class NortavanDrawer extends FragmentActivity implements
		View.OnClickListener, NavigationDrawerCallbacks {

	/** Id of the current menu entry. */
	protected long position;
	protected MenuDrawer menuDrawer;
	/** Set by a screen that takes location updates while it is resumed. */
	protected boolean mRequestingLocationUpdates;
	private ListView drawerList;

	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			Utils.saveToSharedPreference(NortavanDrawer.this, "LATITUDE",
					location.getLatitude() + "");
			Utils.saveToSharedPreference(NortavanDrawer.this, "LONGITUDE",
					location.getLongitude() + "");
			refreshRoute();
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY,
				net.simonvt.menudrawer.Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
	}

	/**
	 * Puts the cached menu into the drawer, with the current entry marked.
	 */
	protected void setDrawer() {
		List<Category> categories = DesignDistrictApplication.getInstance()
				.getMenuCategory();
		if (categories == null) {
			categories = new ArrayList<Category>();
		}
		drawerList = (ListView) getLayoutInflater().inflate(
				R.layout.drawer_menu, null);
		drawerList.setAdapter(new CotegaryAdapter(this, 0, categories));
		for (int i = 0; i < categories.size(); i++) {
			if (categories.get(i).getId() == position) {
				drawerList.setItemChecked(i, true);
			}
		}
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				onNavigationDrawerItemSelected(index);
			}
		});
		menuDrawer.setMenuView(drawerList);
	}

	/**
	 * Opens the chosen menu entry as the main menu does: -1 the about screen, -2 the user guide,
	 * any other id that category's list.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int index) {
		long menuId = ((Category) drawerList.getItemAtPosition(index)).getId();
		Class<?> screen = DesignDistrictActivity.class;
		if (menuId == -1) {
			screen = DesignDistrictAboutUsActivity.class;
		} else if (menuId == -2) {
			screen = UserGuideActivity.class;
		}
		Intent intent = new Intent(this, screen);
		intent.putExtra("DATA", menuId);
		intent.putExtra("id", menuId);
		menuDrawer.closeMenu();
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.logo) {
			menuDrawer.toggleMenu();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mRequestingLocationUpdates) {
			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 5000, 0, locationListener);
		}
	}

	@Override
	protected void onPause() {
		if (mRequestingLocationUpdates) {
			((LocationManager) getSystemService(LOCATION_SERVICE))
					.removeUpdates(locationListener);
		}
		super.onPause();
	}

	/**
	 * Called on each location fix while location updates are taken; a map screen refreshes its
	 * route here.
	 */
	public void refreshRoute() {
	}
}
