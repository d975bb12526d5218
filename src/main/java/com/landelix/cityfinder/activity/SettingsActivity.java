/*
 * Settings screen whose only control, the language button, opens LangageSelectionActivity, where
 * the choice is stored and then picked up by the main menu when it resumes.
 */
package com.landelix.cityfinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.landelix.cityfinder.R;

public class SettingsActivity extends Activity {

	private Button langageSetting ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		langageSetting = (Button)findViewById(R.id.langageSetting);
		langageSetting.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	startActivity(new Intent(getApplicationContext(), LangageSelectionActivity.class));
		    }
		});
	}
}
