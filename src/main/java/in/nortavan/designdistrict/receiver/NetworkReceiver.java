/*
 * Stores each location fix from a broadcast intent in shared preferences under LATITUDE and
 * LONGITUDE. These are the same keys GpsReceiver writes, so whichever receiver ran last decides
 * the saved location. The location, provider-enabled and status extras are each checked on their
 * own, so one intent may carry several. Only the location extra changes stored state; the other
 * two are only logged.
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
 * Network Location Receiver. Receives network location fixes and stores latitude and longitude in shared preferences.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";

    @Override public void onReceive(Context context, Intent intent) {
        DesignDistrictApplication.log(TAG, "In onReceive.");
        if (intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
            DesignDistrictApplication.log(TAG, "Has location extra.");
            Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
            // A null Location skips both writes, leaving the previously saved coordinates in
            // place.
            if (location == null) {
                DesignDistrictApplication.log(TAG, "Location is null. Not doing further processing.");
            } else {
                // Saved as strings such as "48.2" built by concatenation, so any reader has to
                // parse them back to numbers.
                Utils.saveToSharedPreference(context, "LATITUDE",
                        location.getLatitude() + "");
                Utils.saveToSharedPreference(context, "LONGITUDE",
                        location.getLongitude() + "");
                DesignDistrictApplication.log(TAG, "Network location: " + location.toString());
            }
        }
        if (intent.hasExtra(LocationManager.KEY_PROVIDER_ENABLED)) {
            final boolean enabled = intent.getBooleanExtra(LocationManager.KEY_PROVIDER_ENABLED, false);
            DesignDistrictApplication.log(TAG, "Received provider enabled update [enabled=" + enabled + "]");
            // A disabled provider is only logged; the coordinates already stored stay as they are.
            if (!enabled) {
                DesignDistrictApplication.log(TAG, "Forcefully stopped network receiver.");
            }
        }
        if (intent.hasExtra(LocationManager.KEY_STATUS_CHANGED)) {
            // -1 comes back only if the extra cannot be read as an int, since hasExtra has already
            // confirmed it is present.
            final int status = intent.getIntExtra(LocationManager.KEY_STATUS_CHANGED, -1);
            DesignDistrictApplication.log(TAG, "Received status change [status=" + status + "]");
        }
    }
}
