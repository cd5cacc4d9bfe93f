// Stand-in for the ad SDK's web page activity (com.obraren.sceneadsdk, not served): a WebView that
// loads the URL of the "htmlUrl" extra.
package com.obraren.sceneadsdk.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class CommonWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("htmlUrl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
