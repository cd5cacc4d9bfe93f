// Stand-in for UMeng's analytics (com.umeng, not served): logs each event and keeps the events sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends nothing, unlike UMeng: events are only logged and kept, and the crash flag is only stored.
 */
public final class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static final List<Map<String, Object>> eventValues = new ArrayList<>();
    public static boolean catchUncaughtExceptions;

    private MobclickAgent() {
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> values) {
        Log.i("MobclickAgent", eventId + " " + values);
        events.add(eventId);
        eventValues.add(values);
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }
}
