// Stand-in for the ad SDK's ad worker under its public names (com.obraren.sceneadsdk, not served).
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.listener.if_;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class AdWorker extends do_ {
    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, if_ listener) {
        super(activity, request, params, listener);
    }

    public void loadAd() {
        short__2();
    }

    public void show(Activity activity) {
        do__15(activity);
    }
}
