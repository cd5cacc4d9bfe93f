// Stand-in for the ad SDK's logger (com.obraren.sceneadsdk, not served): writes to logcat.
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

public final class LogUtils {
    private static final String DEFAULT_TAG = "SceneAdSdk";

    private LogUtils() {
    }

    public static void logi(String tag, String message) {
        Log.i(tag != null ? tag : DEFAULT_TAG, String.valueOf(message));
    }

    public static void logw(String tag, String message) {
        Log.w(tag != null ? tag : DEFAULT_TAG, String.valueOf(message));
    }
}
