/*
 * Writes info, warning and error messages to the Android log under the given tag, but only while
 * SceneAdSdk.isDebug() is true; otherwise each call does nothing.
 */
package unnamed;

import android.util.Log;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class AntiLogger {
    public static void logInfo(String tag, String message) {
        if (SceneAdSdk.isDebug()) {
            Log.i(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (SceneAdSdk.isDebug()) {
            Log.w(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (SceneAdSdk.isDebug()) {
            Log.e(tag, message);
        }
    }
}
