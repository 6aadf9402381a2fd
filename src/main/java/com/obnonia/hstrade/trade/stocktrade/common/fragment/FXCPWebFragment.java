/*
 * Loads the account's risk assessment URL into a web view with JavaScript, DOM storage and an app
 * cache turned on, and shows a progress dialog while the page loads. A page alert or the end of
 * loading dismisses that dialog. The host activity's back icon steps back through the web history
 * before leaving the page.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.gallenor.trade.R;

/**
 * Shows the risk assessment page in a web view.
 */
public class FXCPWebFragment extends TradeBaseFragment {
    @BindView(R.id.webview)
    BridgeWebView webView;

    /**
     * The fragment takes this from the application singleton when it is constructed, and initViews
     * reads the URL from it.
     */
    private QlMobileApp app = QlMobileApp.getInstance();

    public static FXCPWebFragment newInstance(int tradeType) {
        FXCPWebFragment fragment = new FXCPWebFragment();
        Bundle data = new Bundle();
        data.putInt("trade_type", tradeType);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_fxcp_web;
    }

    @Override
    protected void initViews() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                ToastUtils.showToast(context, message);
                dismissProgressDialog();
                result.confirm();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }
        });

        webView.getSettings().setUserAgentString("Mozilla/5.0 Firefox/50.0 qlandroid");
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.getSettings().setDomStorageEnabled(true);// enable dom
        // 1024 * 1024 * 8 = 8,388,608 bytes, kept under the app's cache directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8); // set cache
        String appCachePath = context.getCacheDir().getAbsolutePath(); // set cache dir
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);// allow file access
        webView.getSettings().setAppCacheEnabled(true);// open cache
        webView.getSettings().setSavePassword(false);

        // This line requires stockAccountInfo and basicInfo to be set. A null or empty URL shows a
        // failure toast and opens no progress dialog, so there is nothing left to dismiss.
        String url = app.stockAccountInfo.basicInfo.suitableUrl;
        if (!TextUtils.isEmpty(url)) {
            showProgressDialog(context, "风险测评加载中...");
            webView.loadUrl(url);
        } else {
            ToastUtils.showToast(context, "风险测评加载失败!");
        }

        // The back icon lives in the hosting activity's layout, so this fragment needs an activity
        // containing iv_back. The listener replaces any click listener already set on it.
        ImageView ivBack = getActivity().findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    getActivity().onBackPressed();
                }
            }
        });

    }
}
