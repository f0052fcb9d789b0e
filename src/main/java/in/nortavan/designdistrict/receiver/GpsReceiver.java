/*
 * Stores each location fix carried by a broadcast intent in shared preferences as LATITUDE and
 * LONGITUDE strings. These are the keys CotegaryItemFragment checks before opening an item. The
 * location and provider-enabled extras are checked independently, so one intent may carry both. A
 * provider-enabled update is only logged and changes nothing.
 */
package in.nortavan.designdistrict.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.velrelix.designdistrict.DesignDistrictApplication;

import in.nortavan.designdistrict.utils.Utils;

/**
 * GPS Receiver. Receives gps location fixes and stores latitude and longitude in shared preferences.
 */
public class GpsReceiver extends BroadcastReceiver {
    private static final String TAG = "GpsReceiver";

    @Override public void onReceive(Context context, Intent intent) {
        DesignDistrictApplication.log(TAG, "In onReceive.");
        if (intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
            DesignDistrictApplication.log(TAG, "Has location extra.");
            Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
            if (location == null) {
                DesignDistrictApplication.log(TAG, "Location is null. Not doing further processing.");
            } else {
                // Both values are saved by string concatenation, so readers get text such as
                // "12.5" and must parse it. NetworkReceiver writes the same keys, so the most
                // recent fix from either receiver wins.
                Utils.saveToSharedPreference(context, "LATITUDE",
                        location.getLatitude() + "");
                Utils.saveToSharedPreference(context, "LONGITUDE",
                        location.getLongitude() + "");

                DesignDistrictApplication.log(TAG, "GPS location: " + location.toString());
            }
        }
        if (intent.hasExtra(LocationManager.KEY_PROVIDER_ENABLED)) {
            // Defaults to false if the extra cannot be read as a boolean.
            final boolean enabled = intent.getBooleanExtra(LocationManager.KEY_PROVIDER_ENABLED, false);
            DesignDistrictApplication.log(TAG, "Received provider enabled update [enabled=" + enabled + "]");
            if (!enabled) {
                DesignDistrictApplication.log(TAG, "Forcefully stopped gps receiver.");
            }
        }
    }
}
