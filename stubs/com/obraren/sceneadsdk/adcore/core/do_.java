// Stand-in for the ad SDK's ad worker (com.obraren.sceneadsdk, not served; its obfuscated names
// as the app calls them): it answers a load on the main looper, after the delay a caller set, with
// a plain placeholder ad for its position, or fails when a caller has told it to; the caller also
// plays the user and the ad (click, close, end of the video).
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.listener.if_;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class do_ {
    private static String failure;
    private static int ecpm;
    private static long loadDelayMillis;
    private static do_ latest;

    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private if_ listener;
    private TextView adView;
    private ShownAd shownAd;

    public do_(Activity activity, SceneAdRequest request, AdWorkerParams params, if_ listener) {
        this.request = request;
        this.params = params;
        this.listener = listener;
        latest = this;
    }

    /** Makes the next loads fail with this message (null serves ads again). */
    public static void setFailure(String message) {
        failure = message;
    }

    /** The eCPM of the ads served from now on. */
    public static void setEcpm(int value) {
        ecpm = value;
    }

    /** How long the next loads take to answer (ms). */
    public static void setLoadDelay(long millis) {
        loadDelayMillis = millis;
    }

    /** The worker created last. */
    public static do_ latest() {
        return latest;
    }

    /** Loads the ad. */
    public void short__2() {
        String message = failure;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener == null) {
                return;
            }
            if (message != null) {
                listener.onAdFailed(message);
            } else {
                listener.onAdLoaded();
            }
        }, loadDelayMillis);
    }

    /** Shows the loaded ad in the params' container. */
    public void do__15(Activity activity) {
        if (listener == null) {
            return;
        }
        adView = new TextView(activity);
        adView.setText("AD " + request.getAdPositionId());
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.rgb(255, 193, 7));
        adView.setOnClickListener(v -> click());
        if (params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(adView);
        }
        shownAd = new ShownAd(ecpm);
        listener.onAdShowed();
    }

    /** Releases the worker: its ad leaves the container and no callback follows. */
    public void switch__2() {
        removeAdView();
        listener = null;
    }

    /** The shown ad's info, or null before it is shown. */
    public ShownAd finally__2() {
        return shownAd;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    /** The user clicks the ad. */
    public void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    /** The user closes the ad. */
    public void close() {
        removeAdView();
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /** The ad's video plays to its end. */
    public void finishVideo() {
        if (listener != null) {
            listener.onVideoFinish();
        }
    }

    private void removeAdView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /** A shown ad's info. */
    public static class ShownAd {
        private final int ecpm;

        ShownAd(int ecpm) {
            this.ecpm = ecpm;
        }

        /** The eCPM. */
        public int int__3() {
            return ecpm;
        }
    }
}
