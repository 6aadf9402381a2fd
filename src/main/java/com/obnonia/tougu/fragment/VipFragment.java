/*
 * Hosts a WebView as the VIP advisory page and picks what to show from the app-wide token value
 * and the stored "token" preference. The options are a live-room URL built from cached login info,
 * a configured VIP page plus the one-key login dialog, or a server-supplied URL opened in another
 * activity. Login runs startOneKeyLogin, then verifyLoginToken, which decrypts the verified phone
 * number and hands it to loginWithToken, which stores the session and calls requestWechatUrl.
 * State is shared through TGMobileApp fields and QLSpUtils preferences, and showError resets both.
 */
package com.obnonia.tougu.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.tougu.R;
import com.obnonia.tougu.R2;
import com.obnonia.tougu.activity.OtherPhoneLoginActivity;
import com.obnonia.tougu.activity.OtherWebViewActivity;
import com.obnonia.tougu.activity.PdfActivity;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.common.bean.BaseEntity;
import com.obnonia.tougu.common.bean.GetCerficatPhoneBean;
import com.obnonia.tougu.common.bean.LoginInfo;
import com.obnonia.tougu.common.bean.WeChatBean;
import com.obnonia.tougu.common.constant.ApiService;
import com.obnonia.tougu.common.constant.RsaPriAndPub;
import com.obnonia.tougu.common.manager.RetrofitManager;
import com.obnonia.tougu.common.utils.RSAEncrypt;
import com.obnonia.tougu.view.LoginPopView;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.resp.FullScreenEvent;
import com.gallenor.base.resp.HSLoginSuccessEvent;
import com.gallenor.base.router.InItJGService;
import com.gallenor.base.router.QlgHqLoginService;
import com.gallenor.base.router.TouTListener;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;
import com.gallenor.base.utils.rxjava.RxJavaUtils;
import com.gallenor.base.utils.rxjava.RxScheduler;
import com.qq.gdt.action.GDTAction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * VIP投顾
 */
@Route(path = "/tougu/vip")
public class VipFragment extends BaseFragment {
    /**
     * Holds the WebView and, while a page video is full screen, the custom view that replaces it.
     */
    @BindView(R2.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.webview)
    WebView mWebView;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    /**
     * Set by onShowCustomView and cleared by onHideCustomView, so it is non-null only while
     * full-screen content is shown; a second show request is refused while it is set.
     */
    private View customView;
    /**
     * Must be told through onCustomViewHidden when the custom view is removed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private WebChromeClient chromeClient;
    /**
     * Sent as the urltype query parameter of the live-room URL; nothing in this class changes it.
     */
    private int urlType = 1003;
    /**
     * Filled asynchronously by bindJgService; it stays null until that callback fires, and
     * loginWithToken sends it in place of the app key under the same token/app-key condition.
     */
    private String channelId;

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_fragment_vip;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("VIP投顾");
        // The back arrow is hidden; in-page back steps are handled by isSupported.
        ivBack.setVisibility(View.GONE);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link tap with no stored token, unless the app token is "1", is cancelled and
                // the login dialog opens instead, so the page does not navigate.
                if (!TGMobileApp.getInstance().getToken().equals("1") && TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
                    startOneKeyLogin();
                    return true;
                }

