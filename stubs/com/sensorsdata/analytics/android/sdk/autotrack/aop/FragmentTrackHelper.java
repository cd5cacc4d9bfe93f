// Stand-in for SensorsData's fragment auto-track hooks (not served): logs each page event.
package com.sensorsdata.analytics.android.sdk.autotrack.aop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Only logs each fragment event; unlike SensorsData, it records and sends no page-view event.
 */
public final class FragmentTrackHelper {
    private static final String TAG = "SensorsData";

    private FragmentTrackHelper() {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        Log.d(TAG, fragment + " hidden " + hidden);
    }

    public static void trackFragmentPause(Object fragment) {
        Log.d(TAG, fragment + " paused");
    }

    public static void trackFragmentResume(Object fragment) {
        Log.d(TAG, fragment + " resumed");
    }

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        Log.d(TAG, fragment + " view created");
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean visible) {
        Log.d(TAG, fragment + " visible " + visible);
    }
}
