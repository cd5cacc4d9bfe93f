// Stand-in for the ad SDK's callback helper (com.obraren.sceneadsdk, not served): hands a result on
// to its callback.
package com.obraren.sceneadsdk.base.net;

public final class CallbackHelper {
    private CallbackHelper() {
    }

    public static <T> void notifySuccess(RequestCallback<T> callback, T response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    public static void notifyFail(RequestCallback<?> callback, String message) {
        if (callback != null) {
            callback.onFail(message);
        }
    }
}
