package com.jirbo.adcolony;

import android.app.Activity;

/**
 * Stand-in for the AdColony video ad service, which no registry serves: it holds no ad network,
 * so configuring it and following the activity's life do nothing.
 */
public class AdColony {

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
