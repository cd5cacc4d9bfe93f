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

    /** Preloads ads: the stand-in has none to fetch and logs the request. */
    public static void preLoadAd() {
        com.obraren.sceneadsdk.base.utils.log.LogUtils.logi(null, "preLoadAd");
    }

    /** The SDK's debug page, shown as a plain dialog. */
    public static void openDebugPage(android.content.Context context) {
        showPage(context, "Ad SDK debug page");
    }

    /** The SDK's account logout page, shown as a plain dialog. */
    public static void openLogoutPage(android.app.Activity activity) {
        showPage(activity, "Account logout page");
    }

    private static void showPage(android.content.Context context, String title) {
        new android.app.AlertDialog.Builder(context).setTitle(title).setPositiveButton(android.R.string.ok, null).show();
    }
}
