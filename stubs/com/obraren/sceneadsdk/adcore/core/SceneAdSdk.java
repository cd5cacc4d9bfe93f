// Stand-in for the ad SDK's entry point (com.obraren.sceneadsdk, not served): it keeps the
// application and the parameters it was started with and answers from them.
package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;

public final class SceneAdSdk {
    private static Application application;
    private static SceneAdParams params;

    private SceneAdSdk() {
    }

    public static void preInit(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
    }

    public static void init(Application app, SceneAdParams sceneAdParams) {
        preInit(app, sceneAdParams);
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }
}
