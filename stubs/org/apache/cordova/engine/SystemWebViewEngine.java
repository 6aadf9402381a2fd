// Stand-in for the pre-AndroidX Apache Cordova Android API (the served 10.x needs AndroidX):
// only the members this app and its plugin call.
package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.apache.cordova.CordovaWebViewImpl;

/** Drives a {@link SystemWebView}: settings, page loads, the page-to-plugin bridge, pausing. */
public class SystemWebViewEngine {

    private final SystemWebView webView;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    public SystemWebView getView() {
        return webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void init(final CordovaWebViewImpl parent) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void exec(String service, String action, String callbackId, String argsJson) {
                parent.exec(service, action, callbackId, argsJson);
            }
        }, "_cordovaNative");
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Runs JavaScript in the page, on the view's thread. */
    public void evaluateJavascript(final String js) {
        webView.post(() -> webView.evaluateJavascript(js, null));
    }

    /** Pauses or resumes the page; JavaScript timers stop on pause unless keepRunning. */
    public void setPaused(boolean paused, boolean keepRunning) {
        if (paused) {
            webView.onPause();
            if (!keepRunning) {
                webView.pauseTimers();
            }
        } else {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void destroy() {
        webView.destroy();
    }
}
