/*
 * Tests app start and the main menu under Robolectric: the crash reporting and category table the
 * application sets up, fetching the menu once and reading it from the database afterwards, taps on
 * rows and on the footer, and location fixes reaching preferences through GpsReceiver and
 * NetworkReceiver. The helpers menuList, started, idle, waitFor and fix come from TestSupport; tap
 * sends real touch events to the list.
 */
package in.nortavan.designdistrict;

import static in.nortavan.designdistrict.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.utils.customdatabase.db.DBHelper;
import com.velrelix.designdistrict.DesignDistrictApplication;

import in.nortavan.designdistrict.activity.DesignDistrictActivity;
import in.nortavan.designdistrict.activity.MainMenuActivity;
import in.nortavan.designdistrict.dto.Category;
import in.nortavan.designdistrict.receiver.GpsReceiver;
import in.nortavan.designdistrict.receiver.NetworkReceiver;
import in.nortavan.designdistrict.utils.Utils;

import java.time.Duration;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void appStartSetsUpCrashReportingAndTheCategoryTable() {
		// The application has installed the reporter as the default handler before any test code
		// runs.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
		Cursor tables = DBHelper.getInstance().getReadableDatabase().rawQuery(
				"SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {"category"});
		// One matching row proves the category table exists.
		assertEquals(1, tables.getCount());
		tables.close();
	}

	@Test
	public void firstLaunchFetchesAndStoresTheMenuALaterLaunchReadsIt() throws Exception {
		ReplacementServer server = serve();
		// Requests from earlier setup are counted first, so that only this launch's fetch is
		// measured.
		int requests = server.requestCount("/designdistrict/api/category/list");
		ListView list = menuList();
		assertEquals(requests + 1, server.requestCount("/designdistrict/api/category/list"));
		// Seven entries not counting the footer: two built-ins (Design District and id -2) come
		// before server categories such as Landmarks.
		assertEquals(7, list.getCount() - list.getFooterViewsCount());
		assertEquals("Design District", ((Category) list.getItemAtPosition(0)).getName());
		assertEquals(-2, ((Category) list.getItemAtPosition(1)).getId());
		assertEquals("Landmarks", ((Category) list.getItemAtPosition(2)).getName());

		// a new process: a new application over the same database
		DesignDistrictApplication later = new DesignDistrictApplication();
		// attachBaseContext is protected, so it is called reflectively to give the new application
		// the same base context, and with it the same database.
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, later, "attachBaseContext",
				ClassParameter.from(Context.class, app));
		later.onCreate();
		ListView again = menuList();
		// Still one request: the second launch reads the stored menu.
		assertEquals(requests + 1, server.requestCount("/designdistrict/api/category/list"));
		assertEquals(7, again.getCount() - again.getFooterViewsCount());
		for (int i = 0; i < 7; i++) {
			Category stored = (Category) again.getItemAtPosition(i);
			assertEquals(((Category) list.getItemAtPosition(i)).getId(), stored.getId());
			assertEquals(((Category) list.getItemAtPosition(i)).getName(), stored.getName());
		}
	}

	@Test
	public void aTapOnACategoryOpensItAndATapOnTheFooterOpensNothing() throws Exception {
		ListView list = menuList();
		// Child 2 is the third visible row, a category row.
		tap(list, list.getChildAt(2));
		assertEquals(DesignDistrictActivity.class.getName(), started().getComponent().getClassName());
		// A scroll of a full height brings the footer into view; its child index is its adapter
		// position minus the first visible position.
		list.scrollListBy(list.getHeight());
		idle();
		tap(list, list.getChildAt(list.getCount() - 1 - list.getFirstVisiblePosition()));
		// started() yields null because nothing was launched.
		assertNull(started());
	}

	/** A finger down and up on the row, as the list gets it from the screen. */
	private static void tap(ListView list, View row) {
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Down and up share a down time and are 50 ms apart, a short press rather than a long one.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling lets the posted click run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void fixesFromEitherProviderAreStoredOnceTheMenuStartedThem() throws Exception {
		// Opening the menu is what requests location updates; without it the simulated fixes reach
		// no receiver.
		menuList();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 25.1, 55.2));
		// The fix is stored as text, so 25.1 reads back as "25.1".
		waitFor(() -> "25.1".equals(Utils.getFromSharedPreference(app, "LATITUDE")));
		assertEquals("55.2", Utils.getFromSharedPreference(app, "LONGITUDE"));
		shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 25.3, 55.4));
		waitFor(() -> "25.3".equals(Utils.getFromSharedPreference(app, "LATITUDE")));
		// Turning GPS off triggers a provider change with no fix, and the stored network values
		// must survive it.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		idle();
		assertEquals("55.4", Utils.getFromSharedPreference(app, "LONGITUDE"));
	}

	@Test
	public void receiversStoreOnlyAFixThatIsThere() {
		// Intents with no fix, a null fix, or only provider and status extras must store nothing.
		new GpsReceiver().onReceive(app, new Intent());
		new GpsReceiver().onReceive(app, new Intent().putExtra(LocationManager.KEY_LOCATION_CHANGED, (Location) null));
		new NetworkReceiver().onReceive(app, new Intent().putExtra(LocationManager.KEY_PROVIDER_ENABLED, false)
				.putExtra(LocationManager.KEY_STATUS_CHANGED, 1));
		assertNull(Utils.getFromSharedPreference(app, "LATITUDE"));
		// An intent that carries a Location stores it, whatever its status extra.
		new NetworkReceiver().onReceive(app, new Intent().putExtra(LocationManager.KEY_LOCATION_CHANGED,
				fix(LocationManager.NETWORK_PROVIDER, 1.3521, 103.8)).putExtra(LocationManager.KEY_STATUS_CHANGED, 2));
		assertEquals("1.3521", Utils.getFromSharedPreference(app, "LATITUDE"));
	}

	@Test
	public void withLocationOffTheUserIsAskedToTurnItOn() throws Exception {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Both providers are off before the menu opens, so its check shows the dialog.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		// The positive button must open the location settings screen.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(menu).getNextStartedActivity().getAction());
	}
}
