// Stand-in for the ad SDK's banner listener adapter (com.obraren.sceneadsdk, not served).
package com.obraren.sceneadsdk.adcore.ad.listener;

public abstract class BannerAdListenerAdapter extends if_ {
}
