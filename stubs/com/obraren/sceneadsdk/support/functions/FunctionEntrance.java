// Stand-in for the ad SDK's page entrance (com.obraren.sceneadsdk, not served): opens its policy
// and agreement pages, served by the SDK's server (NetUrlConfig), in its web page activity.
package com.obraren.sceneadsdk.support.functions;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.base.net.NetUrlConfig;

public final class FunctionEntrance {
    private FunctionEntrance() {
    }

    public static void launchPolicyPage(Context context) {
        launch(context, "policy");
    }

    public static void launchAgreementPage(Context context) {
        launch(context, "agreement");
    }

    private static void launch(Context context, String page) {
        context.startActivity(new Intent(context, CommonWebViewActivity.class)
                .putExtra("htmlUrl", NetUrlConfig.getBaseUrl() + page));
    }
}
