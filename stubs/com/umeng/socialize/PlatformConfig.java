// Stand-in for UMeng's share settings (com.umeng, not served): keeps the WeChat app id, secret and
// file provider authority.
package com.umeng.socialize;

public final class PlatformConfig {
    public static String weixinAppId;
    public static String weixinSecret;
    public static String wxFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
