/*
 * Home screen of the game: each resume reapplies the saved language (or, on first launch, one
 * derived from the device locale) and rebuilds the play, settings, rate and store buttons, then
 * the Play Games and social sign-in buttons. Play Games sign-in runs through BaseGameActivity,
 * whose onSignInSucceeded and onSignInFailed callbacks swap the sign-in button for the
 * leaderboard, achievements and sign-out buttons. A Facebook login triggers a story post until one
 * succeeds; a success status adds 15 hints. The rating dialog sends 4 and 5 star ratings to the
 * store and answers 1 to 3 stars with a toast.
 */
package com.landelix.cityfinder.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.landelix.cityfinder.R;
import com.landelix.cityfinder.helper.NotificationHelper;
import com.landelix.cityfinder.other.Constants;
import com.landelix.cityfinder.playservices.BaseGameActivity;
import com.landelix.cityfinder.settings.SettingsManager;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class MainActivity extends BaseGameActivity {

	private Button rateButton ;
	private Button playButton ;
	private Button settingsButton ;
	private Button moreFunButton ;
	private Context mContext ;
	/**
	 * Static, so all instances share one typeface; it is created again on every resume.
	 */
	private static Typeface tf ;
	private SettingsManager settingsManager ;
	/**
	 * Written by validateGooglePlayServices and read right after it in launchGooglePlayGames.
	 */
	private boolean mServicesAvailable = false ;
	private boolean mSignedIn = false;
	private SignInButton signInPlayGames ;
	private Button playGamesLeaderboard ;
	private Button playGamesAchievements ;
	private Button signOutPlayGames ;
	
	// Social network ;
	private SocialAuthAdapter adapter;
	private Button facebookSign ;
	private Button twitterSign ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this ;
		setContentView(R.layout.activity_main);
	}

	/**
	 * Runs from onResume, so the language, typeface and every listener are set up again each time
	 * the screen returns to the foreground.
	 */
	private void initialize(){
		mContext = this ;
		settingsManager = SettingsManager.getInstance(mContext);
		settingsManager.setSettings(mContext);
		NotificationHelper.getInstance(this);
		tf = Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");
		if(settingsManager.settings_first_launch) { 
			// First launch
			String currentLocale = getResources().getConfiguration().locale.getDisplayName() ;
    		currentLocale = settingsManager.setLangage(currentLocale) ;
    		setLanguage(currentLocale) ; 
    		// Clearing the flag sends later resumes to the else branch, which applies the saved
    		// language.
    		settingsManager.setFirstLaunch(false);
		} else {
			setLanguage(settingsManager.settings_langage) ;
		}
		
		// getActionBar returns null when the window has no action bar; the resulting exception is
		// caught and the title is skipped.
		try {
			getActionBar().setTitle(R.string.app_name) ;
		}catch(Exception e) {
			// Activity has no action bar
		}
		
		playButton = (Button)findViewById(R.id.playButton);
		playButton.setTypeface(tf) ;
		playButton.setText(R.string.play) ;
		playButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	Intent quizIntent = new Intent(getApplicationContext(), LevelsActivity.class);
		    	// With CLEAR_TOP, an existing instance of the target activity in the task is
		    	// reused and the activities above it are removed.
		    	quizIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(quizIntent);
				MainActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    }	    
		});
		settingsButton = (Button)findViewById(R.id.settingsButton);
		settingsButton.setTypeface(tf) ;
		settingsButton.setText(R.string.settings) ;
		settingsButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	Intent settingsIntent = new Intent(getApplicationContext(), SettingsActivity.class);
		    	settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(settingsIntent);
				MainActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		    }
		});
		rateButton = (Button)findViewById(R.id.rateButton);
		rateButton.setTypeface(tf) ;
		rateButton.setText(R.string.rate_us) ;
		rateButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	launchRatingDialog() ;		    	
		    }
		});
		moreFunButton = (Button)findViewById(R.id.moreFunButton);
		moreFunButton.setTypeface(tf) ;
		moreFunButton.setText(R.string.more_fun) ;
		moreFunButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// The market scheme needs a store app; when none can handle it, a toast is shown
		    	// and the same search is opened as a web page.
		    	try {
			    	mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=exampledeveloper&c=apps")));
					MainActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, mContext.getString(R.string.notification_market_not_installed), Toast.LENGTH_LONG).show();
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=exampledeveloper&c=apps")));
					MainActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}		    	
		    }
		});
		
		socialInitialize();
	}
	
	private void socialInitialize() {
		// Settings are reloaded so the buttons below see the stored values.
		settingsManager.setSettings(mContext);
		signInPlayGames = (SignInButton)findViewById(R.id.sign_in_button);
		signInPlayGames.setText(R.string.common_signin_button_text) ;
		signInPlayGames.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	launchGooglePlayGames();
		    }
		});
		playGamesLeaderboard = (Button)findViewById(R.id.playGamesLeaderboard);
		playGamesLeaderboard.setText(R.string.leaderboard) ;
		playGamesLeaderboard.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// The request code lets the returned result be told apart from the achievements
		    	// screen's.
		    	startActivityForResult(getGamesClient().getLeaderboardIntent(getString(R.string.leaderboard_mayor_leaderboard)), Constants.REQUEST_LEADERBOARD);
		    }
		});
		playGamesAchievements = (Button)findViewById(R.id.playGamesAchievements);
		playGamesAchievements.setText(R.string.achievements) ;
		playGamesAchievements.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	startActivityForResult(getGamesClient().getAchievementsIntent(), Constants.REQUEST_ACHIEVEMENTS);
		    }
		});
		signOutPlayGames = (Button)findViewById(R.id.sign_out_button);
		signOutPlayGames.setText(R.string.sign_out_from_google_play_games) ;
		signOutPlayGames.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// After signing out, the buttons are reset to the same layout onSignInFailed
		    	// produces.
		    	signOut();
				findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
				findViewById(R.id.playGamesLeaderboard).setVisibility(View.GONE);
				findViewById(R.id.playGamesAchievements).setVisibility(View.GONE);
				findViewById(R.id.sign_out_button).setVisibility(View.GONE);
		    }
		});
		// A new adapter is made on every resume; its login results arrive in ResponseListener.
		adapter = new SocialAuthAdapter(new ResponseListener());
		facebookSign = (Button)findViewById(R.id.facebookSign);
		facebookSign.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	adapter.authorize(mContext, SocialAuthAdapter.Provider.FACEBOOK);
		    }
		});
		twitterSign = (Button)findViewById(R.id.twitterSign);
		twitterSign.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	adapter.authorize(mContext, SocialAuthAdapter.Provider.TWITTER);
		    }
		});
	}

	/**
	 * Sets mServicesAvailable from the availability check; on failure a resolution dialog is
	 * shown, and only when the library returns one.
	 */
	public void validateGooglePlayServices() {
        int err = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

        if (err != ConnectionResult.SUCCESS) {
            mServicesAvailable = false;

            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(err,
                   this, 1);
            if (errorDialog != null) {
                errorDialog.show();
            }
        } else {
            mServicesAvailable = true;
        }
    }

        // Starts the Google Play Games sign-in when Play services are
        // available and the user is not signed in yet.
	private void launchGooglePlayGames() {
        validateGooglePlayServices();

        // Sign-in starts only if services are available and no session is active, so repeated taps
        // while signed in do nothing.
        if (mServicesAvailable && !isSignedIn()) {
            beginUserInitiatedSignIn();
        }
    }
	
	/**
	 * Receives the status of the Facebook story post; 200, 201 and 204 count as success, for
	 * example 201 adds 15 hints and marks the share as done.
	 */
	private final class MessageListener implements SocialAuthListener<Integer> {
		
		public void onExecute(String provider, Integer status) {
			if (status == 200 || status == 201 || status == 204){
				 addHint(15) ;
				 settingsManager.setFirstFacebookShare(true)  ;
				 NotificationHelper.Notification(getString(R.string.notification_hints_added_through_fb_special_sharing));
			}else{
				NotificationHelper.Notification(getString(R.string.notification_fb_special_sharing_failed));
			}
		}
		
		/**
		 * Errors from the post are ignored, so no notification is shown and the share flag stays
		 * false.
		 */
		public void onError(SocialAuthError e) {
		}
	}
	
	/**
	 * Handles the result of a Facebook or Twitter login and records which provider is now
	 * connected.
	 */
	private final class ResponseListener implements DialogListener {
		public void onComplete(Bundle values) {
			// Settings and notifications are reloaded because this callback can arrive after the
			// activity's own setup.
			settingsManager = SettingsManager.getInstance(mContext);
			settingsManager.setSettings(mContext);
			NotificationHelper.getInstance(mContext);
			String providerName = values.getString("provider") ;
			// The provider name from the bundle is compared with each enum constant's string form;
			// a null name would throw here.
			if(providerName.equals(SocialAuthAdapter.Provider.TWITTER.toString())){
				settingsManager.setTwitterStatus(true);
			}else if(providerName.equals(SocialAuthAdapter.Provider.FACEBOOK.toString())){
				settingsManager.setFacebookStatus(true);
				// The story is posted only while no share has succeeded; since MessageListener
				// sets the flag only on success, a failed post is tried again at the next Facebook
				// login.
				if(!settingsManager.settings_first_facebook_share) {
					try {
						adapter.updateStory(getString(R.string.share_game_on_facebook_message),
								getString(R.string.share_game_on_facebook_name),
								getString(R.string.share_game_on_facebook_caption),
								getString(R.string.share_game_on_facebook_description),
								getString(R.string.share_game_on_facebook_link),
								getString(R.string.share_game_on_facebook_picture), new MessageListener());
					} catch (UnsupportedEncodingException e) {}
				}
			}
			// Shown for every completed login, even when the encoding exception above skips the
			// post.
			NotificationHelper.Notification(getString(R.string.notification_logged_in));
		}
		@Override
		public void onError(SocialAuthError error) {
			Log.d("ShareButton", "Authentication Error: " + error.getMessage());
		}
		@Override
		public void onCancel() {
			Log.d("ShareButton", "Authentication Cancelled");
		}
		@Override
		public void onBack() {
			Log.d("Share-Button", "Dialog Closed by pressing Back Key");
		}
	}
	
	/**
	 * Applies the locale to the base context resources and the JVM default, without saving it to
	 * settings.
	 */
	private void setLanguage(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}
	
	/**
	 * Settings are reloaded before reading so the sum starts from the stored count, and again
	 * after saving so the fields match; for example 3 stored hints plus 15 gives 18.
	 */
	private void addHint(int hintToAdd) {
		settingsManager.setSettings(this) ;
		int currentHintValue = settingsManager.settings_hints ;
		int newHintValue = currentHintValue + hintToAdd ;
		settingsManager.setHints(newHintValue) ;
		settingsManager.setSettings(this) ;
	}

	/**
	 * Builds a dialog with a rating bar; OK opens the store directly and Cancel just closes it.
	 */
	private void launchRatingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.rate_the_app_title))
			.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int id) {
		        	  // Do nothing ;
		          }
		    })
			.setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int id) {
		            launchPlayStoreForRating(mContext) ;
		    	}
			});
		View dialoglayout = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_rate, null, false) ;
		builder.setView(dialoglayout) ;
		final AlertDialog dialogRate = builder.create() ;
		RatingBar rat = (RatingBar) dialoglayout.findViewById(R.id.dialogRatingBar) ;
		rat.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Ratings are compared with exact whole numbers, so a value such as 2.5 or 0
				// matches no branch and leaves the dialog open.
				if(rating==1.0) {
					dialogRate.dismiss() ;
					notifyBadRatingTakenIntoAccount(mContext) ; 
				} else if (rating==2.0) {
					dialogRate.dismiss() ;
					notifyBadRatingTakenIntoAccount(mContext) ;
				} else if (rating==3.0) {
					dialogRate.dismiss() ;
					notifyBadRatingTakenIntoAccount(mContext) ;
				} else if (rating==4.0) {
					dialogRate.dismiss() ;
					launchPlayStoreForRating(mContext) ;
				} else if (rating==5.0) {
					dialogRate.dismiss() ;
					launchPlayStoreForRating(mContext) ;
				}
			}
		});
		dialogRate.show() ;
	}
	
	/**
	 * Static and given the context, so it is usable from the dialog listeners; without a store app
	 * it falls back to a toast.
	 */
	private static void launchPlayStoreForRating(Context mContext) {
		try {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_STORE_URL)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(mContext, mContext.getString(R.string.notification_market_not_installed), Toast.LENGTH_LONG).show();
		}
	}
	
	private static void notifyBadRatingTakenIntoAccount(Context mContext) {
		Toast.makeText(mContext, mContext.getString(R.string.notification_bad_rating_taken), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Setup runs after the base class's onResume, once on each return to the screen.
		initialize() ;
	}
	
	@Override
    public void onSignInFailed() {
        // Puts the sign-in button back and hides the buttons that need a Play Games session.
        mSignedIn = false;
        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        findViewById(R.id.playGamesLeaderboard).setVisibility(View.GONE);
		findViewById(R.id.playGamesAchievements).setVisibility(View.GONE);
		findViewById(R.id.sign_out_button).setVisibility(View.GONE);
    }

    @Override
    public void onSignInSucceeded() {
        // Hides the sign-in button and shows the leaderboard, achievements and sign-out buttons.
        mSignedIn = true;
        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        findViewById(R.id.playGamesLeaderboard).setVisibility(View.VISIBLE);
        findViewById(R.id.playGamesAchievements).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
    }
}
