// Stand-in for the ad SDK's keep-alive notification listener (com.obraren.sceneadsdk, not served).
package com.obraren.sceneadsdk.keeplive.int_;

public interface do_ {
    /** The keep-alive notification was shown. */
    void if__3(String title, String content);

    void do__3(String title, String content);

    void do__4(String jumpUrl);
}
