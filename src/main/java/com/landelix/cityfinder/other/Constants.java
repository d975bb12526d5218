/*
 * Holds app-wide constant strings and numbers: ad and store identifiers, share links, the two
 * locale codes, the level count and two request codes. MAXIMUM_LEVEL equals the 50 entries in each
 * per-level array of References.
 */
package com.landelix.cityfinder.other;

/**
 * Various constants used throughout the app
 */
public abstract class Constants {
    public static final String ADCOLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    public static final String ADCOLONY_ZONE_ID_HINTS = "YOUR_ADCOLONY_ZONE_ID";

    public static final String ID_ADMOB = "YOUR_ADMOB_BANNER_ID";
    public static final String ID_ADMOB_INTERSTICIAL = "YOUR_ADMOB_INTERSTITIAL_ID";

    public static final String PLAY_STORE_URL = "market://details?id=com.landelix.cityfinder";

    public static final String MARKET_ALL_LANDELIX_APPS =
            "market://search?q=exampledev&c=apps";
    public static final String WEB_MARKET_ALL_LANDELIX_APPS =
            "https://play.google.com/store/search?q=exampledev&c=apps";

    public static final String BITLY_URL = "http://link.example/cityfinder";

    public static final String CALLBACK_TWITTER = "https://play.google.com/store/apps/developer?id=ExampleDev";

    /**
     * Single-character string, not a char, so it can be passed straight to String methods that
     * take a string.
     */
    public static final String ANSWERS_SEPARATOR = "#";

    /**
     * SettingsManager stores one of these two codes: setLangage picks fr for input naming France,
     * French or fr, and en otherwise, which is also the stored default.
     */
    public static final String LOCALE_EN = "en";
    public static final String LOCALE_FR = "fr";

    // Total number of levels in the game
    public static final int MAXIMUM_LEVEL = 50;

    public static final String EXTRA_CURRENT_LEVEL = "EXTRA_CURRENT_LEVEL";

    /**
     * The two request codes differ, so a result that comes back can be matched to the request that
     * started it.
     */
    public static final int REQUEST_LEADERBOARD = 8234;
    public static final int REQUEST_ACHIEVEMENTS = 2142;
}
