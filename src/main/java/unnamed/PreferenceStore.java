/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, with typed getters
 * and setters. Each write opens its own editor and applies just that one change.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one of the app's SharedPreferences files.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0 here, 0 in getInt, null in getString and false in getBoolean, so
     * use contains to tell an absent key from a stored default.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value but a process killed right after may lose it.
        prefs.edit().putLong(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
