/*
 * Shows a page in a WebView under the route /tougu/WebView, either an agreement page or a
 * caller-supplied URL. initData injects the extras and picks the mode from the "URL" extra, and
 * the first onResume builds the address and loads it. Without a URL the page depends on type and
 * the app token; with one, the stored userId is appended. The hardware back key is swallowed, and
 * page script can call in through the object named android.
 */
package com.obnonia.tougu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.tougu.R;
import com.obnonia.tougu.R2;
import com.obnonia.tougu.app.TGMobileApp;
import com.obnonia.tougu.base.BaseActivity;
import com.gallenor.base.router.TGHSMainService;
import com.gallenor.base.utils.QLSpUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Route(path = "/tougu/WebView")
public class OtherWebViewActivity extends BaseActivity {
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    private String baseUrl;
    /**
     * Set when a "first" extra comes with URL; makes onBack return result 1009 and finish.
     */
    private boolean firstLaunch = false;
    /**
     * True when no "URL" extra came in; selects the agreement pages in initWebView and a plain
     * finish in onBack.
     */
    private boolean openedWithoutUrl = false;
    /**
     * Guards onResume so the page loads only on the first resume, not on each return to this
     * screen.
     */
    private boolean webInitialized = false;
    @Autowired(name = "type")
    String type;
    @BindView(R2.id.webview)
    WebView mWebView;
    @BindView(R2.id.frameLayout)
    FrameLayout mFrameLayout;

    /**
     * Builds a mini-program launch request and sends it through the WeChat open SDK entirely by
     * reflection, so this class compiles without the SDK; any lookup or invocation failure is
     * printed and nothing else happens.
     */
    private void openWeChatMiniProgram(Context context, String userName, String path) {
        try {
            // 通过反射调用微信 SDK
            Class<?> reqClazz = Class.forName("com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram$Req");
            Class<?> baseReqClazz = Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq");

            Object req = reqClazz.newInstance();

            reqClazz.getField("userName").set(req, userName);
            reqClazz.getField("path").set(req, path);

            Class<?> apiFactoryClazz = Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            Method createWXAPI = apiFactoryClazz.getMethod("createWXAPI", Context.class, String.class);
            Object api = createWXAPI.invoke(null, context, "WECHAT_APP_ID_PLACEHOLDER");

            Method sendReq = api.getClass().getMethod("sendReq", baseReqClazz);
            sendReq.invoke(api, req);

        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException |
                NoSuchFieldException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.haishun_activity_live;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        String url = "";
        {
            // type must be non-null here because it is dereferenced directly; any value other than
            // "yinsi" gets the user agreement.
            if (openedWithoutUrl) {
                //跳转协议
                if (type.equals("yinsi")) {
                    //隐私协议
                    if (TGMobileApp.getInstance().getToken().equals("1")) {
                        if (TGMobileApp.getInstance().isInitialized()) {
                            url = "http://203.0.113.10:8080/hsdz/agreement/PrivacyPolicy.html";
                        } else {
                            url = "http://203.0.113.10:8080/hsdz/agreement/PrivacyPolicy.html";
                        }
                    } else {
                        // For privacy, token "47" points at a separate host, while any other token
                        // becomes a folder under the agreement path, e.g. token "5" reads
                        // agreement/5/PrivacyPolicy.html.
                        if (TGMobileApp.getInstance().getToken().equals("47")) {
                            url = "http://www.terms.example/clause/Clause.html";
                        } else {
                            if (TGMobileApp.getInstance().isInitialized()) {
                                url = "http://203.0.113.10:8080/hsdz/agreement/" + TGMobileApp.getInstance().getToken() + "/PrivacyPolicy.html";
                            } else {
                                url = "http://203.0.113.10:8080/hsdz/agreement/" + TGMobileApp.getInstance().getToken() + "/PrivacyPolicy.html";
                            }
                        }
                    }
                } else {
                    //用户协议
                    if (TGMobileApp.getInstance().getToken().equals("1")) {
                        // The user agreement has no special case for "47": token "1" uses the root
                        // page and every other token its own folder.
                        if (TGMobileApp.getInstance().isInitialized()) {
                            url = "http://203.0.113.10:8080/hsdz/agreement/UserAgreement.html";
                        } else {
                            url = "http://203.0.113.10:8080/hsdz/agreement/UserAgreement.html";
                        }
                    } else {
                        if (TGMobileApp.getInstance().isInitialized()) {
                            url = "http://203.0.113.10:8080/hsdz/agreement/" + TGMobileApp.getInstance().getToken() + "/UserAgreement.html";
                        } else {
                            url = "http://203.0.113.10:8080/hsdz/agreement/" + TGMobileApp.getInstance().getToken() + "/UserAgreement.html";
                        }
                    }
                }
            } else {

                // The userId is appended with no separator, so baseUrl must already end with
                // whatever should precede it; an empty userId leaves the URL unchanged.
                url = baseUrl;
                if (!TextUtils.isEmpty(QLSpUtils.getInstance().getString("userId"))) {
                    url += QLSpUtils.getInstance().getString("userId");
                }
            }
        }
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 开启JavaScript支持
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        //缩放操作
        webSettings.setBuiltInZoomControls(true); //启用内置缩放
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // 使用WebChromeClient处理常见前端交互，如alert
        mWebView.setWebChromeClient(new WebChromeClient());

        // 在HTML中使用 window.android.openAppointedMiniprogram(userName, path)
        mWebView.addJavascriptInterface(this, "android");
    }

    @Override
    protected void initData() {
        //注入被@Autowired标记的属性
        ARouter.getInstance().inject(this);
        // Injection has to run first because type is read right here; an empty or null type keeps
        // the layout's default title.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("yinsi")) {
                tvTitle.setText("隐私协议");
            } else {
                tvTitle.setText("用户协议");
            }
        }
        Intent intent = getIntent();
        // Without a URL the result is set to 9999 up front, so the plain finish in onBack hands
        // that code back.
        if (null != intent.getStringExtra("URL")) {
            baseUrl = intent.getStringExtra("URL");
            if (null != intent.getStringExtra("first")) {
                firstLaunch = true;
            }
        } else {
            openedWithoutUrl = true;
            setResult(9999, getIntent());
        }
    }

    @OnClick({R2.id.iv_back})
    public void onBack() {
        // Agreement mode just finishes; first-launch URL mode returns 1009; any other URL mode
        // opens the main screen through TGHSMainService without finishing this one.
        if (openedWithoutUrl) {
            finish();
        } else if (firstLaunch) {
            setResult(1009, getIntent());
            finish();
        } else {
            ARouter.getInstance()
                    .navigation(TGHSMainService.class)
                    .openMain(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK on both key down and key up stops the system back action, leaving
        // onBack as the only back path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initData has injected type and set the mode flags that initWebView depends
        // on.
        if (!webInitialized) {
            webInitialized = true;
            initWebView();
        }
    }

    @JavascriptInterface
    public void openAppointedMiniprogram(String userName, String path) {
        // 直接通过 bridge 触发原生
        openWeChatMiniProgram(context, userName, path);
    }
}
