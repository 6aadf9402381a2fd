/*
 * Hosts a page that talks to the app through a JavaScript bridge. initViews stores device IDs on
 * the app object, sets up the WebView, loads a start page chosen by the test-environment flag, and
 * registers named handlers the page can call. The token and phone-info handlers answer only while
 * the current page shares the start URL's scheme, host and port, as isStartOrigin checks. The
 * login flag and the token are read once in initViews, so the handlers keep those values. The
 * activity's back button walks back through web history before leaving.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.NetUtils;
import com.obnonia.hstrade.common.utils.ToastUtils;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.QueryIPUtil;
import com.gallenor.trade.R;

public class JSADHTFragment extends TradeBaseFragment {

    private String TAG53 = JSADHTFragment.class.getSimpleName();
    private QlMobileApp app = QlMobileApp.getInstance();
    private Gson gson = new Gson();
    @BindView(R.id.webview)
    BridgeWebView webView;
    /**
     * Set just before the first loadUrl; isStartOrigin returns false while it is null.
     */
    private String startUrl;

    public static JSADHTFragment newInstance(int tradeType) {
        JSADHTFragment jsadhtFragment = new JSADHTFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", tradeType);
        jsadhtFragment.setArguments(bundle);
        return jsadhtFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_jsadht;
    }

    @Override
    protected void initViews() {
        // Stored on the app object so sendPhoneInfo can read them later.
        app.IMEI = NetUtils.getImei(getActivity());
        app.IMSI = NetUtils.getImsi(getActivity());
        app.MAC = NetUtils.getMac(getActivity());

        // Captured once, so the __isLoginNormal handler never sees later login changes.
        final boolean isLogin = app.isTradeStockLogin;

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows the page's alert text as a toast. Returning true tells the WebView the
                // alert was handled.
                ToastUtils.showToast(context, message);
                // 已用Toast代替弹框，需结束此次alert，否则页面脚本会一直等待
                result.confirm();
                return true;
            }

        });
        webView.getSettings().setUserAgentString("Mozilla/5.0 Firefox/50.0 qlandroid");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8388608 bytes, an 8 MB cap.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String fileName = context.getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(fileName);

        webView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setSavePassword(false);

        String url;
        // This flag alone picks the start page, which is also the origin isStartOrigin compares
        // against.
        if (app.IsTestEnvir) {
            url = "https://test.broker.example:15555/statics/qloading";
        } else {
            url = "https://app.broker.example:8095/statics/qloading";
        }
        startUrl = url;
        webView.loadUrl(url);


        webView.registerHandler("__isLoginNormal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String reply = "这是html返回给java的数据:" + data;
                L.debug(TAG53, "isLoginNormal fun" + data);
                // Replies "1" when the captured login flag is true, otherwise "0".
                if (isLogin) {
                    function.onCallBack("1");
                } else {
                    function.onCallBack("0");
                }
            }
        });

        // Read once when the views are set up; the handler below gives the page this same value.
        final String token = app.stockAccountInfo.basicInfo.token;
        webView.registerHandler("__jyCallTqlEx", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String reply = "这是html返回给java的数据:" + data;
                L.debug(TAG53, "jyCallTqlex:" + data);
                // Returns without calling function, so a page from another origin gets no reply at
                // all.
                if (!isStartOrigin(webView.getUrl())) {
                    return;
                }
                // An empty token gets a toast instead of a callback.
                if (!TextUtils.isEmpty(token)) {
                    function.onCallBack(token);
                } else {
                    ToastUtils.showToast(context, "登录失败:Token为空!");
                }
            }
        });

        // Calls the page's __isLoginNormal with the token as data; the reply is only logged.
        webView.callHandler("__isLoginNormal", token, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                L.debug(TAG53, "islongin");
            }
        });

        webView.registerHandler("__returnToSuperior", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Lets the page leave this screen through the activity's back handling; the call
                // is ignored once the fragment is detached.
                if (getActivity()!=null) {
                    getActivity().onBackPressed();
                }
            }
        });

        webView.registerHandler("__tdxSetTopbarTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

        webView.registerHandler("htmlalert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ToastUtils.showToast(context, data);
            }
        });

        // Looks up iv_back in the activity's layout, not the fragment's, so the activity must
        // contain it.
        ImageView back = (ImageView) getActivity().findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks web history first: after two page loads, the first tap goes back one page.
                // Only when there is no history does the activity handle back.
                if (webView.canGoBack() == true) {
                    webView.goBack();
                } else {
                    getActivity().onBackPressed();

                }
            }
        });
        webView.registerHandler("tranPhoneInfo", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                if (!isStartOrigin(webView.getUrl())) {
                    return;
                }
                // The IP comes from QueryIPUtil on success or from the local address lookup on
                // failure; both paths end in sendPhoneInfo.
                QueryIPUtil.queryIp(new QueryIPUtil.IpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        sendPhoneInfo(s);
                    }

                    @Override
                    public void onFailure() {
                        if (getActivity() == null) {
                            return;
                        }
                        sendPhoneInfo(com.gallenor.base.utils.NetUtils.getIpAddress(getActivity()));
                    }

                    private void sendPhoneInfo(String ip) {
                        // The callback can run after the fragment is detached, so getActivity() is
                        // checked before it is used.
                        if (getActivity() == null) {
                            return;
                        }

                        PhoneInfo info = new PhoneInfo();

                        String cellPhone = QLSpUtils.getInstance().getString("phone");

                        String MAC = app.MAC;
                        String IMEI = app.IMEI;
                        String IMSI = app.IMSI;
                        String VERSION = getActivity().getString(R.string.ql_version);
                        QlgLog.log("phoneInfoJSON:" + gson.toJson(info));
                        // Joins six fields into JSON text by concatenation; a null value appears
                        // as the word null inside quotes.
                        String phoneJSON = "{\"MIP\":\"" + ip + "\",\"MPN\":\"" + cellPhone + "\",\"MAC\":\"" + MAC + "\",\"IMEI\":\"" + IMEI + "\",\"IMSI\":\"" + IMSI + "\",\"VER\":\"" + VERSION + "\"}";
                        QlgLog.log("phoneJSON:" + phoneJSON);
                        function.onCallBack(phoneJSON);
                    }
                });

            }
        });
    }

    /**
     * Compares scheme, host and port only, ignoring path and query. Another path on the start host
     * passes; the same host on a different port fails. getPort() is -1 when a URL names no port.
     */
    private boolean isStartOrigin(String pageUrl) {
        if (pageUrl == null || startUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(startUrl);
        return TextUtils.equals(page.getScheme(), start.getScheme())
                && TextUtils.equals(page.getHost(), start.getHost())
                && page.getPort() == start.getPort();
    }

    /**
     * Lets the host tell the page about a back press through appBackJSFunction; the page's reply
     * is only logged.
     */
    public void registerAppBack() {
        L.debug(TAG53,"调用了");
        webView.callHandler("appBackJSFunction", "appBack", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                L.debug(TAG53,"appBackJSFunction");
            }
        });
    }

    class PhoneInfo {
    }
}
