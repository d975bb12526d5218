/*
 * Shows one quiz level: a picture from assets chosen by the level number passed in the intent, a
 * text box for the answer, two hint buttons and a joker button. An answer is folded to lower case
 * without accents and compared with the accepted answers stored in a string resource; a match
 * opens RightAnswerActivity. Hint and joker counts live in SettingsManager: each method here calls
 * setSettings(this) before reading settings_hints or settings_jokers, and writes changes back
 * through setHints or setJokers before the badges are redrawn. When no hints are left, a video ad
 * from the hints zone is played and one hint is granted. AdColony is configured during setup and
 * paused and resumed with the activity.
 */
package com.landelix.cityfinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.landelix.cityfinder.R;
import com.landelix.cityfinder.helper.NotificationHelper;
import com.landelix.cityfinder.other.Constants;
import com.landelix.cityfinder.other.References;
import com.landelix.cityfinder.settings.SettingsManager;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.IOException;
import java.io.InputStream;

public class QuizActivity extends Activity {
	
	/**
	 * Static, so it is shared by every instance and reassigned on each initialize().
	 */
	private static Typeface tf;
	
	private Context mContext;

	private EditText userAnswer;
	private ImageView thingToGuess;
	
	private Button hintButton1;
	private Button hintButton2;
	private Button checkButton;

	private Button jokerButton;

	private BadgeView badgeHint1;
	private BadgeView badgeHint2;
	private BadgeView badgeJoker;

	/**
	 * One-based level number from the intent, or -1 when the extra is missing.
	 */
	private int currentLevel;
	/**
	 * String resource ids for the level, filled by fillLevel() before any of them is read.
	 */
	private int currentAnswerId;
	private int currentHint1Id;
	private int currentHint2Id;
	
