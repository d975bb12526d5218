package com.landelix.cityfinder.playservices;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

/**
 * Base of the screens signed in to Google Play Games. A silent sign-in is tried each time the
 * activity starts, unless the player signed out and has not signed in again, and every outcome is
 * reported through onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity implements GamesClient.ConnectionListener {

	private GamesClient mGamesClient;
	private boolean mSignedOut = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGamesClient = new GamesClient(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!mSignedOut) {
			mGamesClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGamesClient.disconnect();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	@Override
	public void onConnected() {
		onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed() {
		onSignInFailed();
	}

	protected GamesClient getGamesClient() {
		return mGamesClient;
	}

	protected boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	protected void beginUserInitiatedSignIn() {
		mSignedOut = false;
		mGamesClient.connect();
	}

	protected void signOut() {
		mSignedOut = true;
		mGamesClient.signOut();
		mGamesClient.disconnect();
	}
}
