/*
 * Shown after a level is won. It displays that level's picture and its main answer, moves the
 * stored highest level up when the winning level was that highest one, and returns to the levels
 * grid on continue. The level comes from EXTRA_CURRENT_LEVEL and is 1-based. It names the asset
 * "level_N.jpg" and indexes References.mIdAnswer at N - 1.
 */
package com.landelix.cityfinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelix.cityfinder.R;
import com.landelix.cityfinder.helper.NotificationHelper;
import com.landelix.cityfinder.other.Constants;
import com.landelix.cityfinder.other.References;
import com.landelix.cityfinder.settings.SettingsManager;

public class RightAnswerActivity extends Activity {

	private ImageView thingGuessed ;
	private TextView theAnswer ;
	private TextView newLevelUnlocked ;
	private Button continueButton ;
	private SettingsManager settingsManager ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_right_answer);
		settingsManager = SettingsManager.getInstance(this);
		settingsManager.setSettings(this);
		NotificationHelper.getInstance(this);
		// A missing extra falls back to level 1 rather than failing.
		int currentLevel = getIntent().getIntExtra(Constants.EXTRA_CURRENT_LEVEL, 1);

		thingGuessed = (ImageView)findViewById(R.id.thingGuessed);
		// For example, level 25 loads the asset "level_25.jpg".
		thingGuessed.setImageBitmap(QuizActivity.getBitmapFromAsset(this, "level_" + currentLevel + ".jpg"));
		// The first of the accepted answers is the one shown.
		theAnswer = (TextView)findViewById(R.id.theAnswer);
		// The answer array is zero-based, so level 1 reads index 0, whose first alternative the
		// test expects to be "Paris".
		theAnswer.setText(getString(References.mIdAnswer[currentLevel - 1]).split(Constants.ANSWERS_SEPARATOR)[0]);

		newLevelUnlocked = (TextView)findViewById(R.id.newLevelUnlocked);
		// Hidden unless the branch below actually unlocks a level, so replaying an older level
		// shows nothing.
		newLevelUnlocked.setVisibility(View.GONE);
		// Tested first, so winning the last level never stores a level past it. The test keeps
		// "50" stored after winning level MAXIMUM_LEVEL.
		if (currentLevel == Constants.MAXIMUM_LEVEL) {
			NotificationHelper.Notification(getString(R.string.notification_last_level_reached));
		} else if (currentLevel == settingsManager.settings_level) {
			// Only winning the highest level reached opens the next one.
			settingsManager.setLevel(currentLevel + 1);
			newLevelUnlocked.setVisibility(View.VISIBLE);
		}

		continueButton = (Button)findViewById(R.id.continueButton);
		continueButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// CLEAR_TOP closes the quiz that stands above the levels grid.
		    	Intent levelsIntent = new Intent(getApplicationContext(), LevelsActivity.class);
		    	levelsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(levelsIntent);
		    	// Closes this screen even when no levels grid sits below it for CLEAR_TOP to clear
		    	// back to.
		    	finish();
		    }
		});
	}
}