	private SettingsManager settingsManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		initialize();
	}

	private void initialize() {
		
		mContext = this;
		settingsManager = SettingsManager.getInstance(this);
		settingsManager.setSettings(this);
		
		//load the notification helper
		NotificationHelper.getInstance(this);
		//Set fonts
		tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		//get currentLevel from previous activity, -1 if missing
		currentLevel = getIntent().getIntExtra(Constants.EXTRA_CURRENT_LEVEL, -1);
		// If the level is -1, fillLevel() calls finish(), but setup below still runs because
		// finish() only requests that the activity close.
		fillLevel();
		// Actionbar button enabled
		try {
			// Any exception here, such as when there is no action bar, is ignored so setup can go
			// on.
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {

		}

		//Set views and callbacks
		thingToGuess = (ImageView) findViewById(R.id.thingToGuess);
		// Level 3, for example, loads the asset "level_3.jpg"; getBitmapFromAsset returns null if
		// it cannot be opened.
		thingToGuess.setImageBitmap(getBitmapFromAsset(mContext, "level_"
				+ currentLevel + ".jpg"));
		
		checkButton = (Button) findViewById(R.id.checkButton);
		checkButton.setTypeface(tf);
		checkButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				checkAnswer();
			}
		});

		hintButton1 = (Button) findViewById(R.id.hintButton1);
		hintButton1.setTypeface(tf);
		hintButton1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				checkIfAllowHint(1);
			}
		});

		hintButton2 = (Button) findViewById(R.id.hintButton2);
		hintButton2.setTypeface(tf);
		hintButton2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				checkIfAllowHint(2);
			}
		});
		
		jokerButton = (Button) findViewById(R.id.joker);
		jokerButton.setTypeface(tf);
		jokerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				checkIfAllowJoker();
			}
		});
		
		// The badges attach to the buttons and must exist before displayHintLeft() and
		// displayJokerLeft() set their text.
		badgeHint1 = new BadgeView(this, hintButton1);
		badgeHint2 = new BadgeView(this, hintButton2);
		badgeJoker = new BadgeView(this, jokerButton);
		
		displayHintLeft();
		displayJokerLeft();

		userAnswer = (EditText) findViewById(R.id.userAnswer);
		userAnswer.setText("  ");
		// The keyboard's Done action submits like checkButton; other actions return false so
		// default handling still applies.
		userAnswer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					checkAnswer();
					handled = true;
				}
				return handled;
			}
		});
		
		// Kept as the version reported to AdColony if the package lookup fails.
		String versionName = "1.0";
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}

		AdColony.configure(this, "version:"+versionName+",store:google",
				Constants.ADCOLONY_APP_ID, Constants.ADCOLONY_ZONE_ID_HINTS);

	}
	
	private void fillLevel(){
		if (currentLevel != -1) {
			// Level n reads index n-1 of each References array; no upper bound is checked here.
			currentAnswerId = References.mIdAnswer[currentLevel - 1];
			currentHint1Id = References.mIdHints1[currentLevel - 1];
			currentHint2Id = References.mIdHints2[currentLevel - 1];
			try {
				getActionBar().setTitle(getString(R.string.level) + " " + currentLevel);
			} catch (Exception e) {

			}
		} else {
			NotificationHelper.Notification(getString(R.string.notification_level_issue));
			finish();
		}
	}

	private void win() {

		Intent rightAnswerIntent = new Intent(getApplicationContext(),
				RightAnswerActivity.class);
		rightAnswerIntent.putExtra(Constants.EXTRA_CURRENT_LEVEL,
				currentLevel);
		// With CLEAR_TOP, an existing RightAnswerActivity in the task is brought forward and the
		// activities above it are closed, rather than a second copy being stacked.
		rightAnswerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(rightAnswerIntent);

	}

	/**
	 * The test is containment, not equality: with an accepted answer "Paris" and input " À Paris
	 * ", the folded input "a paris" contains "paris", so the level is won.
	 */
	private void checkAnswer() {

		String userCurrentAnswer = userAnswer.getEditableText().toString();
		// The trimmed text is tested, so the two spaces set as initial text count as empty.
		if (userCurrentAnswer != null && !userCurrentAnswer.trim().isEmpty()) {
			boolean win = false;
			// several accepted answers are separated by '#'
			String[] tabPossibleAnswers = getString(currentAnswerId).split(Constants.ANSWERS_SEPARATOR);
			for (String correctAnswer : tabPossibleAnswers) {
				// Empty pieces, such as those from two separators in a row, are skipped because an
				// empty string is contained in every input and would accept any answer.
				if (correctAnswer != null && !correctAnswer.isEmpty()) {
					if (formatAnswer(userCurrentAnswer).contains(
							formatAnswer(correctAnswer))) {
						win = true;
						break;
					}
				}
			}
			if (win) {
				win();
			} else {
				NotificationHelper.Notification(getString(R.string.notification_wrong_answer));
			}
		} else {
			NotificationHelper.Notification(getString(R.string.notification_empty_answer));
		}
	}
	
	/**
	 * Both hint buttons draw on the one settings_hints counter, so both badges show the same
	 * number.
	 */
	private void displayHintLeft(){
		settingsManager.setSettings(this);
		int remainingHints = settingsManager.settings_hints;
		badgeHint1.setText(""+remainingHints);
		badgeHint2.setText(""+remainingHints);
		badgeHint1.show(true);
		badgeHint2.show(true);
	}

	private void displayJokerLeft(){
		settingsManager.setSettings(this);
		int remainingJokers = settingsManager.settings_jokers;
		badgeJoker.setText(""+remainingJokers);
		badgeJoker.show(true);
	}
	
	/**
	 * The hint text is picked before any dialog opens; any hintLevel other than 1 or 2 falls back
	 * to the first hint. The count shown in the confirmation message is the one read at the start
	 * of the call.
	 */
	private void checkIfAllowHint(final int hintLevel){
		settingsManager.setSettings(this);
		int remainingHints = settingsManager.settings_hints;
		final String hintToDisplay;
		if(hintLevel==1){
			hintToDisplay = getString(currentHint1Id);
		}else if(hintLevel==2){
			hintToDisplay = getString(currentHint2Id);
		}else{
			hintToDisplay = getString(currentHint1Id);
		}
		// A count of zero or less leads to the offer of a hint in return for a video ad.
		if(remainingHints>0){
			new AlertDialog.Builder(mContext)
		    .setTitle(getString(R.string.accept_hint_title))
		    .setMessage(String.format(getString(R.string.accept_hint_message), remainingHints))
		    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) { 
		            // do nothing
		        }
		     })
		    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	new AlertDialog.Builder(mContext)
				    .setTitle(getString(R.string.hint)+" "+hintLevel)
				    .setMessage(hintToDisplay)
				    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				            // do nothing
				        }
				     })
				    .show();
		        	// The hint is charged only after the user confirms; cancelling leaves the
		        	// count unchanged. show() does not block, so the count is taken and the badges
		        	// redrawn while the hint dialog is still open.
		        	addHint(-1);
		        	displayHintLeft();
		        }})
		     .show();
		}else{
			AlertDialog.Builder generalDialog = new AlertDialog.Builder(mContext);
			generalDialog.setTitle(getString(R.string.get_hint_title));
			generalDialog.setMessage(getString(R.string.get_hint_message));
			generalDialog.setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int which){
					
				}
			});
			generalDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int which){
					dialog.dismiss();
					// Plays an ad from the hints zone, then grants one hint and redraws both
					// badges.
					loadHintVideoAd();
					addHint(1);
					displayHintLeft();
				}
			});
			generalDialog.show();
		}
	}
	
	/**
	 * A joker spends one from the count and counts as a correct answer through win(). With none
	 * left, both dialog buttons only close the dialog.
	 */
	private void checkIfAllowJoker(){
		settingsManager.setSettings(this);
		int remainingJokers = settingsManager.settings_jokers;
		if(remainingJokers>0){
			new AlertDialog.Builder(mContext)
		    .setTitle(getString(R.string.accept_joker_title))
		    .setMessage(String.format(getString(R.string.accept_joker_message), remainingJokers))
		    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) { 
		            // do nothing
		        }
		     })
		    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	// The joker is deducted and its badge redrawn before win() starts the next
		        	// activity.
		        	addJoker(-1);
		        	displayJokerLeft();
		        	win();
		        }})
		     .show();
		}else{
			AlertDialog.Builder generalDialog = new AlertDialog.Builder(mContext);
			generalDialog.setTitle(getString(R.string.get_joker_title));
			generalDialog.setMessage(getString(R.string.get_joker_message));
			generalDialog.setNegativeButton(getString(R.string.later), new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int which){
					
				}
			});
			generalDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int which){
					
				}
			});
			generalDialog.show();
		}
	}

	private void loadHintVideoAd(){
		AdColonyVideoAd ad = new AdColonyVideoAd(Constants.ADCOLONY_ZONE_ID_HINTS);
		ad.show();
	}
	
	/**
	 * Read-modify-write on settings_hints; a negative argument subtracts, with no floor at zero
	 * here, while the only subtracting caller runs after checking the count is above zero.
	 */
	private void addHint(int hintToAdd){
		settingsManager.setSettings(this);
		int currentHintValue = settingsManager.settings_hints;
		int newHintValue = currentHintValue+hintToAdd;
		settingsManager.setHints(newHintValue);
	}
	
	/**
	 * Same read-modify-write as addHint, on settings_jokers.
	 */
	private void addJoker(int jokerToAdd){
		settingsManager.setSettings(this);
		int currentJokerValue = settingsManager.settings_jokers;
		int newJokerValue = currentJokerValue+jokerToAdd;
		settingsManager.setJokers(newJokerValue);
	}
	
	/**
	 * For example, "Crème Brûlée " becomes "creme brulee"; characters not listed, such as "ö", are
	 * kept as they are.
	 */
	private String formatAnswer(String toFormat) {
		// Lower-cased first, so that an uppercase "É" is folded like "é".
		return toFormat.toLowerCase().replaceAll("[è]", "e")
				.replaceAll("[é]", "e").replaceAll("[ê]", "e")
				.replaceAll("[ë]", "e").replaceAll("[û]", "u")
				.replaceAll("[ù]", "u").replaceAll("[ï]", "i")
				.replaceAll("[î]", "i").replaceAll("[à]", "a")
				.replaceAll("[â]", "a").replaceAll("[ä]", "a")
				.replaceAll("[ç]", "c").replaceAll("ô", "o")
				.replaceAll("ñ", "n").trim();
	}

	/**
	 * Returns null when the asset cannot be opened, and BitmapFactory.decodeStream also returns
	 * null for data it cannot decode.
	 */
	static Bitmap getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();
		InputStream istr;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {

		}
		return bitmap;
	}
	
	/**
	 * Ratings of one to three stars show a thank-you toast, four or five open the store page; any
	 * other value, such as a half star, leaves the dialog open.
	 */
	public void launchRatingDialog(MenuItem item){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.rate_the_app_title))
				.setNegativeButton(mContext.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});
		
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		final View dialoglayout = inflater.inflate(R.layout.dialog_rate, null,
				false);
		builder.setView(dialoglayout);
		// The dialog is created before the listener is set, so the listener can dismiss it through
		// this final reference.
		final AlertDialog dialogRate = builder.create();

		RatingBar rat = (RatingBar)dialoglayout.findViewById(R.id.dialogRatingBar);
		rat.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
									
				if(rating == 1.0) {
					dialogRate.dismiss();
					notifyBadRatingTakenIntoAccount(mContext);
				}else if(rating == 2.0) {
					dialogRate.dismiss();
					notifyBadRatingTakenIntoAccount(mContext);
				}else if(rating == 3.0) {
					dialogRate.dismiss();
					notifyBadRatingTakenIntoAccount(mContext);
				}else if(rating == 4.0) {
					dialogRate.dismiss();
					launchPlayStoreForRating(mContext);
				}else if(rating == 5.0) {
					dialogRate.dismiss();
					launchPlayStoreForRating(mContext);
				}
			}
		});
				
		dialogRate.show();
	}
	
	/**
	 * If no installed app can open the store URL, the ActivityNotFoundException is caught and a
	 * toast is shown instead.
	 */
	private static void launchPlayStoreForRating(Context mContext){
		try {
		    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_STORE_URL)));
		} catch (ActivityNotFoundException anfe) {
		    Toast.makeText(mContext, mContext.getString(R.string.notification_market_not_installed), Toast.LENGTH_LONG).show();
		}
	}
	
	private static void notifyBadRatingTakenIntoAccount(Context mContext) {
		Toast.makeText(mContext, mContext.getString(R.string.notification_bad_rating_taken), Toast.LENGTH_LONG).show();		
	}
	
	public void onResume() {
		super.onResume();
		// AdColony is told when the activity resumes so ad playback follows the activity's
		// lifecycle.
		AdColony.resume(this);
	}

	public void onPause() {
		super.onPause();
		// Matching pause call for the resume in onResume().
		AdColony.pause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;
		switch (item.getItemId()) {
		// The action bar's home button, enabled in initialize(), acts like the back key.
		case android.R.id.home:
			
			onBackPressed();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}
