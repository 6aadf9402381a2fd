/*
 * Opens a web page in a full-screen WebView, taking the URL from the "fxcp_url" intent extra and
 * setting a fixed title when the "tradeType" extra is 161. The view runs JavaScript, cancels loads
 * on certificate errors, keeps followed links inside itself and allows zoom. The back button
 * finishes the activity.
 */
package com.obnonia.hstrade.trade.activity;

import android.net.http.SslError;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.utils.L;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

public class WebviewFullScreenActivity extends TradeBaseActivity{

    private static final String TAG = WebviewFullScreenActivity.class.getSimpleName();
    @BindView(R2.id.webview)
    WebView mWebView;

    @BindView(R2.id.tv_title)
    TextView mTvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.ql_activity_webview;
    }

    @Override
    protected void initData() {
        // Keeps the keyboard closed on entry and resizes the window when it opens, so page inputs
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Defaults to 0 when the extra is absent; any value other than 161 keeps the layout's own
        // title.
        int intExtra = getIntent().getIntExtra("tradeType", 0);
        if (intExtra == 161) {
            mTvTitle.setText("风险测评");
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);  //支持js
        // Stops the WebView from offering to store form passwords.
        settings.setSavePassword(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();   //证书错误时不继续加载
            }

            // Loads each link in this same view and returns true so that no outside browser is
            // started.
            @Override
            //点击网页中的链接依然在WebView中显示,否则它会打开系统浏览器来显示新的网页
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // A wide viewport with overview mode fits the page width to the screen on first load.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //缩放操作
        settings.setBuiltInZoomControls(true);  //支持缩放，是否嵌入缩放机制
        settings.setSupportZoom(true);  //支持手动进行缩放
        String webviewUrl = getIntent().getStringExtra("fxcp_url");
        L.info(TAG, "lodaWebviewUrl：" + webviewUrl);
        // With a null or empty URL nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(webviewUrl)) {
            mWebView.loadUrl(webviewUrl);
        }

    }

    /**
     * Back button handler, wired up by the binding class.
     */
    @OnClick(R2.id.iv_back)
    public void onClick() { finish(); }
}
