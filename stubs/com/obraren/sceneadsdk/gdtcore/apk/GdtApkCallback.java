// Stand-in for the ad SDK's install-check callback (com.obraren.sceneadsdk, not served).
package com.obraren.sceneadsdk.gdtcore.apk;

public interface GdtApkCallback {
    void onInstallDialogClose(GdtApkType.Type type);

    void onInstallDialogCancel(GdtApkType.Type type);
}
