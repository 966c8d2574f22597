/*
 * Lazily creates one wrapper around a private SharedPreferences file named after the package, and
 * reads and writes string values in it.
 */
package com.ixterel.chinamusic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, so that values such as a promoted URL last across restarts.
 */
public class PreferenceManager {
    private static PreferenceManager instance;
    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceManager getInstance() {
        if (instance == null) {
            // Built on the first call from App.getAppContext(), so that context must exist before
            // any caller asks for the instance.
            instance = new PreferenceManager(App.getAppContext());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, while the new value is readable through
        // getString at once.
        preferences.edit().putString(key, value).apply();
    }
}
