/*
 * Robolectric tests of the main menu. They cover its labels, the defaults written on a first
 * launch, picking a language through settings, the rating dialog, the store links, Play Games
 * sign-in and the Facebook and Twitter login rewards. Sign-in connects only when the Play services
 * package is installed and the device holds a Google account, and the two helpers set up those
 * conditions. Stored results are read back from the default SharedPreferences.
 */
package com.landelix.cityfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landelix.cityfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void installPlayServices() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		// Registering the package makes the package manager's lookup of it succeed, which is the
		// availability check used at connect time.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static void addGoogleAccount() {
		// The account type must be "com.google", the only type counted when connecting.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("player@example.com", "com.google"));
	}

	private static boolean shown(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static void assertSignedIn(MainActivity activity, boolean signedIn) {
		// Sign-in and the three signed-in buttons are checked together, since exactly one of the
		// two groups should be visible.
		assertEquals(!signedIn, shown(activity, R.id.sign_in_button));
		assertEquals(signedIn, shown(activity, R.id.playGamesLeaderboard));
		assertEquals(signedIn, shown(activity, R.id.playGamesAchievements));
		assertEquals(signedIn, shown(activity, R.id.sign_out_button));
	}

	private static void rate(float stars) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RatingBar) dialog.findViewById(R.id.dialogRatingBar)).setRating(stars);
		// Picking a rating closes the dialog at once.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void startShowsTheMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The default test locale gives the English labels.
		assertEquals("Play", ((Button) activity.findViewById(R.id.playButton)).getText().toString());
		assertEquals("Settings", ((Button) activity.findViewById(R.id.settingsButton)).getText().toString());
		assertEquals("Rate us", ((Button) activity.findViewById(R.id.rateButton)).getText().toString());
		assertEquals("More fun", ((Button) activity.findViewById(R.id.moreFunButton)).getText().toString());
		// The first launch stores the starting level where it is read.
		assertEquals("1", prefs().getString("settings_level", null));
		// The first-launch flag is cleared once the defaults are written.
		assertFalse(prefs().getBoolean("settings_first_launch", true));
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void firstLaunchOnAFrenchDeviceStoresFrench() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On a French device, the first launch stores "fr" as the language.
		assertEquals("fr", prefs().getString("settings_langage", null));
		assertEquals("Jouer", ((Button) activity.findViewById(R.id.playButton)).getText().toString());
	}

	@Test
	public void frenchPickedInSettingsShowsOnTheMenu() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.settingsButton).performClick();
		Intent settings = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

		SettingsActivity settingsActivity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
		settingsActivity.findViewById(R.id.langageSetting).performClick();
		Intent langages = shadowOf(settingsActivity).getNextStartedActivity();
		LangageSelectionActivity selection = Robolectric.buildActivity(LangageSelectionActivity.class, langages).setup().get();
		ListView list = (ListView) selection.findViewById(R.id.langages_list);
		// Two languages are listed.
		assertEquals(2, list.getAdapter().getCount());
		// The list may hand the English row back for the French position.
		View french = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("Français", ((TextView) french.findViewById(R.id.langage_item_text)).getText().toString());
		french.performClick();
		assertEquals("fr", prefs().getString("settings_langage", null));
		// Tapping the row stores the choice and closes the selection screen.
		assertTrue(selection.isFinishing());

		// The menu picks up the new language when it resumes, without being recreated.
		main.pause().resume();
		assertEquals("Jouer", ((Button) main.get().findViewById(R.id.playButton)).getText().toString());
		main.get().findViewById(R.id.rateButton).performClick();
		// The rating dialog built after the change is in French too.
		assertEquals("Notez l'application", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void frenchStoredShowsOnTheMenuAtTheNextStart() {
		// Marked as not a first launch, so the activity starts from the stored choice as an
		// existing install would.
		prefs().edit().putString("settings_langage", "fr").putBoolean("settings_first_launch", false).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Jouer", ((Button) activity.findViewById(R.id.playButton)).getText().toString());
	}

	@Test
	public void ratingOfThreeThanksAndFourOpensTheStore() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.rateButton).performClick();
		rate(3);
		assertEquals(activity.getString(R.string.notification_bad_rating_taken), ShadowToast.getTextOfLatestToast());
		// A rating of 3 only thanks the player and opens nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.rateButton).performClick();
		rate(4);
		// A rating of 4 opens the app's store page, so the store threshold lies between 3 and 4
		// stars.
		assertEquals("market://details?id=com.landelix.cityfinder",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreFunOpensTheStoreSearch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.moreFunButton).performClick();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		// Only the search prefix is checked, not the query.
		assertTrue(search.getDataString().startsWith("market://search?"));
	}

	@Test
	public void startSignsInWithPlayServicesAndAnAccount() {
		installPlayServices();
		addGoogleAccount();
		assertSignedIn(Robolectric.buildActivity(MainActivity.class).setup().get(), true);
	}

	@Test
	public void startWithoutAnAccountShowsOnlySignIn() {
		installPlayServices();
		// Play services is present but no account exists, so connecting fails and only sign-in
		// shows.
		assertSignedIn(Robolectric.buildActivity(MainActivity.class).setup().get(), false);
	}

	@Test
	public void signInWithoutPlayServicesStartsNoSignIn() {
		addGoogleAccount();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without the package, connecting fails even with an account, and an error dialog is
		// shown.
		activity.findViewById(R.id.sign_in_button).performClick();
		assertSignedIn(activity, false);
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void leaderboardShowsTheMayorLeaderboard() {
		installPlayServices();
		addGoogleAccount();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.playGamesLeaderboard).performClick();
		// The leaderboard screen is started for a result and is named by the id extra.
		Intent leaderboard = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(activity.getString(R.string.leaderboard_mayor_leaderboard),
				leaderboard.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
	}

	@Test
	public void signOutAndSignInAgain() {
		installPlayServices();
		addGoogleAccount();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = main.get();
		activity.findViewById(R.id.sign_out_button).performClick();
		// Signing out marks the player as signed out, and onStart reads that mark.
		assertSignedIn(activity, false);
		main.pause().stop().restart().start().resume();
		// Going through stop and start does not reconnect, because the signed-out mark skips
		// connect() in onStart.
		assertSignedIn(activity, false);
		activity.findViewById(R.id.sign_in_button).performClick();
		// Signing in clears the mark and connects again.
		assertSignedIn(activity, true);
	}

	@Test
	public void facebookLoginAddsFifteenHintsOnce() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.facebookSign).performClick();
		assertTrue(prefs().getBoolean("settings_is_facebook_connected", false));
		assertTrue(prefs().getBoolean("settings_first_facebook_share", false));
		// The first Facebook login adds 15 hints to the starting 15.
		assertEquals("30", prefs().getString("settings_hints", null));
		activity.findViewById(R.id.facebookSign).performClick();
		// A second login adds nothing, because the first-share reward is already recorded.
		assertEquals("30", prefs().getString("settings_hints", null));
	}

	@Test
	public void twitterLoginStoresItsStatusOnly() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.twitterSign).performClick();
		assertTrue(prefs().getBoolean("settings_is_twitter_connected", false));
		assertFalse(prefs().getBoolean("settings_is_facebook_connected", false));
		// Twitter stores only its own status, and the hint count is never written.
		assertNull(prefs().getString("settings_hints", null));
		assertEquals(activity.getString(R.string.notification_logged_in), ShadowToast.getTextOfLatestToast());
	}
}
