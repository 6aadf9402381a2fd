/*
 * Shows a titled web page for a content type passed in the intent, with JavaScript, DOM storage
 * and zoom enabled. On every resume, depending on the application's debugMode flag, the page is
 * either rebuilt from the stored login info and token and loaded again, or the WebView is simply
 * resumed. A custom WebChromeClient moves HTML5 full-screen video into mFrameLayout, hides the
 * title bar and forces landscape, then reverses all of this when full screen ends, while
 * onConfigurationChanged switches the window's full-screen flags to match. Links to PDF files go
 * to PdfActivity once storage permissions are granted, but only when the application token equals
 * "1".
 */
package com.obnonia.tougu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.tougu.R;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.base.BaseActivity;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class WebviewActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;


    /**
     * Holds the full-screen view passed to onShowCustomView; it is null whenever no video is full
     * screen, which is what both callbacks test.
     */
    private View customView;
    /**
     * Kept so that onHideCustomView can tell the WebView the full-screen view has been removed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebChromeClient webChromeClient;
    /**
     * Content type from the intent extra "type", 0 if absent; it picks the title and is sent as
     * urltype in the live page URL.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_live;
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(getTitleForType(type));

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//允许js交互
        settings.setDomStorageEnabled(true);//l5h5缓存
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the PDF itself; every other URL
                // falls back to the default handling.
                if (TGMobileApp.getInstance().getToken().equals("1") && url.endsWith(".pdf")) {
                    openPdf(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        webChromeClient = new WebChromeClient() {

            /**
             * 退出全屏
             */
            @Override
            public void onHideCustomView() {
                mWebView.setVisibility(View.VISIBLE);
                // The WebView is made visible and re-added only if it was detached, and both
                // happen before the early return, so it shows even when no custom view is held.
                if (mWebView.getParent() == null)
                    mFrameLayout.addView(mWebView);

                if (customView == null) {
                    return;
                }
                //恢复之前显示的按钮
                setTitleHidden(false);
                customView.setVisibility(View.GONE);
                mFrameLayout.removeView(customView);
                // The callback is told before customView is cleared; clearing the field lets the
                // next onShowCustomView accept a new view.
                customViewCallback.onCustomViewHidden();
                customView = null;
                //强制变回竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            /**
             * 视频全屏播放
             *
             * @param view
             * @param callback
             */
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // If a full-screen view is already shown, the new one is refused by reporting it
                // hidden at once.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                FrameLayout parent = (FrameLayout) view.getParent();
                if (parent != null) {
                    // The view is detached from its current parent first, because Android will not
                    // add a view that still has a parent to mFrameLayout.
                    parent.removeAllViews();
                }
                customView = view;
                mWebView.setVisibility(View.GONE);
                mFrameLayout.addView(customView);
                customViewCallback = callback;

                //设置强制为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setTitleHidden(true);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        // 设置由画面内容决定的自适应缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
    }

    private void openPdf(String url) {
        // Storage permissions are asked for first; if they are refused nothing opens, and the
        // WebView does not load the PDF either, since shouldOverrideUrlLoading has already
        // returned true.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        new RxJavaUtils<Boolean>().execute(
                                new RxScheduler<Boolean>() {
                                    @Override
                                    public Boolean doInBackground() {
                                        return true;
                                    }

                                    @Override
                                    public void onResult(Boolean aBoolean) {
                                        // PdfActivity receives the PDF link in the "url" extra.
                                        Intent intent = new Intent(WebviewActivity.this.context, PdfActivity.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                });
                    }
                });

    }

    /**
     * Runs on every onResume. When logged in (debugMode), analytics is switched off and the live page is
     * reloaded. Otherwise the WebView is only resumed.
     */
    private void loadLivePage() {
        // This branch calls loadUrl on every resume, so coming back to the screen loads the page
        // again rather than resuming it.
        if (TGMobileApp.getInstance().debugMode) {
            TGMobileApp.getInstance().analyticsEnabled = false;
            LoginInfo loginInfo = TGMobileApp.getInstance().loginInfo;
            if (loginInfo == null) {
                Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // This token is read from shared preferences under the key "token", not from
            // TGMobileApp.getToken(), which the PDF check uses.
            String token = QLSpUtils.getInstance().getString("token");
            // For example, type 1001 gives the live URL followed by
            // ?token=<token>&roomaction=<roomaction>&urltype=1001, with each value appended as it
            // is.
            String url = loginInfo.getLiveurl() + "?token=" + token + "&roomaction=" + loginInfo.getRoomaction() + "&urltype=" + type;

            mWebView.loadUrl(url);
        } else {

            mWebView.onResume();
        }
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//当前为横屏， 在此处添加额外的处理代码
            // Landscape, as forced during full-screen video, sets FLAG_FULLSCREEN and portrait
            // restores FLAG_FORCE_NOT_FULLSCREEN, each branch clearing the opposite flag first.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//当前为竖屏， 在此处添加额外的处理代码
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before the base class finishes destroying
        // the activity.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
        // Re-enables the analytics that loadLivePage may have turned off.
        TGMobileApp.getInstance().analyticsEnabled = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLivePage();
    }

    private void setTitleHidden(boolean hidden) {
        rlTitle.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }


    /**
     * Any type other than 1001 to 1004, including the default 0, returns a null title.
     */
    private String getTitleForType(int type) {
        String title = null;
        switch (type) {
            case 1001:
                title = "直播室";
                break;
            case 1002:
                title = "视频课程";
                break;
            case 1003:
                title = "投顾";
                break;
            case 1004:
                title = "股民学堂";
                break;
        }
        return title;
    }
}
