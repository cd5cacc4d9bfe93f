// Stand-in for the ad SDK's response listener (com.obraren.sceneadsdk, not served).
package com.obraren.sceneadsdk.base.net;

public interface ResponseListener<T> extends RequestCallback<T> {
}
