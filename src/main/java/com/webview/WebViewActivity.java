/*
 * Creates and shows a WebView, reads the model from the intent and loads its target path, falling
 * back to the cache file when the path is null or empty.
 */
package com.webview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.lib.feature.web.CommonModel;
import app.support.text.codec.impl.StringDecoder;

/** Shows the page that WebViewManager hands in (a CommonModel extra): the address, else the cache address. */
public class WebViewActivity extends Activity {

    public WebView webView;
    public CommonModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // A plain WebViewClient keeps clicked links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        model = (CommonModel) getIntent().getSerializableExtra(StringDecoder.decode(new byte[]{}, 0x30));
        // The view is built before this check, so onDestroy after an early finish still has a
        // WebView to destroy.
        if (model == null) {
            finish();
            return;
        }
        webView.loadUrl(TextUtils.isEmpty(model.targetPath) ? model.cacheFile : model.targetPath);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
