/*
 * Encrypts a value with CryptoUtils.getKey() and writes it under one key of a named
 * SharedPreferences file. An empty name or key or a null context writes nothing, and any failure
 * is swallowed.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EncryptedPrefsWriter {
    /**
     * The lock is the EncryptedPrefsWriter class, separate from the one EncryptedPrefs uses.
     */
    public static synchronized void saveEncryptedValue(Context context, String name, String key, String value) {
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(key) && context != null) {
            try {
                String encrypted = CryptoUtils.encrypt(CryptoUtils.getKey(), value);
                Map<String, String> storage = new HashMap<>();
                storage.put(key, encrypted);
                PrefsAccess.writePrefs(context, name, storage);
            } catch (Throwable e) {

            }
        }
    }
}
