// Stand-in for the ad SDK's request callback (com.obraren.sceneadsdk, not served).
package com.obraren.sceneadsdk.base.net;

public interface RequestCallback<T> {
    void onSuccess(T response);

    void onFail(String message);
}
