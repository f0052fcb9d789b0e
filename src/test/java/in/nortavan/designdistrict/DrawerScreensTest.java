/*
 * Drives the screens reached from the drawer under Robolectric: the about and user-guide picture
 * lists, the menu drawer that the logo toggles with its seven entries, and ScrollViewExt's
 * listener. Screens are opened from menu ids through TestSupport helpers. Negative ids open the
 * two built-in screens and positive ids open categories. assertPictures and assertOpens hold the
 * shared checks.
 */
package in.nortavan.designdistrict;

import static in.nortavan.designdistrict.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.activity.DesignDistrictActivity;
import in.nortavan.designdistrict.dto.ImageList;
import in.nortavan.designdistrict.fragment.DesignDistrictAboutUsActivity;
import in.nortavan.designdistrict.fragment.UserGuideActivity;
import in.nortavan.designdistrict.interfaces.ScrollViewListener;
import in.nortavan.designdistrict.utils.ScrollViewExt;

import java.time.Duration;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

	@Test
	public void theAboutScreenShowsItsEightPictures() throws Exception {
		assertPictures(launch(openFromMenu(-1)), "Design District", R.drawable.image_1, R.drawable.image_8, 8);
	}

	@Test
	public void theUserGuideShowsItsFivePictures() throws Exception {
		assertPictures(launch(openFromMenu(-2)), "User Guide", R.drawable.user_image_1, R.drawable.user_image_5, 5);
	}

	@Test
	public void theLogoOpensAndClosesADrawerThatOpensEachEntryAsTheMenuDoes() throws Exception {
		DesignDistrictAboutUsActivity about = launch(openFromMenu(-1));
		MenuDrawer drawer = (MenuDrawer) about.getWindow().getDecorView().findViewById(R.id.md__drawer);
		ListView entries = (ListView) about.getWindow().getDecorView().findViewById(R.id.drawerList);
		assertEquals(7, entries.getCount());
		// The about screen marks its own entry, row 0, as checked.
		assertEquals(0, entries.getCheckedItemPosition());
		about.findViewById(R.id.logo).performClick();
		// Idling two seconds lets the drawer animation finish before its visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(drawer.isMenuVisible());
		about.findViewById(R.id.logo).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(drawer.isMenuVisible());

		// Each entry's intent must carry the menu id under both DATA and id.
		assertOpens(entries, 0, DesignDistrictAboutUsActivity.class, -1);
		assertOpens(entries, 1, UserGuideActivity.class, -2);
		assertOpens(entries, 4, DesignDistrictActivity.class, 3);
	}

	@Test
	public void aScrollViewExtReportsEachScrollChange() {
		final int[] reported = new int[4];
		ScrollViewExt scrollView = new ScrollViewExt(RuntimeEnvironment.getApplication(), null);
		View content = new View(RuntimeEnvironment.getApplication());
		// The content is taller than the 200-pixel viewport, so scrollTo can actually move.
		content.setMinimumHeight(1000);
		scrollView.addView(content);
		scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		scrollView.layout(0, 0, 100, 200);
		scrollView.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(ScrollViewExt view, int x, int y, int oldx, int oldy) {
				reported[0] = x;
				reported[1] = y;
				reported[2] = oldx;
				reported[3] = oldy;
			}
		});
		// The listener keeps only the last call, so old values of 0 and 50 show that the second
		// change started from the first one's position.
		scrollView.scrollTo(0, 50);
		scrollView.scrollTo(0, 80);
		assertArrayEquals(new int[] {0, 80, 0, 50}, reported);
	}

	private static void assertPictures(Activity screen, String title, int first, int last, int count)
			throws Exception {
		assertEquals(title, ((TextView) screen.findViewById(R.id.titleTextView)).getText().toString());
		ListView list = (ListView) screen.findViewById(R.id.listView);
		assertEquals(count, list.getCount());
		assertEquals(first, ((ImageList) list.getItemAtPosition(0)).getImage());
		// count - 1 is the last index; checking the first and last drawables pins the list's
		// order.
		assertEquals(last, ((ImageList) list.getItemAtPosition(count - 1)).getImage());
		View indicator = screen.findViewById(R.id.imageView1);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		// Selecting the last row scrolls to the end, where the indicator must turn invisible.
		list.setSelection(count - 1);
		idle();
		assertEquals(View.INVISIBLE, indicator.getVisibility());
	}

	private static void assertOpens(ListView entries, int row, Class<?> screen, long menuId) {
		Intent intent = click(entries, row);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(menuId, intent.getLongExtra("DATA", 0));
		assertEquals(menuId, intent.getLongExtra("id", 0));
	}
}
