/*
 * Shows a two-row list of languages with flags; tapping a row switches the app locale, stores the
 * choice in the settings and closes the screen. onCreate fills the row labels, onResume loads the
 * settings and attaches the adapter, and setLanguage depends on settingsManager having been set in
 * onResume.
 */
package com.landelix.cityfinder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landelix.cityfinder.R;
import com.landelix.cityfinder.other.Constants;
import com.landelix.cityfinder.other.References;
import com.landelix.cityfinder.settings.SettingsManager;

import java.util.Locale;

public class LangageSelectionActivity extends Activity {
	
	private ListView langagesList ;
	private String[] langagesArray ;
	private String[] langagesString ;
	private SettingsManager settingsManager ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.langage_selection);
		langagesArray = getResources().getStringArray(R.array.entries_language) ;
		// Only the first two entries of the resource array become rows, so getCount is 2 whatever
		// the array holds.
		langagesString = new String[]{langagesArray[0],langagesArray[1]};
	}
	@Override
	public void onResume() {
		super.onResume();
		settingsManager = SettingsManager.getInstance(this);
		settingsManager.setSettings(this);
		langagesList = (ListView) findViewById(R.id.langages_list);
		LangageMenuAdapter adapter = new LangageMenuAdapter(this);
		langagesList.setAdapter(adapter);
		langagesList.setVerticalScrollBarEnabled(true);
	}
	
	/*
	 * Our custom list view adapter
	 */
	public class LangageMenuAdapter extends BaseAdapter
	{
		public LangageMenuAdapter(Context context)
		{
		}

		public int getCount()
		{
			return langagesString.length;
		}

		public Object getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View MyView = convertView ;
			if (MyView == null) {
				MyView = getLayoutInflater().inflate(R.layout.langage_selection_item, null);
			}
			// A recycled row is filled again for this position.
			TextView tv = (TextView)MyView.findViewById(R.id.langage_item_text);
			tv.setText(langagesString[position]);
			ImageView iv = (ImageView)MyView.findViewById(R.id.langage_item_image);
			// The flag id is picked by the same position as the label, so References.mFlagsIds
			// needs at least as many entries as langagesString.
			iv.setImageResource(References.mFlagsIds[position]);
			MyView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Position 0 maps to LOCALE_EN and 1 to LOCALE_FR; any other position matches
					// no case and a tap does nothing.
					switch(position){
						case 0 : setLanguage(Constants.LOCALE_EN);break ;
						case 1 : setLanguage(Constants.LOCALE_FR);break ;
					}
				}
			});
			return MyView;
		}
	}

	private void setLanguage(String lang) {
		Locale locale = new Locale(lang); 
		Configuration config = new Configuration();
		// The new locale becomes the JVM default and is pushed into the base context's resources,
		// so strings loaded after this call use it.
		Locale.setDefault(locale);
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		settingsManager.setLangage(lang);
		// The choice is saved before finishing, so the screen shown next can read it from the
		// settings.
		finish() ;
	}
}
