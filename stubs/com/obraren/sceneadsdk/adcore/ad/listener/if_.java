// Stand-in for the ad SDK's ad listener (com.obraren.sceneadsdk, not served; its obfuscated name
// as the app calls it): every callback does nothing unless overridden.
package com.obraren.sceneadsdk.adcore.ad.listener;

public abstract class if_ {
    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdClicked() {
    }

    public void onAdShowed() {
    }

    public void onAdClosed() {
    }

    public void onVideoFinish() {
    }
}
