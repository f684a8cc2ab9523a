// Stands in for the engine's preferences: Android SharedPreferences of the activity, committed on
// each put, so settings survive a restart.
package com.braririx.yabs;

import android.content.SharedPreferences;

public class Preferences {
    private final SharedPreferences preferences;

    public Preferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The string stored under the key, "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // Commits at once, while libGDX's Preferences hold puts until flush is called.
        preferences.edit().putBoolean(key, value).commit();
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }
}
