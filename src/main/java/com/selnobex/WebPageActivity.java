/*
 * Shows a web page in a WebView and turns the page's JavaScript answer into a consent flag
 * reported to AdSource. onCreate binds the view, reads the URL from the launching intent and then
 * configures the WebView and loads it. With no URL it shows a language-dependent toast and
 * finishes. After each finished load another decoded URL is loaded into the view. The page calls
 * the exposed bridge, whose showDescription sets agreed and notifies AdSource; pausing without
 * agreement reports false again.
 */
package com.selnobex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jh.qqttl.mi.R;

import app.ads.bridge.AdSource;
import app.ads.view.slot.Logger2;
import app.core.core.text.text.NativeAdManager;
import app.core.core.text.text.StringDecoder;

public class WebPageActivity extends AppCompatActivity {

    /**
     * Set only by the bridge and read by onPause to decide whether a refusal must be reported.
     */
    public boolean agreed = false;
    public String title = NativeAdManager.decode(new byte[]{}, 174);
    public String url;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enz);
        bindViews();
        // Must be read before setupWebView, which loads this URL or finishes the activity when it
        // is null.
        this.url = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 166));
        setupWebView();
        // Starts unagreed, so pausing before the page answers reports false.
        this.agreed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a missing agreement is reported here; a true already sent by the bridge is not
        // repeated.
        if (!this.agreed) {
            AdSource.getInstance().notifyChanged(false);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setupWebView() {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before loadUrl so the page can reach it during its first load.
        this.webView.addJavascriptInterface(new JsBridge(), NativeAdManager.decode(new byte[]{}, 175));
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.requestFocus();
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        // Without a URL the toast text depends on whether the device language matches the decoded
        // code. finish() does not stop this method, so the client below is still set.
        if (this.url != null) {
            this.webView.loadUrl(this.url);
        } else {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(NativeAdManager.decode(new byte[]{}, 149))) {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 219), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, NativeAdManager.decode(new byte[]{}, 55), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Runs after every completed page, so the decoded URL is loaded into the same view
                // each time a load finishes.
                webView.loadUrl(NativeAdManager.decode(new byte[]{}, 50));
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Keeps every navigation inside this WebView; returning true marks the request as
                // handled here rather than by another app.
                webView.loadUrl(str);
                return true;
            }
        });
    }

    public final void bindViews() {
        this.webView = findViewById(R.id.r35);
    }

    // Bridge exposed to the page's JavaScript; reports the page's answer back to the app.
    public final class JsBridge {

        @JavascriptInterface
        public void showDescription(String str) {
            Logger2.log(WebPageActivity.this.title, NativeAdManager.decode(new byte[]{}, 63) + WebPageActivity.this.url + StringDecoder.decode(new byte[]{}, 13) + str);
            // Any answer other than the expected string, even one differing only in case, counts
            // as refusal and is reported as false.
            if (str.equals(NativeAdManager.decode(new byte[]{}, 184))) {
                WebPageActivity.this.agreed = true;
                AdSource.getInstance().notifyChanged(true);
                return;
            }
            WebPageActivity.this.agreed = false;
            AdSource.getInstance().notifyChanged(false);
        }
    }
}
