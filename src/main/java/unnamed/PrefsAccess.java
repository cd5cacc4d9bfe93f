/*
 * Reads and writes string values in private SharedPreferences files selected by name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsAccess {
    /**
     * The default value comes back when the key is missing.
     */
    public static String readPref(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void writePrefs(Context context, String name, Map<String, String> entries) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            for (String k : entries.keySet()) {
                editor.putString(k, entries.get(k));
            }
            // commit() saves all entries in one synchronous write; its success flag is not passed
            // back to the caller.
            editor.commit();
        }
    }
}
