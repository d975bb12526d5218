/*
 * Robolectric tests of the game flow, covering level locking, answer matching, hints, jokers, the
 * win screen and the quiz menu's rating. State goes in and comes out through the default
 * SharedPreferences as strings, under the app's keys settings_level, settings_hints and
 * settings_jokers. A test can therefore start from any progress by storing a value before building
 * an activity. Screens are chained by building each activity from the intent that the previous one
 * started, and dialogs and toasts are read back through Robolectric shadows.
 */
package com.landelix.cityfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landelix.cityfinder.R;
import com.landelix.cityfinder.other.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void store(String key, int value) {
		// Stored as a string because the app stores these values as strings, as the getString
		// reads below show. commit() writes at once, so an activity built on the next line sees
		// the value.
		prefs().edit().putString(key, String.valueOf(value)).commit();
	}

	private static Intent levelIntent(Class<?> activity, int level) {
		return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra(Constants.EXTRA_CURRENT_LEVEL, level);
	}

	private static QuizActivity quiz(int level) {
		// setup() runs create, start and resume, so views and listeners are in place before the
		// test clicks.
		return Robolectric.buildActivity(QuizActivity.class, levelIntent(QuizActivity.class, level)).setup().get();
	}

	private static void answer(QuizActivity quiz, String text) {
		((EditText) quiz.findViewById(R.id.userAnswer)).setText(text);
		// Types the text and then presses the check button, the same path a player takes.
		quiz.findViewById(R.id.checkButton).performClick();
	}

	private static AlertDialog accept() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work posted by the click, such as the next dialog, before
		// the caller asserts. The accepted dialog is returned so its title can still be read.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private static String badge(QuizActivity quiz, int button) {
		// Showing a badge puts the button in a FrameLayout, with the button as child 0 and the
		// badge as child 1, so the badge text is read from the parent.
		ViewGroup frame = (ViewGroup) quiz.findViewById(button).getParent();
		return ((TextView) frame.getChildAt(1)).getText().toString();
	}

	private static int cellIcon(GridView grid, int position) {
		// Builds a new cell with no recycled view and reads which drawable resource it was created
		// from.
		ImageView image = (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playALevelFromTheMenuToTheNextOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.playButton).performClick();
		LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		GridView grid = (GridView) levels.findViewById(R.id.gridView);
		// Position 0 is level 1, which is open on a first launch because MainActivity stores level
		// 1.
		grid.performItemClick(null, 0, 0);
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, shadowOf(levels).getNextStartedActivity())
				.setup().get();
		// Upper case is accepted against the answer "Paris".
		answer(quiz, "PARIS");
		RightAnswerActivity right = Robolectric.buildActivity(RightAnswerActivity.class,
				shadowOf(quiz).getNextStartedActivity()).setup().get();
		assertEquals("Paris", ((TextView) right.findViewById(R.id.theAnswer)).getText().toString());
		assertEquals(View.VISIBLE, right.findViewById(R.id.newLevelUnlocked).getVisibility());
		// Winning the highest level reached stores the next one, 1 becoming 2.
		assertEquals("2", prefs().getString("settings_level", null));

		right.findViewById(R.id.continueButton).performClick();
		Intent back = shadowOf(right).getNextStartedActivity();
		assertEquals(LevelsActivity.class.getName(), back.getComponent().getClassName());
		// Tested as a bit mask, since other flags may also be set on the intent.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(right.isFinishing());
	}

	@Test
	public void lockedLevelOnlyNotifiesUntilUnlocked() {
		// With level 3 reached, positions 0 to 2 are unlocked and position 3 is locked.
		store("settings_level", 3);
		ActivityController<LevelsActivity> controller = Robolectric.buildActivity(LevelsActivity.class).setup();
		LevelsActivity levels = controller.get();
		GridView grid = (GridView) levels.findViewById(R.id.gridView);
		assertEquals(Constants.MAXIMUM_LEVEL, grid.getAdapter().getCount());
		assertEquals(R.drawable.grid_icon_unlocked, cellIcon(grid, 2));
		assertEquals(R.drawable.grid_icon_locked, cellIcon(grid, 3));

		// Position 3 is level 4, which is locked, so no activity starts and only the toast
		// appears.
		grid.performItemClick(null, 3, 3);
		assertNull(shadowOf(levels).getNextStartedActivity());
		assertEquals(levels.getString(R.string.notification_locked_level), ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 2, 2);
		// Position 2 starts the quiz with level 3.
		assertEquals(3, shadowOf(levels).getNextStartedActivity().getIntExtra(Constants.EXTRA_CURRENT_LEVEL, -1));

		store("settings_level", 4);
		// Pausing and resuming runs onResume again, which builds a new adapter, so the grid is
		// looked up again before it is checked.
		controller.pause().resume();
		grid = (GridView) levels.findViewById(R.id.gridView);
		assertEquals(R.drawable.grid_icon_unlocked, cellIcon(grid, 3));
	}

	@Test
	public void answerMatchesWhateverItsCaseAccentsAndAlternative() {
		QuizActivity quiz = quiz(25);
		// Surrounding spaces, upper case, an accent and extra words around the name must all still
		// match an answer of level 25.
		answer(quiz, "  the town of GENÈVE ");
		assertEquals(RightAnswerActivity.class.getName(),
				shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongAndEmptyAnswersAreTold() {
		QuizActivity quiz = quiz(1);
		// Pressed with the field still empty.
		quiz.findViewById(R.id.checkButton).performClick();
		assertEquals(quiz.getString(R.string.notification_empty_answer), ShadowToast.getTextOfLatestToast());
		answer(quiz, "Lyon");
		assertEquals(quiz.getString(R.string.notification_wrong_answer), ShadowToast.getTextOfLatestToast());
		// Neither the empty nor the wrong answer leads anywhere.
		assertNull(shadowOf(quiz).getNextStartedActivity());
	}

	@Test
	public void quizWithoutALevelReportsItAndCloses() {
		// Built with no level extra. Unlike the win screen, which falls back to level 1, the quiz
		// reports the problem and closes.
		QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
		assertEquals(quiz.getString(R.string.notification_level_issue), ShadowToast.getTextOfLatestToast());
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void hintShowsTheLevelsHintAndTakesOneFromBothBadges() {
		QuizActivity quiz = quiz(7);
		// A first launch starts with 15 hints.
		assertEquals("15", badge(quiz, R.id.hintButton1));
		quiz.findViewById(R.id.hintButton2).performClick();
		// The confirmation shows the current count, put in place of %d in its message.
		assertEquals(quiz.getString(R.string.accept_hint_message).replace("%d", "15"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		accept();
		assertEquals(quiz.getString(R.string.hint2_level_7),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The hint is spent on acceptance, taking the one shared counter from 15 to 14.
		assertEquals("14", prefs().getString("settings_hints", null));
		assertEquals("14", badge(quiz, R.id.hintButton1));
		// Both hint buttons show the same counter, so both badges drop together.
		assertEquals("14", badge(quiz, R.id.hintButton2));
	}

	@Test
	public void withoutHintsTheVideoOfferAddsOne() {
		// With no hints left, the hint button offers a video instead.
		store("settings_hints", 0);
		QuizActivity quiz = quiz(1);
		quiz.findViewById(R.id.hintButton1).performClick();
		assertEquals(quiz.getString(R.string.get_hint_title),
				shadowOf(accept()).getTitle().toString());
		// Accepting the video offer adds one hint, taking the counter from 0 to 1, and the other
		// hint button's badge follows.
		assertEquals("1", prefs().getString("settings_hints", null));
		assertEquals("1", badge(quiz, R.id.hintButton2));
	}

	@Test
	public void jokerWinsTheLevel() {
		QuizActivity quiz = quiz(5);
		// A first launch starts with 5 jokers.
		assertEquals("5", badge(quiz, R.id.joker));
		quiz.findViewById(R.id.joker).performClick();
		accept();
		assertEquals("4", prefs().getString("settings_jokers", null));
		assertEquals("4", badge(quiz, R.id.joker));
		// The joker wins the current level, so the win screen starts with level 5 and the count
		// drops to 4.
		assertEquals(5, shadowOf(quiz).getNextStartedActivity().getIntExtra(Constants.EXTRA_CURRENT_LEVEL, -1));
	}

	@Test
	public void withoutJokersTheLevelIsNotWon() {
		store("settings_jokers", 0);
		QuizActivity quiz = quiz(1);
		quiz.findViewById(R.id.joker).performClick();
		assertEquals(quiz.getString(R.string.get_joker_title), shadowOf(accept()).getTitle().toString());
		// With no jokers, accepting the offer starts nothing and the count stays at 0.
		assertNull(shadowOf(quiz).getNextStartedActivity());
		assertEquals("0", prefs().getString("settings_jokers", null));
	}

	@Test
	public void onlyTheHighestLevelBelowTheLastUnlocksAnother() {
		store("settings_level", 5);
		RightAnswerActivity replay = Robolectric.buildActivity(RightAnswerActivity.class,
				levelIntent(RightAnswerActivity.class, 2)).setup().get();
		// Replaying level 2 while level 5 is reached unlocks nothing and leaves 5 stored.
		assertEquals(View.GONE, replay.findViewById(R.id.newLevelUnlocked).getVisibility());
		assertEquals("5", prefs().getString("settings_level", null));

		store("settings_level", Constants.MAXIMUM_LEVEL);
		RightAnswerActivity last = Robolectric.buildActivity(RightAnswerActivity.class,
				levelIntent(RightAnswerActivity.class, Constants.MAXIMUM_LEVEL)).setup().get();
		assertEquals(View.GONE, last.findViewById(R.id.newLevelUnlocked).getVisibility());
		// Winning the last level only notifies and leaves the stored level at 50.
		assertEquals(last.getString(R.string.notification_last_level_reached), ShadowToast.getTextOfLatestToast());
		assertEquals("50", prefs().getString("settings_level", null));
	}

	@Test
	public void quizMenuRatingOpensTheStore() {
		QuizActivity quiz = quiz(1);
		// The popup is only a source of a Menu to pass to onCreateOptionsMenu.
		PopupMenu popup = new PopupMenu(quiz, quiz.findViewById(R.id.checkButton));
		quiz.onCreateOptionsMenu(popup.getMenu());
		popup.getMenu().performIdentifierAction(R.id.action_settings, 0);
		((RatingBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogRatingBar)).setRating(5);
		// Choosing five stars in the menu's rating dialog opens the store page.
		assertEquals(Constants.PLAY_STORE_URL, shadowOf(quiz).getNextStartedActivity().getDataString());
	}
}
