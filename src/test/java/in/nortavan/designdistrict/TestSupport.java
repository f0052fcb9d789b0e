package in.nortavan.designdistrict;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import in.nortavan.designdistrict.utils.Utils;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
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

	public static void storeLocation(double latitude, double longitude) {
		Utils.saveToSharedPreference(RuntimeEnvironment.getApplication(), "LATITUDE", latitude + "");
		Utils.saveToSharedPreference(RuntimeEnvironment.getApplication(), "LONGITUDE", longitude + "");
	}

	/** Starts the activity that the intent names, as the app started it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> launch(Intent intent) throws Exception {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** The activity that the app started last. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
