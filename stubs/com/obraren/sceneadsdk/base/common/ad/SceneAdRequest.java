// Stand-in for the ad SDK's ad request (com.obraren.sceneadsdk, not served): the ad position.
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdRequest {
    private final String adPositionId;

    public SceneAdRequest(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }
}
