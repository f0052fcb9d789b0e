package in.nortavan.designdistrict;

import static in.nortavan.designdistrict.TestSupport.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.dto.Category;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run by the README's start command and left out of the test run: the replacement
 * server, then the launcher activity that the manifest names; prints the main menu's rows once they
 * have loaded and writes a picture of the screen to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		serve();
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		Activity screen = launch(main.setClassName(app, launcher));
		final ListView menu = (ListView) screen.findViewById(R.id.listView);
		waitFor(() -> menu.getCount() > 2);
		System.out.println("Main menu:");
		for (int i = 0; i < menu.getCount() - menu.getFooterViewsCount(); i++) {
			Category entry = (Category) menu.getItemAtPosition(i);
			System.out.println("  " + entry.getId() + " " + entry.getName());
		}
		View window = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
