/*
 * Shows a live page in a WebView and handles the page's HTML5 full-screen video. When the page
 * asks for full screen, it swaps the WebView out for the view the page supplies, forces landscape,
 * and announces the change on EventBus. initViews registers on the bus and sets up the WebView.
 * Every onResume calls loadLivePage, hiding the fragment pauses the page, onDestroyView destroys
 * the WebView, and onDestroy unregisters from the bus. customView and customViewCallback are the
 * shared full-screen state: they are set in onShowCustomView and cleared in onHideCustomView.
 */
package com.obnonia.tougu.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnonia.tougu.R;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.resp.FullScreenEvent;
import com.gallenor.base.utils.QLSpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/tougu/live")
public class LiveFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    /**
     * Non-null exactly while a full-screen view is shown, so the show, hide and back-key paths use
     * it as their guard.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebChromeClient webChromeClient;

    /**
     * The URL is built and loaded only when the app's debugMode flag is set, and analytics are
     * turned off first. Otherwise the existing page is just resumed. Because onResume calls this
     * every time, in that mode each resume reloads the page.
     */
    private void loadLivePage() {

        if (TGMobileApp.getInstance().debugMode) {
            TGMobileApp.getInstance().analyticsEnabled = false;

            LoginInfo loginInfo = TGMobileApp.getInstance().loginInfo;
            String url;

            if (loginInfo == null) {
                Toast.makeText(getContext(), "地址不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // For example, a live URL L, stored token T and room action R give
                // "L?token=T&roomaction=R".
                url = loginInfo.getLiveurl() + "?token=" + QLSpUtils.getInstance().getString("token") + "&roomaction=" + loginInfo.getRoomaction();
                mWebView.loadUrl(url);
            }
        } else {
            mWebView.onResume();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_fragment_live;
    }

    @Override
    protected void initViews() {
        // EventBus throws if an already registered subscriber registers again, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        WebSettings webSettings = mWebView.getSettings();

        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //设置WebView以什么样的方式跳转,在WebView中跳转
        mWebView.setWebViewClient(new WebViewClient());
        webChromeClient = new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                mWebView.setVisibility(View.VISIBLE);
                // If the WebView was detached, it is put back into the frame so the page shows
                // again.
                if (mWebView.getParent() == null) {
                    mFrameLayout.addView(mWebView);
                }
                // With no custom view shown, only the WebView's visibility is restored. No event
                // is posted and the orientation is left as it is.
                if (customView == null) {
                    return;
                }
                postFullScreenEvent(false);

                customView.setVisibility(View.GONE);
                mFrameLayout.removeView(customView);
                // The page is told the custom view is gone before the reference is dropped, and
                // portrait is then forced again.
                customViewCallback.onCustomViewHidden();
                customView = null;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切回竖屏
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // A second full-screen request while one is showing is refused at once through its
                // callback, so the page is not left waiting.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                ViewParent parent = view.getParent();
                // A view can have only one parent, so it is detached before being added to
                // mFrameLayout. The cast assumes that parent is a FrameLayout.
                if (parent != null) {
                    ((FrameLayout) parent).removeAllViews();
                }
                customView = view;
                mWebView.setVisibility(View.GONE);
                mFrameLayout.addView(customView);
                customViewCallback = callback;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏

                postFullScreenEvent(true);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        // TEXT_AUTOSIZING is available from KitKat on, and older versions fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // The page is laid out at its declared viewport width and zoomed out to fit the screen,
        // with pinch zoom allowed.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setSupportZoom(true);//设置此属性，缩放页面
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the window to full screen and portrait switches it back. Other
        // orientations leave the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
            case Configuration.ORIENTATION_PORTRAIT: {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            }
        }
    }

    /**
     * The back key's request to leave full screen, arriving while a custom view is shown, exits
     * through the same path as the page's own exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FullScreenEvent event) {
        // Back-key events with no custom view showing are ignored, so there is nothing to undo.
        if (event.fromBackKey && customView != null) {
            webChromeClient.onHideCustomView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The page pauses while the fragment is hidden and resumes when it is shown again.
        if (hidden) {
            mWebView.onPause();
        } else {
            mWebView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLivePage();
    }

    @Override
    public void onDestroyView() {
        // Loading stops before the WebView is destroyed. From here on the WebView must not be
        // used.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Posts true when the custom view is shown and false when it is hidden, so other bus
     * subscribers can follow the full-screen state.
     */
    private void postFullScreenEvent(boolean fullScreen) {
        EventBus.getDefault().post(new FullScreenEvent(fullScreen));
    }
}
