package com.google.android.gms.games;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Stand-in for the Google Play Games client of the old Play services library, a sign-in service
 * that no registry serves. Connecting succeeds when Play services is installed and the device
 * holds a Google account; the games screens are only named by the intents it returns.
 */
public class GamesClient {

	private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	private static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	private static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	/**
	 * Told the outcome of each connect().
	 */
	public interface ConnectionListener {
		void onConnected();
		void onConnectionFailed();
	}

	private final Context mContext;
	private final ConnectionListener mListener;
	private boolean mConnected = false;

	public GamesClient(Context context, ConnectionListener listener) {
		mContext = context;
		mListener = listener;
	}

	public void connect() {
		mConnected = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS
				&& AccountManager.get(mContext).getAccountsByType("com.google").length > 0;
		if (mConnected) {
			mListener.onConnected();
		} else {
			mListener.onConnectionFailed();
		}
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void signOut() {
		mConnected = false;
	}

	public void disconnect() {
		mConnected = false;
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	public Intent getAchievementsIntent() {
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}
}
