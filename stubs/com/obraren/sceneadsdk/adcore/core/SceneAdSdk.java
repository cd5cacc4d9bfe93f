// Stand-in for the ad SDK's entry point (com.obraren.sceneadsdk, not served): it keeps the
// application and the parameters it was started with and answers from them.
package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;

import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.UUID;

public final class SceneAdSdk {
    private static Application application;
    private static SceneAdParams params;
    private static boolean initialized;
    private static final LockScreen LOCK_SCREEN = new LockScreen();
    private static final MdidInfo MDID_INFO = new MdidInfo();

    private SceneAdSdk() {
    }

    public static void preInit(Application app, SceneAdParams sceneAdParams) {
        application = app;
        params = sceneAdParams;
        // The SDK's own device uuid (source 1), handed to the app.
        if (params != null && params.getUuidCallback() != null) {
            String androidId = String.valueOf(Machine.getAndroidId(app));
            params.getUuidCallback().onUuid(1, UUID.nameUUIDFromBytes(androidId.getBytes()).toString());
        }
    }

    public static void init(Application app, SceneAdParams sceneAdParams) {
        preInit(app, sceneAdParams);
        initialized = true;
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static boolean isInitialized() {
        return initialized;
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

    public static LockScreen lockScreen() {
        return LOCK_SCREEN;
    }

    public static MdidInfo getMdidInfo() {
        return MDID_INFO;
    }

    /** The SDK's lock-screen page switch. */
    public static final class LockScreen {
        private boolean enable = true;

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    /** Device ids from the phone maker's id service; none on this host unless a caller sets them. */
    public static final class MdidInfo {
        public String oaid;
        public String cdid;

        public String getOaid() {
            return oaid;
        }

        public String getCdid() {
            return cdid;
        }
    }
}
