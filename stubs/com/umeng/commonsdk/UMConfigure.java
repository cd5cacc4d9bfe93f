// Stand-in for UMeng's start-up (com.umeng, not served): keeps the key and channel it was started with.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Only stores its arguments; init ignores the device type and push secret and contacts no UMeng
 * server.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;
    public static String channel;
    public static boolean preInitDone;
    public static boolean initDone;
    public static boolean logEnabled;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String umengChannel) {
        appKey = key;
        channel = umengChannel;
        preInitDone = true;
    }

    public static void init(Context context, String key, String umengChannel, int deviceType, String pushSecret) {
        preInit(context, key, umengChannel);
        initDone = true;
    }
}
