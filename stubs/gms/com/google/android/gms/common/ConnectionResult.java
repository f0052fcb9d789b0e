// Stand-in for the Google Maps API: keeps state in memory and draws nothing.
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
