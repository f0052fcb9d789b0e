/*
 * Shows a route on a Google map from the device's position to a destination passed in the
 * launching intent. onCreate checks Play Services and sets up the map. It then takes a starting
 * position from the last known fix or from stored preferences and subscribes to location updates.
 * Each position fed to onLocationChanged may start a RouteAsyncTask, guarded by isGettingPath.
 * routeResult parses the returned text into step instructions and a distance/duration summary,
 * publishes them to the application object and a local broadcast, then redraws the map. The step
 * button opens DirectionDetailActivity, and the step it returns is marked and zoomed to until back
 * is pressed.
 */
package in.nortavan.designdistrict.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velrelix.designdistrict.DesignDistrictApplication;
import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.asynctask.RouteAsyncTask;
import in.nortavan.designdistrict.dto.Direction;
import in.nortavan.designdistrict.dto.DirectionDistance;
import in.nortavan.designdistrict.dto.DistanceDuration;
import in.nortavan.designdistrict.dto.StepLocation;
import in.nortavan.designdistrict.utils.DrawRouteOnMap;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;

public class MapActivity extends NortavanDrawer implements
		LocationListener, GoogleMap.OnMapLongClickListener,
		GoogleMap.OnInfoWindowClickListener, View.OnClickListener,
		GoogleMap.OnMarkerClickListener {

	private GoogleMap googleMap;
	private float mLatitude;
	private float mLongitude;
	/**
	 * Null until the first non-empty route result arrives; onClick treats null as no route known
	 * yet.
	 */
	private ArrayList<DirectionDistance> instructions;
	private DistanceDuration distanceDurations;
	/**
	 * True while a route request is in flight, so location updates arriving every few seconds
	 * don't start overlapping requests; set in onLocationChanged and cleared in routeResult.
	 */
	private boolean isGettingPath;
	private ImageView logo;
	private ImageView icon;
	private ImageView rightArrowImage;
	/**
	 * Marker for the step chosen in DirectionDetailActivity; whether it is visible decides if back
	 * returns to the step list or leaves the activity.
	 */
	private Marker stepMarker;
	Direction direction;
	private Location location;
	private double latitude;
	private double longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_layout);
		
		position = this.getIntent().getLongExtra("DATA", 0);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.header);
		layout.setBackgroundColor(Color.TRANSPARENT);
		logo = (ImageView) findViewById(R.id.logo);
		logo.setBackgroundResource(R.drawable.custom_logo_button);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearlayout);
		linearLayout.setVisibility(View.VISIBLE);
		icon = (ImageView) findViewById(R.id.goImage);
		icon.setBackgroundResource(R.drawable.step_button);
		rightArrowImage = (ImageView) findViewById(R.id.rightArrowImage);
		rightArrowImage.setVisibility(View.GONE);
		// Destination coordinates; missing extras default to 0.0, which puts the destination
		// marker and the route's end at latitude 0, longitude 0.
		mLatitude = this.getIntent()
				.getFloatExtra("latitude", 0.0f);
		mLongitude = this.getIntent().getFloatExtra("longitude", 0.0f);

		System.out.println(String.valueOf(mLatitude)
				+ String.valueOf(mLongitude));

		icon.setOnClickListener(this);
		logo.setOnClickListener(this);

		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		// When Play Services are missing or need an update, only the error dialog is shown; none
		// of the map, location or drawer setup below runs in that case.
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are
													// not available
			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();
		} else { // Google Play Services are available
			// Getting reference to the SupportMapFragment of map_layout.xml
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);

			// Getting GoogleMap object from the fragment
			googleMap = fm.getMap();
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);

			// Setting on map long click listener for the google map
			googleMap.setOnMapLongClickListener(this);

			// Getting LocationManager object from System Service
			// LOCATION_SERVICE
			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

			// Creating a criteria object to retrieve provider
			Criteria criteria = new Criteria();

			// Getting the name of the best provider, null when none is enabled
			String provider = locationManager.getBestProvider(criteria, true);

			// Getting Current Location
			Location location = provider == null ? null : locationManager
					.getLastKnownLocation(provider);

			// Fall back to the location stored in the shared preferences, if one is stored
			if (location == null
					&& Utils.getFromSharedPreference(this, "LATITUDE") != null
					&& Utils.getFromSharedPreference(this, "LONGITUDE") != null) {
				// Both stored values must be numeric strings, since Double.parseDouble throws on
				// anything else.
				location = new Location("MyLocation");
				location.setLatitude(Double.parseDouble(Utils
						.getFromSharedPreference(this, "LATITUDE")));
				location.setLongitude(Double.parseDouble(Utils
						.getFromSharedPreference(this, "LONGITUDE")));
			}

			if (location != null) {
				// Going through onLocationChanged fills latitude and longitude from this starting
				// position and may start the first route request before any live update arrives.
				onLocationChanged(location);
				// Creating a LatLng object for the current location
				LatLng latLng = new LatLng(latitude, longitude);

				// Showing the current location in Google Map
				moveCamera(latLng, 15);
			}
			if (provider != null) {
				// Updates every 5000 ms with a zero distance threshold, so even a stationary
				// device keeps calling onLocationChanged and requests a fresh route whenever the
				// previous request has finished.
				locationManager.requestLocationUpdates(provider, 5000, 0, this);
			}

			// Places the destination marker even before any route is known.
			addMarkers();

			googleMap.setOnMarkerClickListener(this);

			googleMap.setOnInfoWindowClickListener(this);

			setDrawer();
		}
	}

	/**
	 * Centers first without animation, then animates only the zoom, so the view jumps to the point
	 * and zooms in smoothly.
	 */
	private void moveCamera(LatLng latLng, int zoom) {
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			this.location = location;
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			// At most one request runs at a time; without a network the position is only stored
			// and nothing is requested.
			if (!isGettingPath && Utils.isNetworkAvailable(this)) {
				isGettingPath = true;
				new RouteAsyncTask(this, Utils.routeUrl(latitude, longitude,
						mLatitude, mLongitude)).execute();
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * Method animates the marker over the map view. When the user moves over to
	 * a new location, the position changes and then the marker moves from the
	 * old location to new location
	 * 
	 * @param marker
	 * @param location
	 */
	private void animateMarker(final Marker marker, final Location location) {

		// The handler is bound to the calling thread's looper, so every frame runs on that thread,
		// which must have a looper.
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		final LatLng startLatLng = marker.getPosition();
		final double startRotation = marker.getRotation();
		final long duration = 500;

		final Interpolator interpolator = new LinearInterpolator();

		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				// With a linear interpolator t is the plain fraction of the 500 ms duration: after
				// 250 ms t is 0.5 and the marker sits halfway between its start and the target.
				float t = interpolator.getInterpolation((float) elapsed
						/ duration);

				// Each coordinate and the rotation are a weighted mean of target and start,
				// blended independently, so the marker moves in a straight line in coordinate
				// space.
				double lng = t * location.getLongitude() + (1 - t)
						* startLatLng.longitude;
				double lat = t * location.getLatitude() + (1 - t)
						* startLatLng.latitude;

				float rotation = (float) (t * location.getBearing() + (1 - t)
						* startRotation);

				marker.setPosition(new LatLng(lat, lng));

				marker.setRotation(rotation);

				// Frames repeat about every 16 ms, roughly 60 per second, until t reaches 1.
				if (t < 1.0) {
					// Post again 16ms later.
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * Method add new markers to the google map
	 */
	private void addMarkers() {

		// Each call adds another destination marker, so callers either clear the map first
		// (drawPath) or call this once (onCreate).
		LatLng latlng = new LatLng(mLatitude, mLongitude);
		googleMap.addMarker(new MarkerOptions()
				.position(latlng)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.destination)));
		// After googleMap.clear() the old step marker is gone from the map, so one last marked
		// visible is recreated at its position and the field takes the new marker.
		if (stepMarker != null && stepMarker.isVisible()) {
			LatLng latLng2 = stepMarker.getPosition();
			stepMarker = googleMap.addMarker(new MarkerOptions().position(
					latLng2).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.direction)));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true consumes the click, so the map neither opens an info window nor moves the
		// camera for any marker.
		return true;
	}

	private void showSepDetailActivity() {
		Intent intent = new Intent(this, DirectionDetailActivity.class);
		intent.putExtra("instructions", instructions);
		intent.putExtra("distanceDurations", distanceDurations);
		// Request code 200 is the one onActivityResult checks before accepting the chosen step.
		startActivityForResult(intent, 200);
	}

	@Override
	public void onMapLongClick(LatLng latLng) {
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void routeResult(String result) {
		// Cleared before the emptiness check, so an empty result still lets the next location
		// update request a route.
		isGettingPath = false;
		if (!TextUtils.isEmpty(result)) {
			Direction direction = new Direction();
			// The parsed instructions and summary are kept here for the detail screen and also
			// published to the application object and the broadcast.
			instructions = direction.getDirection(result);
			distanceDurations = direction.getDirectionDuration(result);
			DesignDistrictApplication.getInstance().setInstructions(instructions);
			DesignDistrictApplication.getInstance().setDistanceDurations(distanceDurations);
			sendBroadCast();
			drawPath(result);
		}
	}

	private void drawPath(String result) {
		// Clearing removes the old route and every marker, so markers are re-added before the new
		// route is drawn.
		googleMap.clear();
		addMarkers();
		DrawRouteOnMap.getInstance().drawRoute(result, googleMap);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goImage:
			// No route has been parsed yet, so there are no steps to list.
			if (instructions == null) {
				Toast.makeText(this, "Please click on marker to get your direction", Toast.LENGTH_SHORT).show();
			} else {
			showSepDetailActivity();
		}

			break;
		}

	}

	private void sendBroadCast() {
		Intent intent = new Intent("REFRESH_NAVIGATION");
		intent.putExtra("instructions", instructions);
		intent.putExtra("distanceDurations", distanceDurations);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	protected void onDestroy() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Stops the updates requested in onCreate, so onLocationChanged no longer fires after the
		// activity is destroyed.
		lm.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen returns the chosen step as a serializable "DATA" extra; only its start
		// location is used.
		if (resultCode == RESULT_OK && requestCode == 200) {
			DirectionDistance distance = (DirectionDistance) data
					.getSerializableExtra("DATA");
			if (distance != null) {
				StepLocation startLocation = distance.getStartLocation();

				LatLng latLng = new LatLng(startLocation.getLat(),
						startLocation.getLng());
				// The step marker is created once, then moved and shown again for later choices.
				if (stepMarker == null) {
					stepMarker = googleMap.addMarker(new MarkerOptions()
							.position(latLng)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.direction)));
				} else {
					stepMarker.setPosition(latLng);
					stepMarker.setVisible(true);
				}
				// Zoom 18 is closer than the zoom 15 used for the current position, so the step's
				// start point is shown in detail.
				moveCamera(latLng, 18);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While a step is shown, back hides it, reopens the step list and recenters on the last
		// position, which is (0, 0) if none has arrived; otherwise back behaves normally.
		if (stepMarker != null && stepMarker.isVisible()) {
			showSepDetailActivity();
			stepMarker.setVisible(false);
			LatLng latLng = new LatLng(latitude, longitude);
			moveCamera(latLng, 15);
		} else {
			super.onBackPressed();
		}
	}
}
