/*
 * Checks the item screens against the replacement server: a category's paged list, the nearest
 * list, row taps into detail with and without a stored location, the detail's parts and map link
 * on narrow and wide screens, and the fragment form of the list. Each test starts the server with
 * serve() and waits on the list count, because loading is asynchronous. storeLocation puts a fix
 * in preferences before a screen reads it.
 */
package in.nortavan.designdistrict;

import static in.nortavan.designdistrict.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.activity.DesignDistrictActivity;
import in.nortavan.designdistrict.activity.ItemDetailActivity;
import in.nortavan.designdistrict.activity.NewMapActivity;
import in.nortavan.designdistrict.dto.Item;
import in.nortavan.designdistrict.dto.ItemPart;
import in.nortavan.designdistrict.fragment.CotegaryItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {

	@Test
	public void aCategoryListsItsItemsPageByPage() throws Exception {
		ReplacementServer server = serve();
		DesignDistrictActivity screen = launch(openFromMenu(3));
		assertEquals("Showrooms", ((TextView) screen.findViewById(R.id.titleTextView)).getText().toString());
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		// The first page brings 80 rows.
		waitFor(() -> list.getCount() == 80);
		// The number of list requests made so far, so that exactly one more can be expected after
		// scrolling.
		int pages = server.requestCount("/designdistrict/api/item/list/3");
		// Selecting the last row, then reporting a scroll whose window (first 72, 8 visible)
		// reaches the total of 80, asks for the next page.
		list.setSelection(79);
		idle();
		screen.onScroll(list, 72, 8, 80);
		waitFor(() -> list.getCount() == 85);
		// The next page adds five rows, up to 85, with one further request.
		assertEquals(pages + 1, server.requestCount("/designdistrict/api/item/list/3"));
		assertEquals("Showroom 85", ((Item) list.getItemAtPosition(84)).getName());
	}

	@Test
	public void aCategoryOpensBeforeAnyMenuIsStored() throws Exception {
		serve();
		// Opened with only DATA and without going through the menu, so no menu category has been
		// stored yet.
		DesignDistrictActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(),
				DesignDistrictActivity.class).putExtra("DATA", 3L));
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor(() -> list.getCount() == 80);
	}

	@Test
	public void theNearestListIsSentTheStoredLocation() throws Exception {
		serve();
		storeLocation(25.11, 55.15);
		DesignDistrictActivity screen = launch(openFromMenu(2));
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor(() -> list.getCount() > 0);
		float[] before = new float[1];
		float[] next = new float[1];
		for (int i = 1; i < list.getCount(); i++) {
			Item a = (Item) list.getItemAtPosition(i - 1);
			Item b = (Item) list.getItemAtPosition(i);
			// Each row must be no farther from the stored point than the next; the 1% slack allows
			// for float rounding in the distances.
			Location.distanceBetween(25.11, 55.15, a.getLat(), a.getLng(), before);
			Location.distanceBetween(25.11, 55.15, b.getLat(), b.getLng(), next);
			assertTrue(before[0] <= next[0] * 1.01f);
		}
	}

	@Test
	public void aRowOpensItsDetailOnlyWithAStoredLocationExceptInCategoryOne() throws Exception {
		serve();
		ListView showrooms = itemList(3);
		// Category 3 with no stored location: the tap starts nothing and shows a toast instead.
		assertNull(click(showrooms, 0));
		assertEquals("Location is not captured. Please try again", ShadowToast.getTextOfLatestToast());
		ListView landmarks = itemList(1);
		// Category 1 opens a detail even without a location.
		Intent detail = click(landmarks, 0);
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getLongExtra("cotegaryId", 0));
		storeLocation(25.1, 55.17);
		detail = click(showrooms, 1);
		Item item = (Item) showrooms.getItemAtPosition(1);
		// DATA carries the category id and id carries the item id.
		assertEquals(3, detail.getLongExtra("DATA", 0));
		assertEquals(item.getId(), detail.getLongExtra("id", 0));
		assertEquals(item.getLat(), detail.getFloatExtra("latitude", 0), 0);
	}

	@Test
	public void anItemDetailListsItsPartsAndItsHeaderBarOpensTheMap() throws Exception {
		serve();
		storeLocation(25.1, 55.17);
		ItemDetailActivity detail = launch(click(itemList(3), 0));
		// The detail shows a progress dialog while loading; its closing means the parts have
		// arrived.
		final Dialog progress = ShadowDialog.getLatestDialog();
		ListView list = (ListView) detail.findViewById(R.id.listView);
		waitFor(() -> !progress.isShowing());
		assertEquals(2, list.getCount());
		// On the default screen size, row 1 has device type 1; the wide-screen test sees type 2.
		assertEquals(1, ((ItemPart) list.getItemAtPosition(1)).getDeviceTypeId());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.header).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.imageView1).getVisibility());
		detail.findViewById(R.id.linearlayout).performClick();
		Intent map = started();
		assertEquals(NewMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(detail.getIntent().getFloatExtra("longitude", 0), map.getFloatExtra("longitude", 0), 0);
	}

	@Test
	public void aWideScreenGetsTheLargePicturesInSequence() throws Exception {
		serve();
		// The qualifiers are set before launch so that the detail screen sees a large screen.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
		ItemDetailActivity detail = launch(click(itemList(1), 0));
		final ListView list = (ListView) detail.findViewById(R.id.listView);
		waitFor(() -> list.getCount() == 2);
		assertEquals(2, ((ItemPart) list.getItemAtPosition(0)).getDeviceTypeId());
		assertEquals(1, ((ItemPart) list.getItemAtPosition(0)).getSequeance());
		assertEquals(2, ((ItemPart) list.getItemAtPosition(1)).getSequeance());
		assertEquals(View.GONE, detail.findViewById(R.id.header).getVisibility());
	}

	@Test
	public void theFragmentListsTheFirstPageAndOpensADetail() throws Exception {
		serve();
		storeLocation(25.1, 55.17);
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		CotegaryItemFragment fragment = new CotegaryItemFragment();
		Bundle arguments = new Bundle();
		arguments.putLong("id", 3);
		fragment.setArguments(arguments);
		// commitNow attaches the fragment synchronously, so getView is not null on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		final ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
		waitFor(() -> list.getCount() == 80);
		Intent detail = click(list, 5);
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(((Item) list.getItemAtPosition(5)).getId(), detail.getLongExtra("id", 0));
	}
}
