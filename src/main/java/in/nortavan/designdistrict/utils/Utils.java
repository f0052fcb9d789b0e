package in.nortavan.designdistrict.utils;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import in.nortavan.designdistrict.receiver.GpsReceiver;
import in.nortavan.designdistrict.receiver.NetworkReceiver;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class Utils {

	private static final String PREFERENCES = "DesignDistrict";

	/**
	 * @return a RestTemplate that reads JSON answers with Jackson
	 */
	public static RestTemplate getRestTemplate(Context context) {
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(
				new MappingJackson2HttpMessageConverter());
		return restTemplate;
	}

	/**
	 * @return the stored value, or null when none is stored
	 */
	public static String getFromSharedPreference(Context context, String key) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
				.getString(key, null);
	}

	public static void saveToSharedPreference(Context context, String key,
			String value) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * @param imageResource picture shown while loading and on failure, 0 for none
	 * @return options that cache pictures in memory and on disc
	 */
	public static DisplayImageOptions getDisplayImageOption(int imageResource) {
		return new DisplayImageOptions.Builder().showStubImage(imageResource)
				.showImageForEmptyUri(imageResource)
				.showImageOnFail(imageResource).cacheInMemory().cacheOnDisc()
				.build();
	}

	/**
	 * @return 1 on a large or extra large screen, else 0
	 */
	public static int isTabletDevice(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
	}

	/**
	 * Asks for GPS and network location fixes, delivered as broadcasts to GpsReceiver and
	 * NetworkReceiver, which store them.
	 */
	public static void getLocation(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				5000, 0, PendingIntent.getBroadcast(context, 0, new Intent(
						context, GpsReceiver.class),
						PendingIntent.FLAG_UPDATE_CURRENT));
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 5000, 0, PendingIntent
						.getBroadcast(context, 1, new Intent(context,
								NetworkReceiver.class),
								PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * When neither GPS nor network location is on, asks the user to turn location on.
	 */
	public static void isLocationServiceOn(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			new AlertDialog.Builder(context)
					.setMessage("Location services are off. Please turn on location.")
					.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									context.startActivity(new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								}
							}).setNegativeButton("Cancel", null).show();
		}
	}

	/**
	 * @return the directions web service URL for a route from the current position to the
	 *         destination
	 */
	public static String routeUrl(double latitude, double longitude,
			float destinationLatitude, float destinationLongitude) {
		return "http://maps.googleapis.com/maps/api/directions/json?origin="
				+ latitude + "," + longitude + "&destination="
				+ destinationLatitude + "," + destinationLongitude
				+ "&sensor=false&mode=driving";
	}
}
