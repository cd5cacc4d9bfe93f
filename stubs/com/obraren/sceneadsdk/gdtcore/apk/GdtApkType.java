// Stand-in for the ad SDK's downloaded-app states (com.obraren.sceneadsdk, not served).
package com.obraren.sceneadsdk.gdtcore.apk;

public final class GdtApkType {
    private GdtApkType() {
    }

    public enum Type {
        /** No downloaded app waits to be installed. */
        NO_APP,
        /** A downloaded app waits to be installed. */
        NOT_INSTALLED
    }
}
