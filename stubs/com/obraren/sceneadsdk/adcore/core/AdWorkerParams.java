// Stand-in for the ad SDK's ad worker parameters (com.obraren.sceneadsdk, not served): the
// container an ad is shown in.
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

public class AdWorkerParams {
    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
