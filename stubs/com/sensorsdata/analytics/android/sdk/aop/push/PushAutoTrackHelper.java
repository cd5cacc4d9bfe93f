// Stand-in for SensorsData's push auto-track hooks (not served): logs and keeps what it tracked.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class PushAutoTrackHelper {
    public static final List<Object> tracked = new ArrayList<>();

    private PushAutoTrackHelper() {
    }

    public static synchronized void onGeTuiReceiveMessageData(Object message) {
        Log.d("SensorsData", "push received " + message);
        tracked.add(message);
    }

    public static synchronized void onGeTuiNotificationClicked(Object message) {
        Log.d("SensorsData", "push clicked " + message);
        tracked.add(message);
    }
}
