package in.nortavan.designdistrict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.widget.ListView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.activity.DesignDistrictActivity;
import in.nortavan.designdistrict.activity.MainMenuActivity;
import in.nortavan.designdistrict.dto.Category;

import in.nortavan.designdistrict.utils.Utils;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/**
 * The replacement server as the JVM's HTTP proxy, the manifest's permissions granted as an
 * install would, and waiting for the app's background work.
 */
public final class TestSupport {

	private static ReplacementServer server;

	public static synchronized ReplacementServer serve() throws Exception {
		if (server == null) {
			server = ReplacementServer.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		return server;
	}

	/** Runs the main looper until done holds, for at most 20 seconds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void idle() throws Exception {
		waitFor(() -> true);
	}

	public static void storeLocation(double latitude, double longitude) {
		Utils.saveToSharedPreference(RuntimeEnvironment.getApplication(), "LATITUDE", latitude + "");
		Utils.saveToSharedPreference(RuntimeEnvironment.getApplication(), "LONGITUDE", longitude + "");
	}

	public static Location fix(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** Starts the activity that the intent names, as the app started it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws Exception {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The main menu, started with the server up and loaded. */
	public static ListView menuList() throws Exception {
		serve();
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		final ListView list = (ListView) menu.findViewById(R.id.listView);
		waitFor(() -> list.getCount() > 2);
		return list;
	}

	/** Clicks the main menu's row of that menu id and gives the intent that it started. */
	public static Intent openFromMenu(long menuId) throws Exception {
		ListView list = menuList();
		int row = 0;
		while (((Category) list.getItemAtPosition(row)).getId() != menuId) {
			row++;
		}
		return click(list, row);
	}

	/** The item list of a category, opened from the main menu and loaded. */
	public static ListView itemList(long categoryId) throws Exception {
		DesignDistrictActivity screen = launch(openFromMenu(categoryId));
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor(() -> list.getCount() > 0);
		return list;
	}

	/** Clicks a list's row and gives the intent that it started, or null. */
	public static Intent click(ListView list, int row) {
		list.performItemClick(null, row, row);
		return started();
	}

	/** The activity that the app started last. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
