package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult, which no registry serves in the form the
 * app uses: only the two codes that GooglePlayServicesUtil answers.
 */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
