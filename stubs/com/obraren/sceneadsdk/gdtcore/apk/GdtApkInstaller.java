// Stand-in for the ad SDK's check for downloaded apps not yet installed (com.obraren.sceneadsdk,
// not served): the install dialog is not rebuilt; the check answers at once, NO_APP while no
// downloaded app waits.
package com.obraren.sceneadsdk.gdtcore.apk;

public final class GdtApkInstaller {
    private static String waitingApk;

    private GdtApkInstaller() {
    }

    /** An app the ad SDK downloaded and that waits to be installed (null: none). */
    public static void setWaitingApk(String apkPath) {
        waitingApk = apkPath;
    }

    public static void checkInstall(GdtApkCallback callback) {
        callback.onInstallDialogClose(waitingApk == null ? GdtApkType.Type.NO_APP : GdtApkType.Type.NOT_INSTALLED);
    }
}
