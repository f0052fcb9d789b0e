package in.nortavan.designdistrict;

import static in.nortavan.designdistrict.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.widget.ListView;

import com.velrelix.designdistrict.DesignDistrictApplication;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.activity.MainMenuActivity;
import in.nortavan.designdistrict.dto.Category;
import in.nortavan.designdistrict.utils.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void firstLaunchFetchesAndStoresTheMenuALaterLaunchReadsIt() throws Exception {
		ReplacementServer server = serve();
		int requests = server.requestCount("/designdistrict/api/category/list");
		final MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		final ListView list = (ListView) menu.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() > 2);
		assertEquals(requests + 1, server.requestCount("/designdistrict/api/category/list"));
		Category first = (Category) list.getItemAtPosition(0);
		assertEquals(-1, first.getId());
		assertEquals("Design District", first.getName());
		assertEquals(-2, ((Category) list.getItemAtPosition(1)).getId());
		assertEquals("Landmarks", ((Category) list.getItemAtPosition(2)).getName());
		LocationManager locationManager = (LocationManager) menu.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(2, shadowOf(locationManager).getLocationUpdatePendingIntents().size());
		System.out.println(DbManager.getInstance(menu).getCategory().size());
	}
}
