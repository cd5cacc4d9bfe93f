// Stand-in for the ad SDK's server settings (com.obraren.sceneadsdk, not served). The account
// server's base URL is the system property "sceneadsdk.baseUrl" (it must end in a slash).
package com.obraren.sceneadsdk.base.net;

public final class NetUrlConfig {
    private NetUrlConfig() {
    }

    public static String getBaseUrl() {
        return System.getProperty("sceneadsdk.baseUrl", "http://127.0.0.1:8080/");
    }
}
