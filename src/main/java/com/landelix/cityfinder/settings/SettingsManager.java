/*
 * Keeps the player's persistent state (language, hints, level, jokers, settings_modulo_count,
 * first-launch and social flags, and a share string) in the default SharedPreferences, through one
 * process-wide instance from getInstance. setSettings must run before any setter, since it creates
 * the preferences and editor the setters use, and it copies every stored value into the public
 * fields. The setters write and commit at once but leave those fields alone, so a field shows the
 * stored value only as of the last setSettings call. Numbers are stored as strings and parsed back
 * with Integer.parseInt.
 */
package com.landelix.cityfinder.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.landelix.cityfinder.other.Constants;

public class SettingsManager {

    private static SettingsManager settingsManager;

    private Context mContext;

    private SharedPreferences sharedPreferencesManager;

    private SharedPreferences.Editor sharedPreferencesManagerEditor;


    public String settings_langage;
    public String session_data_to_share;

    public int settings_hints;
    public int settings_level;
    public int settings_jokers;
    public int settings_modulo_count;
    public boolean settings_first_launch;
    public boolean settings_is_twitter_connected;
    public boolean settings_is_facebook_connected;
    public boolean settings_first_facebook_share;

    /**
     * Only the first call's context is kept and later ones are ignored; synchronized stops two
     * threads from each creating an instance.
     */
    public static synchronized  SettingsManager getInstance(Context appContext) {
        if (settingsManager == null) {
            settingsManager = new SettingsManager(appContext);
        }
        return settingsManager;
    }

    /**
     * Replaces the context given to getInstance and reloads every field. Missing keys fall back to
     * English, 15 hints, level 1, 5 jokers, a count of 0, first launch true, the other flags false
     * and an empty share string.
     */
    public void setSettings(Context mContext) {
        this.mContext = mContext;

        // SharedPreference settings
        sharedPreferencesManager = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        sharedPreferencesManagerEditor = sharedPreferencesManager.edit();

        settings_langage = sharedPreferencesManager.getString("settings_langage", Constants.LOCALE_EN);
        session_data_to_share = sharedPreferencesManager.getString("session_data_to_share", "");
        // A stored value that isn't a decimal integer makes parseInt throw NumberFormatException;
        // every int setter stores String.valueOf of an int, so values written here stay parseable.
        settings_hints = Integer.parseInt(sharedPreferencesManager.getString("settings_hints", "15"));
        settings_level =  Integer.parseInt(sharedPreferencesManager.getString("settings_level", "1"));
        settings_jokers =  Integer.parseInt(sharedPreferencesManager.getString("settings_jokers", "5"));
        settings_modulo_count =  Integer.parseInt(sharedPreferencesManager.getString("settings_modulo_count", "0"));
        settings_first_launch =  sharedPreferencesManager.getBoolean("settings_first_launch", true);
        settings_is_twitter_connected =  sharedPreferencesManager.getBoolean("settings_is_twitter_connected", false);
        settings_is_facebook_connected =  sharedPreferencesManager.getBoolean("settings_is_facebook_connected", false);
        settings_first_facebook_share =  sharedPreferencesManager.getBoolean("settings_first_facebook_share", false);

    }

    private SettingsManager(Context context) {
        mContext = context;
    }

    public String setLangage(String langage) {
        String lang;

        // Matching ignores case: "French" or "France (Paris)" contain a keyword and give fr, and
        // "FR" equals fr, while "Français" contains neither keyword and, like "english", gives en.
        // A null argument throws NullPointerException.
        if (langage.toLowerCase().contains("france") || langage.toLowerCase().contains("french") || langage.toLowerCase().equalsIgnoreCase("fr")) {
            lang = Constants.LOCALE_FR;
        }
        else
            lang = Constants.LOCALE_EN;

        sharedPreferencesManagerEditor.putString("settings_langage", lang);
        // commit writes to storage before returning, so the next setSettings reads this value
        // back.
        sharedPreferencesManagerEditor.commit();

        return lang;
    }

    public void setFirstLaunch(boolean is_first_launch) {
        sharedPreferencesManagerEditor.putBoolean("settings_first_launch", is_first_launch);
        // Whatever flag is passed, the stored level is reset to 1 in the same commit.
        sharedPreferencesManagerEditor.putString("settings_level", String.valueOf(1));
        sharedPreferencesManagerEditor.commit();
    }

    public void setSessionDataToShare(String data_to_share) {
        sharedPreferencesManagerEditor.putString("session_data_to_share", data_to_share);
        sharedPreferencesManagerEditor.commit();
    }

    public void setHints(int hints) {
        sharedPreferencesManagerEditor.putString("settings_hints", String.valueOf(hints));
        sharedPreferencesManagerEditor.commit();
    }

    /**
     * No range check: any int, including 0 or one above Constants.MAXIMUM_LEVEL, is stored as
     * given.
     */
    public void setLevel(int level) {
        sharedPreferencesManagerEditor.putString("settings_level", String.valueOf(level));
        sharedPreferencesManagerEditor.commit();
    }

    public void setJokers(int jokers) {
        sharedPreferencesManagerEditor.putString("settings_jokers", String.valueOf(jokers));
        sharedPreferencesManagerEditor.commit();
    }

    public void setModuloCount(int modulo_count) {
        sharedPreferencesManagerEditor.putString("settings_modulo_count", String.valueOf(modulo_count));
        sharedPreferencesManagerEditor.commit();
    }

    public void setTwitterStatus(boolean is_connected) {
        sharedPreferencesManagerEditor.putBoolean("settings_is_twitter_connected", is_connected);
        sharedPreferencesManagerEditor.commit();
    }

    public void setFacebookStatus(boolean is_connected) {
        sharedPreferencesManagerEditor.putBoolean("settings_is_facebook_connected", is_connected);
        sharedPreferencesManagerEditor.commit();
    }

    public void setFirstFacebookShare(boolean is_shared) {
        sharedPreferencesManagerEditor.putBoolean("settings_first_facebook_share", is_shared);
        sharedPreferencesManagerEditor.commit();
    }
}
