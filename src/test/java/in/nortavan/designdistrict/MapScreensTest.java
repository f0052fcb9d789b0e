/*
 * Robolectric tests of the two map screens and their step list, run against the replacement server
 * that TestSupport.serve sets as the HTTP proxy. openMap reaches the newer map from the main menu,
 * through category 3's item list and an item's detail, with a location already stored, and keeps
 * its GoogleMap in the map field. Each test then drives location fixes or refreshRoute, runs the
 * main looper until a polyline appears, and counts directions requests on the server. openSteps
 * and chooseStep play the step list: the go image starts it for result, and chooseStep hands back
 * one of the application's instructions as that result.
 */
package in.nortavan.designdistrict;

import static in.nortavan.designdistrict.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.velrelix.designdistrict.DesignDistrictApplication;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.activity.DirectionDetailActivity;
import in.nortavan.designdistrict.activity.ItemDetailActivity;
import in.nortavan.designdistrict.activity.MapActivity;
import in.nortavan.designdistrict.activity.NewMapActivity;
import in.nortavan.designdistrict.dto.DirectionDistance;
import in.nortavan.designdistrict.dto.DistanceDuration;
import in.nortavan.designdistrict.utils.RouteJsonRequester;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final DesignDistrictApplication application = DesignDistrictApplication.getInstance();
	/**
	 * Set by openMap's getMapAsync callback or taken from the older map's SupportMapFragment; it
	 * is a field so that the lambdas passed to waitFor can read it.
	 */
	private GoogleMap map;

	@Test
	public void theMapRoutesFromEachFixAndMarksAChosenStep() throws Exception {
		ReplacementServer server = serve();
		NewMapActivity screen = openMap();
		Intent destination = screen.getIntent();
		// The camera opens on the location stored by openMap, (25.1, 55.17), at zoom 15, and the
		// first marker sits at the destination held in the intent's float extras.
		assertEquals(new LatLng(25.1, 55.17), map.getCameraTarget());
		assertEquals(15, map.getCameraZoom(), 0);
		assertEquals(position(destination), map.getMarkers().get(0).getPosition());
		// With no route loaded yet, the go image shows a toast asking for a marker click.
		screen.findViewById(R.id.goImage).performClick();
		assertEquals("Please click on marker to get your direction", ShadowToast.getTextOfLatestToast());

		// Counts are read relative to this value because the server is shared and openMap may
		// already have asked for a route.
		int routes = server.requestCount("/maps/api/directions/json");
		final List<Intent> refreshes = new ArrayList<Intent>();
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refreshes.add(intent);
			}
		}, new IntentFilter("REFRESH_NAVIGATION"));
		// A GPS fix of (25.12, 55.16) must be stored as the new position and cause exactly one
		// more directions request, whose answer is drawn as one polyline.
		locations().simulateLocation(fix(LocationManager.GPS_PROVIDER, 25.12, 55.16));
		waitFor(() -> map.getPolylines().size() == 1);
		assertEquals(routes + 1, server.requestCount("/maps/api/directions/json"));
		assertEquals("25.12", Utils.getFromSharedPreference(app, "LATITUDE"));
		List<LatLng> route = map.getPolylines().get(0).getPoints();
		// The server's route has three points: it starts at the fix, turns at the fix's longitude
		// and the destination's latitude, and ends at the destination's longitude.
		assertEquals(3, route.size());
		assertEquals(25.12, route.get(0).latitude, 1e-5);
		assertEquals(55.16, route.get(1).longitude, 1e-5);
		assertEquals(position(destination).latitude, route.get(1).latitude, 1e-5);
		assertEquals(position(destination).longitude, route.get(2).longitude, 1e-5);
		assertEquals(2, application.getInstructions().size());
		// Lets the local REFRESH_NAVIGATION broadcast arrive; it must carry the same instruction
		// list that the application holds.
		idle();
		assertEquals(application.getInstructions(), refreshes.get(0).getSerializableExtra("instructions"));

		IntentForResult steps = openSteps(screen);
		chooseStep(screen, steps, 1);
		chooseStep(screen, steps, 0);
		// Choosing step 1 and then step 0 leaves two markers, so a second choice moves the step
		// marker to the new step's start rather than adding a third; the camera zooms to 18.
		assertEquals(2, map.getMarkers().size());
		assertEquals(stepStart(0), map.getMarkers().get(1).getPosition());
		assertEquals(18, map.getCameraZoom(), 0);

		// The first back press hides the step marker, returns to zoom 15 and opens the step list
		// again, leaving the screen running.
		screen.onBackPressed();
		assertFalse(map.getMarkers().get(1).isVisible());
		assertEquals(15, map.getCameraZoom(), 0);
		assertEquals(DirectionDetailActivity.class.getName(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aRouteIsAskedForOnceWhileOneIsPending() throws Exception {
		ReplacementServer server = serve();
		NewMapActivity screen = openMap();
		int routes = server.requestCount("/maps/api/directions/json");
		// Two refreshes in a row, the second while the first is still pending, must give a single
		// directions request.
		screen.refreshRoute();
		screen.refreshRoute();
		waitFor(() -> map.getPolylines().size() == 1);
		assertEquals(routes + 1, server.requestCount("/maps/api/directions/json"));
	}

	@Test
	public void aFailedRouteRequestLetsTheNextOneGo() throws Exception {
		ReplacementServer server = serve();
		NewMapActivity screen = openMap();
		int routes = server.requestCount("/maps/api/directions/json");
		String port = System.getProperty("http.proxyPort");
		// With the proxy pointed at port 1, the route request cannot connect.
		System.setProperty("http.proxyPort", "1"); // the network is down
		try {
			screen.refreshRoute();
			// tasks run one at a time, so this one runs once the route request has failed
			final AtomicBoolean failed = new AtomicBoolean();
			AsyncTask.SERIAL_EXECUTOR.execute(() -> failed.set(true));
			waitFor(failed::get);
			// Runs the main-thread handling of the failure before the proxy is restored in the
			// finally block.
			idle();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// After a failure the screen must not still count a request as pending; the failed one
		// never reached the server, so exactly one request is counted.
		screen.refreshRoute();
		waitFor(() -> map.getPolylines().size() == 1);
		assertEquals(routes + 1, server.requestCount("/maps/api/directions/json"));
	}

	@Test
	public void theStepListShowsTheRouteTotalsAndStepsAndHandsAStepBack() throws Exception {
		NewMapActivity map = openMap();
		map.refreshRoute();
		waitFor(() -> application.getInstructions() != null);
		// The leg is fetched again with the same URL the map used, from the stored (25.1, 55.17)
		// to the intent's destination, so the expected texts come from the same answer.
		JSONObject leg = new JSONObject(new RouteJsonRequester().getJSONFromUrl(Utils.routeUrl(25.1, 55.17,
				map.getIntent().getFloatExtra("latitude", 0), map.getIntent().getFloatExtra("longitude", 0))))
				.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0);
		DirectionDetailActivity steps = launch(openSteps(map).intent);
		assertEquals(leg.getJSONObject("distance").getString("text"), text(steps, R.id.totalDistance));
		assertEquals(leg.getJSONObject("duration").getString("text"), text(steps, R.id.durationTime));
		assertTrue(text(steps, R.id.summry).startsWith("via "));
		ListView list = (ListView) steps.findViewById(R.id.listView);
		assertEquals(leg.getJSONArray("steps").length(), list.getCount());

		// Only the second instruction is sent, so the list shrinking to one row proves the refresh
		// replaced the steps.
		ArrayList<DirectionDistance> one = new ArrayList<DirectionDistance>(application.getInstructions().subList(1, 2));
		DistanceDuration totals = new DistanceDuration();
		// Going by the checks below, Textduration shows in totalDistance and the summary is shown
		// after "via ".
		totals.setTextduration("9 km");
		totals.setTexttime("1 min");
		totals.setSummary("the canal");
		Intent refresh = new Intent("REFRESH_NAVIGATION").putExtra("instructions", one)
				.putExtra("distanceDurations", totals);
		// A global broadcast must leave the screen as it was; only the LocalBroadcastManager
		// broadcast below replaces the totals and steps.
		steps.sendBroadcast(refresh); // as any other app could
		idle();
		assertEquals(leg.getJSONObject("distance").getString("text"), text(steps, R.id.totalDistance));
		assertEquals(leg.getJSONArray("steps").length(), list.getCount());
		LocalBroadcastManager.getInstance(steps).sendBroadcast(refresh);
		idle();
		assertEquals("9 km", text(steps, R.id.totalDistance));
		assertEquals("via the canal", text(steps, R.id.summry));
		assertEquals(1, list.getCount());
		// Clicking a step returns it under DATA with RESULT_OK and finishes the step list.
		click(list, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(steps).getResultCode());
		DirectionDistance chosen = (DirectionDistance) shadowOf(steps).getResultIntent().getSerializableExtra("DATA");
		assertEquals(one.get(0).getHtml_instruction(), chosen.getHtml_instruction());
		assertTrue(steps.isFinishing());
	}

	@Test
	public void theOlderMapRoutesFromTheLastFixAndMarksAChosenStep() throws Exception {
		serve();
		// The fix is simulated before launch, so the older map has to route from the last known
		// fix without waiting for a new one.
		locations().simulateLocation(fix(LocationManager.GPS_PROVIDER, 25.12, 55.16));
		MapActivity screen = launch(new Intent(app, MapActivity.class).putExtra("latitude", 25.1f)
				.putExtra("longitude", 55.17f));
		map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		waitFor(() -> map.getPolylines().size() == 1);
		// The camera goes to the fix, not the destination, while the first marker stays at the
		// destination given as floats.
		assertEquals(new LatLng(25.12, 55.16), map.getCameraTarget());
		assertEquals(new LatLng(25.1f, 55.17f), map.getMarkers().get(0).getPosition());
		chooseStep(screen, openSteps(screen), 1);
		assertEquals(stepStart(1), map.getMarkers().get(1).getPosition());
		assertEquals(18, map.getCameraZoom(), 0);
	}

	@Test
	public void theOlderMapOpensWithNoFixYetOrNoProviderOn() throws Exception {
		serve();
		// The same intent is launched again below after both providers are switched off.
		Intent open = new Intent(app, MapActivity.class).putExtra("latitude", 25.1f).putExtra("longitude", 55.17f);
		MapActivity screen = launch(open);
		map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(new LatLng(25.1f, 55.17f), map.getMarkers().get(0).getPosition());
		locations().simulateLocation(fix(LocationManager.GPS_PROVIDER, 25.12, 55.16));
		waitFor(() -> map.getPolylines().size() == 1);

		// With no location provider on, launching again must still leave the screen running.
		locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		screen = launch(open);
		assertFalse(screen.isFinishing());
	}

	/** Menu, category list, item detail, then the detail's header bar, with a stored location. */
	private NewMapActivity openMap() throws Exception {
		// storeLocation gives the map a position to route from before any fix arrives.
		serve();
		storeLocation(25.1, 55.17);
		ItemDetailActivity detail = launch(click(itemList(3), 0));
		detail.findViewById(R.id.linearlayout).performClick();
		// Clicking the detail's header bar starts NewMapActivity; started() picks up that intent.
		NewMapActivity screen = launch(started());
		((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map = ready);
		// The map arrives through the getMapAsync callback, which runs only when the main looper
		// is idled.
		idle();
		return screen;
	}

	private static IntentForResult openSteps(Activity screen) {
		screen.findViewById(R.id.goImage).performClick();
		IntentForResult steps = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DirectionDetailActivity.class.getName(), steps.intent.getComponent().getClassName());
		// The map screens start the step list with request code 200.
		assertEquals(200, steps.requestCode);
		return steps;
	}

	private void chooseStep(Activity screen, IntentForResult steps, int index) {
		// receiveResult delivers the result as though the step list had returned the chosen
		// instruction.
		shadowOf(screen).receiveResult(steps.intent, Activity.RESULT_OK,
				new Intent().putExtra("DATA", application.getInstructions().get(index)));
	}

	private LatLng stepStart(int index) {
		DirectionDistance step = application.getInstructions().get(index);
		return new LatLng(step.getStartLocation().getLat(), step.getStartLocation().getLng());
	}

	private static LatLng position(Intent destination) {
		return new LatLng(destination.getFloatExtra("latitude", 0), destination.getFloatExtra("longitude", 0));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Shadow of the system LocationManager, used to simulate fixes and to switch providers off.
	 */
	private static org.robolectric.shadows.ShadowLocationManager locations() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}
}