                // PDF links bypass the WebView and go through openPdf, which asks for storage
                // permission first.
                if (url.endsWith(".pdf")) {
                    openPdf(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view,url);
            }
        });
        chromeClient = new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                // The WebView is restored and re-attached if detached, even when no custom view is
                // recorded.
                mWebView.setVisibility(View.VISIBLE);
                if (mWebView.getParent() == null) {
                    mFrameLayout.addView(mWebView);
                }
                // A hide without an accepted show stops here, so the callback field is not used.
                if (customView == null) {
                    return;
                }
                setFullScreen(false);
                customView.setVisibility(View.GONE);
                mFrameLayout.removeView(customView);
                // The WebView must be told the custom view is gone once it has been removed.
                customViewCallback
                        .onCustomViewHidden();
                customView = null;
                // Forces portrait; if the activity handles the configuration change itself,
                // onConfigurationChanged then swaps the window flags back.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one custom view at a time: a second request is refused at once through its
                // own callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // A view can have only one parent, so it is detached from its current container
                // before addView, which would otherwise throw.
                FrameLayout parent = (FrameLayout) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                customView = view;
                mWebView.setVisibility(View.GONE);
                mFrameLayout.addView(customView);
                customViewCallback = callback;
                // Landscape plus setFullScreen(true) hides the title bar and broadcasts
                // FullScreenEvent to other subscribers.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(true);
            }
        };
        mWebView.setWebChromeClient(chromeClient);
        // TEXT_AUTOSIZING exists only from API 19, so older devices use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Renders pages at their declared width, zoomed out to fit the screen, with pinch zoom
        // allowed.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // Token "1" loads the live page; otherwise no stored token means the VIP page plus the
        // login dialog, and a stored token means the post-login URL is fetched.
        if (TGMobileApp.getInstance().getToken().equals("1")) {
            loadLiveUrl();
        } else if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token")) && !TGMobileApp.getInstance().getToken().equals("1")) {
            loadVipUrl();
            startOneKeyLogin();
        } else {
            requestWechatUrl();
        }
        // Runs after every branch, so channelId may still be unset when the user finishes one-key
        // login.
        bindJgService();
    }

    @Override
    public boolean isSupported() {
        // Consumes a back action when the WebView has history by stepping back and returning true;
        // it returns false when the view is unbound or at its first page.
        boolean isSupported = mWebView != null && mWebView.canGoBack();
        if (isSupported) {
            mWebView.goBack();
        }
        return isSupported;
    }

    /**
     * 绑定极光渠道id
     */
    private void bindJgService() {
        // Push init and channel lookup run only for token "47" with app key "100"; an empty result
        // falls back to "100".
        if (TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) {
            ARouter.getInstance().navigation(InItJGService.class).initPush(context, new TouTListener() {
                @Override
                public void onResult(String result, String msg) {
                    if (TextUtils.isEmpty(result)) {
                        channelId = "100";
                    } else {
                        channelId = result;
                    }
                }
            });

        }
    }

    private void requestWechatUrl() {
        // The progress dialog is dismissed on both the success and the error path.
        showProgress(getContext(), "加载中");
        ApiService apiService = RetrofitManager.getInstance().createService(ApiService.class);
        // The URL returned for the stored token is cached before it is checked, so an empty value
        // overwrites an earlier one.
        Observable<BaseEntity<WeChatBean>> payInfo = apiService.getWeChatPayInfo(QLSpUtils.getInstance().getString("token"));

        payInfo.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            dismissProgress();
            // 2000 is the only success code; any other code goes to showError, which clears the
            // stored session.
            if (entity.getCode() == 2000) {
                QLSpUtils.getInstance().put("wechatUrl", entity.getData().getWechatUrl());
                // An empty URL falls back to the live page; a non-empty one opens in
                // OtherWebViewActivity with request code 1008.
                if (TextUtils.isEmpty(entity.getData().getWechatUrl())) {
                    loadLiveUrl();
                } else {
                    Intent intent = new Intent(getContext(), OtherWebViewActivity.class);
                    intent.putExtra("userId", QLSpUtils.getInstance().getString("userId"));
                    intent.putExtra("URL", entity.getData().getWechatUrl());
                    intent.putExtra("first", "ok");
                    startActivityForResult(intent, 1008);
                }

            } else {
                showError(entity.getErrmsg());
            }
        }, throwable -> {
            dismissProgress();
            ToastUtils.showToast("加载失败，请稍后重试");
        });
    }

    private void loadVipUrl() {
        showProgress(getContext(), "加载中");
        ApiService apiService = RetrofitManager.getInstance().createService(ApiService.class);
        // config() takes no token, so this runs before the user has logged in.
        Observable<BaseEntity<WeChatBean>> config = apiService.config();

        config.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            dismissProgress();
            if (entity.getCode() == 2000) {
                // With no VIP URL configured, it only resumes the WebView and keeps whatever page
                // is already loaded.
                if (!TextUtils.isEmpty(entity.getData().getVipTgUrl())) {
                    mWebView.loadUrl(entity.getData().getVipTgUrl());
                } else {
                    mWebView.onResume();
                }

            } else {
                showError(entity.getErrmsg());
            }
        }, throwable -> {
            // Errors only close the progress dialog; no toast is shown, unlike requestWechatUrl.
            dismissProgress();
        });
    }

    /**
     * 加载直播页面的地址
     */
    private void loadLiveUrl() {

        // debugMode is set by a successful loginWithToken and cleared by showError, so it gates
        // the live page on login; analytics stay off while it shows.
        if (TGMobileApp.getInstance().debugMode) {
            TGMobileApp.getInstance().analyticsEnabled = false;
            LoginInfo info = TGMobileApp.getInstance().loginInfo;
            // With no login info, a toast appears and nothing is loaded.
            if (info == null) {
                Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // With liveurl L, token T and roomaction R this gives
            // L?token=T&roomaction=R&urltype=1003.
            String url = info.getLiveurl() + "?token=" + QLSpUtils.getInstance().getString("token") + "&roomaction="
                    + info.getRoomaction() + "&urltype=" + urlType;
            mWebView.loadUrl(url);
        } else {
            // When not logged in, the WebView is only resumed.
            mWebView.onResume();
        }

    }


    /**
     * 极光一键登录弹出dialog
     */
    public void startOneKeyLogin() {
        showProgress(getContext(), "加载中");
        // If the SDK failed to start or one-key verification is unavailable, the phone-number
        // login activity opens instead.
        boolean initSuccess = JVerificationInterface.isInitSuccess();
        boolean isVerifyEnable = JVerificationInterface.checkVerifyEnable(getContext());
        if (!initSuccess) {
            dismissProgress();
            Intent intent_other_phone_login = new Intent(getContext(), OtherPhoneLoginActivity.class);
            getContext().startActivity(intent_other_phone_login);
            return;
        }
        if (!isVerifyEnable) {
            dismissProgress();
            Intent intent_other_phone_login = new Intent(getContext(), OtherPhoneLoginActivity.class);
            getContext().startActivity(intent_other_phone_login);
            return;
        }
        // Must run before loginAuth so the authorization page uses the custom config.
        setupAuthUi();
        LoginSettings loginSettings = new LoginSettings();
        //自动关闭授权页
        loginSettings.setAutoFinish(true);
        // 15 * 1000 gives a 15000 ms limit for obtaining the login token.
        loginSettings.setTimeout(15 * 1000);
        // The dialog is closed before the SDK shows its own authorization page.
        dismissProgress();
        JVerificationInterface.loginAuth(getContext(), false,
                new VerifyListener() {
                    @Override
                    public void onResult(int code, String content, String operator) {
                        // 6000 is the only success code; content is then the login token passed on
                        // for server verification, and other codes are only logged.
                        if (code == 6000) {
                            // The authorization page is closed explicitly; the result of closing
                            // it is ignored.
                            JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                                @Override
                                public void onResult(int code, String content) {
                                }
                            });
                            verifyLoginToken(content);
                            // verifyLoginToken only enqueues its request, so this dialog shows
                            // while it is in flight, and its callbacks close it.
                            showProgress(getContext(), "登录中....");
                        } else {
                            Log.d("xx11ssss11", "code=" + code + ", message=" + content);
                        }
                    }
                }, new AuthPageEventListener() {
                    @Override
                    public void onEvent(int cmd, String msg) {
                        Log.d("xx11ssss11", "[onEvent]. [" + cmd + "]message=" + msg);
                    }
                }
        );
    }

    /**
     * 界面UI配置
     */
    private void setupAuthUi() {
        // Only the loading config from LoginPopView is applied to the SDK's authorization page.
        JVerifyUIConfig loadingConfig = new LoginPopView().buildLoadingConfig(getContext());
        new LoginPopView().buildLoginConfig(getContext());
        JVerificationInterface.setCustomUIWithConfig(loadingConfig);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears FLAG_FULLSCREEN and forces the status bar back, and landscape does the
        // reverse, matching the orientation requests in the chrome client. Other orientations
        // leave the flags alone.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the analytics flag that loadLiveUrl turns off.
        TGMobileApp.getInstance().analyticsEnabled = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding re-enables analytics and pauses the WebView.
        if (hidden) {
            TGMobileApp.getInstance().analyticsEnabled = true;

            mWebView.onPause();
        } else {
            // Showing again repeats the initViews choice, except that with token "1" the live page
            // reloads only once after a login, through the loggedIn flag that loginWithToken sets
            // and this clears.
            if (TGMobileApp.getInstance().getToken().equals("1")) {
                if (TGMobileApp.getInstance().loggedIn) {
                    TGMobileApp.getInstance().loggedIn = false;
                    loadLiveUrl();
                }

            } else if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("token"))) {
                loadVipUrl();
                startOneKeyLogin();
            } else {
                requestWechatUrl();
            }
            // The WebView is resumed after every branch.
            mWebView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 一键登录接口
     */
    public void loginWithToken(String phone) {
        // The first argument is channelId under the "47"/"100" condition, otherwise the app key;
        // Integer.valueOf throws NumberFormatException if the app token is not numeric.
        RetrofitManager.getInstance().createService(ApiService.class)
                .loginV2(TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100") ? channelId : TGMobileApp.getInstance().getAppKey(), phone, "1", "", JPushInterface.getRegistrationID(getContext()),

                        Integer.valueOf(TGMobileApp.getInstance().getToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    dismissProgress();
                    if (entity.getCode() == 2000) {
                        ToastUtils.showToast("登录成功");
                        // Sets the fields that loadLiveUrl and onHiddenChanged read, then saves
                        // the session fields to preferences.
                        TGMobileApp.getInstance().debugMode = true;
                        TGMobileApp.getInstance().analyticsEnabled = true;
                        TGMobileApp.getInstance().loggedIn = true;
                        LoginInfo info = entity.getData();
                        TGMobileApp.getInstance().loginInfo = info;
                        //保存关注的公众号 微信号
                        QLSpUtils.getInstance().put("attentionWeChat", entity.getData().getFollowWechat());
                        QLSpUtils.getInstance().put("token", entity.getData().getToken());
                        QLSpUtils.getInstance().put("account", entity.getData().getAccount());
                        QLSpUtils.getInstance().put("userId", entity.getData().getUserId());
                        // Saves the login state through a routed service and posts
                        // HSLoginSuccessEvent for other screens.
                        ARouter.getInstance().navigation(QlgHqLoginService.class).saveLoginState(info.getAccount(), true);
                        EventBus.getDefault().post(new HSLoginSuccessEvent(true, false));

                        // New-user reporting needs token "47": app key "100" calls
                        // reportToutiaoActive, and "150" logs a REGISTER action through GDTAction.
                        if (entity.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("100")) {
                            com.obnonia.tougu.view.RegisterRequest.reportToutiaoActive(getActivity());
                        }

                        if (entity.getData().getIsNewUser() == 1 && TGMobileApp.getInstance().getToken().equals("47") && TGMobileApp.getInstance().getAppKey().equals("150")) {
                            GDTAction.logAction("REGISTER");//广点通
                        }

                        // Fetches the post-login URL, which opens either OtherWebViewActivity or
                        // the live page.
                        requestWechatUrl();
                    } else {
                        showError(entity.getErrmsg());
                    }

                }, throwable -> {
                    dismissProgress();
                    ToastUtils.showToast("登录失败，请稍后重试");
                });
    }

    /**
     * 请求token 验证
     */
    private void verifyLoginToken(String loginToken) {

        // An empty token sends no request.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("loginToken", loginToken);
        params.put("exID", "7596325");
        // HTTP Basic credentials are appSecret:channelId in Base64. Base64.DEFAULT adds line
        // breaks and a trailing newline, which the pattern strips; for example "a:b" becomes
        // "YTpi\n", then "YTpi".
        String credentials = TGMobileApp.getInstance().getAppSecret() + ":" + TGMobileApp.getInstance().getChannelId();
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        byte[] encodeStr = Base64.encode(credentials.getBytes(), Base64.DEFAULT);
        String authorization = new String(encodeStr);
        authorization = p.matcher(authorization).replaceAll("");
        // A new client is built for each call, and the body is the two parameters as JSON.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON_TYPE, new Gson().toJson(params));
        Request request = new Request.Builder().url("https://api.verification.jpush.cn/v1/web/loginTokenVerify").addHeader("Authorization", "Basic " + authorization).post(body).build();
        // enqueue runs these callbacks on a background thread; loginWithToken returns its results
        // on the main thread through observeOn.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("请求数据", "onFailure：" + e.toString());
                dismissProgress();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string, because reading it consumes the stream.
                String json = response.body().string();
                Log.d("请求数据", "onResponse:" + json + "Code:" + response.code());
                if (response.code() == 200) {
                    dismissProgress();
                    GetCerficatPhoneBean getCerficatPhoneBean = new Gson().fromJson(json, GetCerficatPhoneBean.class);
                    // Success needs HTTP 200 and code "8000" in the body; the phone field is
                    // RSA-encrypted and is decrypted with the local private key before login.
                    if (getCerficatPhoneBean != null && !TextUtils.isEmpty(getCerficatPhoneBean.code) && TextUtils.equals("8000", getCerficatPhoneBean.code)) {
                        loginWithToken(RSAEncrypt.decryptByPrivateKey(getCerficatPhoneBean.phone, new RsaPriAndPub().getPrivateKey()));
                    } else {
                        ToastUtils.showToast("登录失败，请稍后重试");
                    }
                } else {
                    dismissProgress();
                    ToastUtils.showToast("登录失败，请稍后重试");
                }
            }
        });
    }


    /**
     * Media type of the JSON body posted by verifyLoginToken.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 全屏切换
     */
    private void setFullScreen(boolean fullScreen) {
        // Hides the title bar in full screen and shows it otherwise; FullScreenEvent lets
        // subscribers elsewhere react.
        rlTitle.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        EventBus.getDefault().post(new FullScreenEvent(fullScreen));
    }

    /**
     * Shows the message and resets each session marker this class reads: the app fields, the
     * cached login info, and the token, followed account, user id and cached URL preferences.
     * Afterwards the next visit takes the no-token branch.
     */
    private void showError(String message) {
        ToastUtils.showToast(message);
        TGMobileApp.getInstance().debugMode = false;
        TGMobileApp.getInstance().analyticsEnabled = false;
        TGMobileApp.getInstance().loginInfo = null;
        QLSpUtils.getInstance().put("token", "");
        QLSpUtils.getInstance().put("attentionWeChat", "");
        QLSpUtils.getInstance().put("userId", "");
        QLSpUtils.getInstance().put("wechatUrl", "");
    }

    private void openPdf(final String url) {
        // PdfActivity opens only when the combined permission result is granted; a denial does
        // nothing. The background step returns true at once, so only the result callback does the
        // work.
        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                new RxJavaUtils<Boolean>().execute(new RxScheduler<Boolean>() {
                    @Override
                    public Boolean doInBackground() {
                        return true;
                    }

                    @Override
                    public void onResult(Boolean response) {
                        Intent intent = new Intent(context, PdfActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                });

            }
        });

    }

}
