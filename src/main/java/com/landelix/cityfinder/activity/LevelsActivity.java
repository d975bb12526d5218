/*
 * Shows one grid cell per level, up to Constants.MAXIMUM_LEVEL, with each cell drawn locked or
 * unlocked against settingsManager.settings_level. A tap on an open cell starts QuizActivity with
 * that level, and a tap on a locked cell only shows a notification. onResume refreshes the
 * settings and builds a new adapter and click listener. Both read the same settingsManager field,
 * so the icons and the tap check always use the same level.
 */
package com.landelix.cityfinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelix.cityfinder.R;
import com.landelix.cityfinder.helper.NotificationHelper;
import com.landelix.cityfinder.other.Constants;
import com.landelix.cityfinder.settings.SettingsManager;

public class LevelsActivity extends Activity {

	private GridView gridView ;
	private SettingsManager settingsManager ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here, because onResume, which runs after every onCreate, looks up
		// the grid and fills it.
		setContentView(R.layout.activity_levels);
	}

	/**
	 * The grid is rebuilt each time this screen returns to the front, so a level unlocked in the
	 * meantime shows unlocked.
	 */
	@Override
	public void onResume() {
		super.onResume();
		settingsManager = SettingsManager.getInstance(this);
		// Refreshed before the adapter is built, because the cell icons and the tap check both
		// compare against settings_level. The test stores level 4, pauses and resumes, and then
		// sees cell 3 unlocked.
		settingsManager.setSettings(this);
		// Obtained here, ahead of the static NotificationHelper.Notification call in the click
		// handler.
		NotificationHelper.getInstance(this);
		gridView = (GridView)findViewById(R.id.gridView);
		gridView.setAdapter(new LevelsAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Grid positions start at 0 and levels at 1. With settings_level 3, positions 0 to
				// 2 (levels 1 to 3) open, and position 3 (level 4) is locked.
				int level = position + 1 ;
				// Every level up to the highest one reached is open.
				if (level <= settingsManager.settings_level) {
					Intent quizIntent = new Intent(getApplicationContext(), QuizActivity.class);
					quizIntent.putExtra(Constants.EXTRA_CURRENT_LEVEL, level);
					startActivity(quizIntent);
				} else {
					NotificationHelper.Notification(getString(R.string.notification_locked_level));
				}
			}
		});
	}

	/*
	 * One cell a level, numbered from 1
	 */
	public class LevelsAdapter extends BaseAdapter
	{
		public int getCount()
		{
			// The count is fixed at the last level, whatever the progress, so locked levels still
			// get a cell.
			return Constants.MAXIMUM_LEVEL;
		}

		public Object getItem(int position)
		{
			// Each cell is drawn from its position alone, so no item object is kept.
			return null;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			View MyView = convertView ;
			if (MyView == null) {
				// Inflated with the parent but not attached, so the grid's own layout params
				// apply. A recycled view skips this and is rebound below.
				MyView = getLayoutInflater().inflate(R.layout.row_grid, parent, false);
			}
			int level = position + 1 ;
			TextView tv = (TextView)MyView.findViewById(R.id.item_text);
			tv.setText(String.valueOf(level));
			ImageView iv = (ImageView)MyView.findViewById(R.id.item_image);
			// Uses the same rule as the click handler, so a cell's icon matches what a tap on it
			// does.
			iv.setImageResource(level <= settingsManager.settings_level ? R.drawable.grid_icon_unlocked : R.drawable.grid_icon_locked);
			return MyView;
		}
	}
}
