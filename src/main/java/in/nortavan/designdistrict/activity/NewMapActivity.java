/*
 * Shows the same destination marker and route as a map screen, but gets the map asynchronously
 * through getMapAsync. The device position comes only from the "LATITUDE"/"LONGITUDE" shared
 * preferences, not from a location listener. onMapReady centers on that stored position and adds
 * the destination marker; a route is requested only when refreshRoute is called. routeResult
 * parses, publishes, broadcasts and draws the route. The step button opens
 * DirectionDetailActivity, and the step it returns is marked and zoomed to.
 */
package in.nortavan.designdistrict.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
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

public class NewMapActivity extends NortavanDrawer implements
		OnMapReadyCallback {

	/**
	 * Null until onMapReady runs; every method that draws or moves the camera depends on it being
	 * set.
	 */
	private GoogleMap googleMap;
	private float mLatitude;
	private float mLongitude;
	private ArrayList<DirectionDistance> instructions;
	private DistanceDuration distanceDurations;
	/**
	 * Keeps refreshRoute from starting a second request while one is in flight.
	 */
	private boolean isGettingPath;
	private ImageView logo;
	private ImageView icon;
	private ImageView rightArrowImage;
	private Marker stepMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_map_layout);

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
		// Missing extras default to 0.0, placing the destination at latitude 0, longitude 0.
		mLatitude = this.getIntent().getFloatExtra("latitude", 0.0f);
		mLongitude = this.getIntent().getFloatExtra("longitude", 0.0f);

		System.out.println(String.valueOf(mLatitude)
				+ String.valueOf(mLongitude));

		icon.setOnClickListener(this);
		logo.setOnClickListener(this);

		mRequestingLocationUpdates = true;
		// Obtain the MapFragment and get notified when the map is ready to be
		// used.
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);
		// onMapReady is called later, once the map is ready; until then googleMap stays null.
		mapFragment.getMapAsync(this);

		setDrawer();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		googleMap.setMyLocationEnabled(true);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		googleMap.getUiSettings().setMyLocationButtonEnabled(false);

		// Both preference values must hold numeric strings; Double.parseDouble throws otherwise.
		double latitude = Double.parseDouble(Utils.getFromSharedPreference(this,
				"LATITUDE"));
		double longitude = Double.parseDouble(Utils.getFromSharedPreference(
				this, "LONGITUDE"));

		LatLng latLng = new LatLng(latitude, longitude);
		moveCamera(latLng, 15);

		addMarkers();
	}

	private void moveCamera(LatLng latLng, int zoom) {
		// Sets center and zoom together in one immediate camera move, without animation.
		googleMap.moveCamera(CameraUpdateFactory
				.newLatLngZoom(latLng, zoom));
	}

	public void refreshRoute() {

		// Does nothing while a request is running or the network is down; the route's origin is
		// the stored position, not a live fix.
		if (!isGettingPath && Utils.isNetworkAvailable(this)) {
			isGettingPath = true;

			double latitude = Double.parseDouble(Utils
					.getFromSharedPreference(this, "LATITUDE"));
			double longitude = Double.parseDouble(Utils
					.getFromSharedPreference(this, "LONGITUDE"));
			new RouteAsyncTask(this, Utils.routeUrl(latitude, longitude,
					mLatitude, mLongitude)).execute();
		}
	}

	public void routeResult(String result) {
		// Cleared even when the result is empty, so the next refreshRoute call can try again.
		isGettingPath = false;
		if (!TextUtils.isEmpty(result)) {
			Direction direction = new Direction();
			instructions = direction.getDirection(result);
			distanceDurations = direction.getDirectionDuration(result);
			DesignDistrictApplication.getInstance().setInstructions(
					instructions);
			DesignDistrictApplication.getInstance().setDistanceDurations(
					distanceDurations);
			sendBroadCast();
			drawPath(result);
		}
	}

	private void drawPath(String result) {
		// Clearing removes the route and every marker, so markers are re-added before the new
		// route is drawn.
		googleMap.clear();
		addMarkers();
		DrawRouteOnMap.getInstance().drawRoute(result, googleMap);
	}

	/**
	 * Method add new markers to the google map
	 */
	private void addMarkers() {

		LatLng latlng = new LatLng(mLatitude, mLongitude);
		googleMap.addMarker(new MarkerOptions()
				.position(latlng)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.destination)));
		// After a clear, a step marker that was visible is recreated at its last position, and the
		// field then refers to the new marker.
		if (stepMarker != null && stepMarker.isVisible()) {
			LatLng latLng2 = stepMarker.getPosition();
			stepMarker = googleMap.addMarker(new MarkerOptions().position(
					latLng2).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.direction)));
		}
	}

	private void sendBroadCast() {
		Intent intent = new Intent("REFRESH_NAVIGATION");
		intent.putExtra("instructions", instructions);
		intent.putExtra("distanceDurations", distanceDurations);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void showSepDetailActivity() {
		Intent intent = new Intent(this, DirectionDetailActivity.class);
		// Request code 200 is the one onActivityResult accepts; no extras are attached to this
		// intent.
		startActivityForResult(intent, 200);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.goImage:
			// instructions stays null until a non-empty route result has been parsed.
			if (instructions == null) {
				Toast.makeText(this,
						"Please click on marker to get your direction",
						Toast.LENGTH_SHORT).show();
			} else {

				showSepDetailActivity();
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 200) {
			// The chosen step arrives as a serializable "DATA" extra; only its start location is
			// used to place the step marker.
			DirectionDistance distance = (DirectionDistance) data
					.getSerializableExtra("DATA");
			if (distance != null) {
				StepLocation startLocation = distance.getStartLocation();

				LatLng latLng = new LatLng(startLocation.getLat(),
						startLocation.getLng());
				// Created once, then moved and shown again for later choices.
				if (stepMarker == null) {
					stepMarker = googleMap.addMarker(new MarkerOptions()
							.position(latLng)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.direction)));
				} else {
					stepMarker.setPosition(latLng);
					stepMarker.setVisible(true);
				}
				// Zoom 18 shows the step's start closer than the zoom 15 used for the stored
				// position.
				moveCamera(latLng, 18);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While a step is shown, back hides it, reopens the step list and recenters on the stored
		// position at zoom 15; otherwise back behaves normally.
		if (stepMarker != null && stepMarker.isVisible()) {
			showSepDetailActivity();
			stepMarker.setVisible(false);
			double latitude = Double.parseDouble(Utils
					.getFromSharedPreference(this, "LATITUDE"));
			double longitude = Double.parseDouble(Utils
					.getFromSharedPreference(this, "LONGITUDE"));
			LatLng latLng = new LatLng(latitude, longitude);
			moveCamera(latLng, 15);
		} else {
			super.onBackPressed();
		}
	}
}
