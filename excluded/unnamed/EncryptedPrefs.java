/*
 * Stores and reads single string values in named SharedPreferences files, encrypted with the key
 * from CryptoUtils.getKey(). Both methods hold the EncryptedPrefs class lock and swallow every
 * failure.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EncryptedPrefs {
    public static String readEncryptedValue(Context context, String name, String key) {
        String decrypted = null;
        synchronized (EncryptedPrefs.class) {
            // A null context or an empty name or key yields null without touching storage.
            if (context != null &&
                    !StringUtils.isEmpty(name) &&
                    !StringUtils.isEmpty(key)) {
                try {
                    String encrypted = PrefsAccess.readPref(context, name, key, "");
                    // A missing or empty stored value returns null before any decryption.
                    if (StringUtils.isEmpty(encrypted)) {
                        return null;
                    }
                    // A decryption failure is caught below and also leaves the result null.
                    decrypted = CryptoUtils.decrypt(CryptoUtils.getKey(), encrypted);
                } catch (Throwable th) {

                }
            }
            return decrypted;
        }
    }

    public static void writeEncryptedValue(Context context, String name, String key, String value) {
        synchronized (EncryptedPrefs.class) {
            // Nothing is written for an empty name or key or a null context, and no error is
            // reported.
            if (!StringUtils.isEmpty(name) &&
                    !StringUtils.isEmpty(key) &&
                    context != null) {
                try {
                    String encrypted = CryptoUtils.encrypt(CryptoUtils.getKey(), value);
                    Map<String, String> storage = new HashMap<>();
                    // A one-entry map is written, so other keys in the same file stay as they are.
                    storage.put(key, encrypted);
                    PrefsAccess.writePrefs(context, name, storage);
                } catch (Throwable th) {

                }
            }
        }
    }
}
