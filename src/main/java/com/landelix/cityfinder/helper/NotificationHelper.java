/*
 * Shows long toast messages through a context held in a static field, so the static Notification
 * method uses whichever context the latest constructor call stored.
 */
package com.landelix.cityfinder.helper;

import android.content.Context;
import android.widget.Toast;

public class NotificationHelper {

	private static NotificationHelper notificationHelper;
	private static Context mContext;

	public NotificationHelper(Context appContext) {
		this.mContext = appContext;
	}

	public synchronized static  NotificationHelper getInstance(Context c) {		
		if (notificationHelper == null) {
			notificationHelper = new NotificationHelper(c);
		}		
		return notificationHelper;
	}
	
	/**
	 * Needs a NotificationHelper built beforehand, since the toast uses the context that
	 * construction put in mContext.
	 */
	public static void Notification(String message){
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
}
