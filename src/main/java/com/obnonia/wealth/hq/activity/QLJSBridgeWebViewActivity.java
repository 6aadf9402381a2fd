/*
 * Hosts a web page in a bridge-enabled WebView and links it to native screens and app data.
 * initViews reads the url and title extras, installs a chrome client (page title, fullscreen
 * video, alerts, camera upload, WebRTC permission) and a client that intercepts special URLs, then
 * loads the page and registers bridge handlers. A camera upload parks its page callback in a field
 * that onActivityResult later answers, and a WebRTC request waits in pendingPermissionRequest
 * until onRequestPermissionsResult grants or denies it. Leaving through the practice-trading URL
 * sets practiceFinished, which onDestroy reads to post an event.
 */
package com.obnonia.wealth.hq.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obnonia.wealth.R;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.utils.WebFileChooseUtil;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.resp.QuickTradeEvent;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;

import nwdstock.niwodai.com.router.ICallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView 页面，通过 JSBridge 与 H5 交互。
 */
public class QLJSBridgeWebViewActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    /**
     * Preset title from the intent; while it is empty, the page's own title fills the header
     * instead.
     */
    private String title;
    private Activity activity;

    /**
     * Pending callback from the single-Uri chooser path; when a result arrives, this one is
     * answered before filePathCallback, and only one of the two per result.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Path returned when the camera capture starts; it becomes the upload result whenever the
     * returned intent is null or carries no data URI.
     */
    private String cameraFilePath;
    private PermissionRequest pendingPermissionRequest;
    /**
     * Set only when the page navigates to the practice-trading URL, so that onDestroy posts
     * QuickTradeEvent(1) just for that exit.
     */
    private boolean practiceFinished;
    /**
     * Host of the URL this activity was started with; getUserInfo sends stored credentials only
     * while the current page still has this host.
     */
    private String startHost;
    /**
     * Fullscreen view supplied by the page while shown, otherwise null; it doubles as the flag
     * that blocks a second fullscreen request.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_jsbridgewebview;
    }

    private String extractQueryValue(String url) {
        String[] parts = url.split("=");
        return parts[1].split("&")[0];
    }

    @OnClick(R.id.iv_back)
    public void ClickBack() {
        finish();
    }

    /**
     * Callable from page script as Android.jumpAppStockPage; expects JSON with string fields code
     * and market, and the market number is raised by one, so market "0" opens type 1. A JSON
     * error, including a missing field, is only logged.
     */
    @JavascriptInterface
    public void jumpAppStockPage(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                String zqCode = jsonObject.getString("code");
                String type = jsonObject.getString("market");
                PageSwitchUtils.openStockByCodeAndType(context, zqCode, Integer.parseInt(type) + 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews() {
        if (getIntent() == null) {
            return;
        }
        String url = getIntent().getStringExtra("url");
        // Each '|' becomes "%257C", which is the percent-encoded form of "%7C", so the pipe stays
        // encoded after one round of decoding.
        if (url.contains("|")) {
            url = url.replaceAll("\\|", "%257C");
        }
        this.title = getIntent().getStringExtra("title");
        //判断是开户页面加上权限
        if (TextUtils.equals(title, "股票开户")) {
            // The flag is appended with '&', so the url is expected to carry a query string
            // already; the value is "609" when HqPermAuth grants that permission, otherwise "0".
            boolean jurisdiction = HqPermAuth.hasPermission("609");
            url = url + "&jurisdiction=" + (jurisdiction ? "609" : "0");
        }
        activity = this;
        // Taken from the initial URL before loading, so later navigations cannot change the host
        // that getUserInfo compares against.
        startHost = Uri.parse(url).getHost();
        ivBack.setVisibility(View.VISIBLE);
        if (title != null) {
            tvTitle.setText(title);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 没有使用预设标题，使用webView标题
                if (TextUtils.isEmpty(title)) {
                    if (tvTitle != null) {
                        tvTitle.setText(TextUtils.isEmpty(pageTitle) ? "" : pageTitle);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one fullscreen view at a time: a request arriving while one is shown is
                // dismissed at once through its own callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The view is detached from its current parent first, since a view that still has
                // a parent cannot be added to mFrameLayout.
                FrameLayout parent = (FrameLayout) view.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
                customView = view;
                mWebView.setVisibility(View.GONE);
                mFrameLayout.addView(customView);//添加进一个FrameLayout中
                customViewCallback = callback;
                // Landscape here pairs with onConfigurationChanged, which adds the fullscreen
                // window flag when the orientation becomes landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                rlTitle.setVisibility(View.GONE);

            }

            @Override
            public void onHideCustomView() {
                mWebView.setVisibility(View.VISIBLE);
                if (mWebView.getParent() == null) {
                    mFrameLayout.addView(customView);//添加进一个FrameLayout中
                }

                // With no fullscreen view active, only the WebView visibility is restored and the
                // title bar and orientation are left as they are.
                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                // Remove the custom view from its container.
                mFrameLayout.removeView(customView);
                // The WebView is told the view is gone before the field is cleared, so the next
                // onShowCustomView is accepted.
                customViewCallback.onCustomViewHidden();
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlTitle.setVisibility(View.VISIBLE);
                super.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();

                return true;
            }

            // For Android 5.0+
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                // Kept so onActivityResult or the permission failure path can answer it;
                // fileChooserParams is not read, so every file request from the page opens the
                // camera.
                filePathCallback = filePath;
                WebFileChooseUtil.requestCameraPermission(activity, new ICallback() {
                    @Override
                    public void onFailure(String message) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                        // Answering with null and clearing the field releases the page's pending
                        // chooser so it can ask again.
                        filePathCallback = null;
                        ToastUtils.showToast(activity,"获取相机权限失败！");
                    }

                    @Override
                    public void onSuccess(String message) {
                        cameraFilePath = WebFileChooseUtil.openImageCapture(activity);
                    }
                });
                return true;
            }

            // Legacy file chooser entry points
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Older WebView entry points; the one- and two-argument forms default the accept
                // type and capture, then reach the three-argument form, which mirrors
                // onShowFileChooser with a single-Uri callback.
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(final ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                uploadCallback = uploadMsg;
                WebFileChooseUtil.requestCameraPermission(activity, new ICallback() {
                    @Override
                    public void onFailure(String message) {
                        if (uploadCallback != null) {
                            uploadCallback.onReceiveValue(null);
                        }
                        uploadCallback = null;
                        ToastUtils.showToast(activity,"获取相机权限失败！");
                    }

                    @Override
                    public void onSuccess(String message) {
                        cameraFilePath = WebFileChooseUtil.openImageCapture(activity);
                    }
                });
            }

            @TargetApi(21)
            @RequiresApi(api = 21)
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Runs the check on the UI thread and acts only when the page asks for video or
                // audio capture; the request is parked so the permission result can answer it
                // later.
                runOnUiThread(() -> {
                    final String[] requestedResources = request.getResources();
                    //The permission is granted only if it is specified in the manifest
                    if (requestedResources != null && requestedResources.length > 0
                            && (Arrays.binarySearch(requestedResources, PermissionRequest.RESOURCE_VIDEO_CAPTURE) > -1
                            || Arrays.binarySearch(requestedResources, PermissionRequest.RESOURCE_AUDIO_CAPTURE) > -1)) {
                        pendingPermissionRequest = request;
                        //Check for permission
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            // Both RECORD_AUDIO and CAMERA are already held, so every resource the
                            // page asked for is granted at once without prompting.
                            pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Request code 1 routes the user's answer to
                            // onRequestPermissionsResult, which reads the results in this same
                            // order.
                            requestPermissions(new String[]{
                                            Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.CAMERA},
                                    1);
                        }
                    }
                });
            }
        });
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //跳转模拟交易
                if (url.equals("http://qlapp/jy/qqmn")) {
                    // Stores opt_practice=true and marks practiceFinished for onDestroy; the
                    // activity closes instead of loading the URL.
                    QLSpUtils.getInstance().putBoolean("opt_practice", true);
                    practiceFinished = true;
                    finish();
                    return true;
                    //跳转理财交易
                } else if (url.equals("http://qlapp/product")) {
                    // The fixed product URL opens the in-app product list route rather than
                    // loading in this WebView.
                    PageUtils.openUrl(context, null, "#/product/list", true);
                    return true;
                    //跳转下载wap
                } else if (url.contains("isDownload=1")) {
                    PageUtils.openExternalUrl(QLJSBridgeWebViewActivity.this.context, url);
                    return true;
                    //产品中心跳转购买
                } else if (url.contains("http://qlapp/product/order?pid=")) {
                    // A logged-out user gets the login page and the order page is not opened for
                    // this click.
                    if (!LoginManager.getInstance().isLoggedIn()) {
                        PageUtils.openLoginPage(context);
                        return true;
                    }
                    PageUtils.openMallOrder(QLJSBridgeWebViewActivity.this.context, extractQueryValue(url));
                    return true;
                }
                // URLs matched by none of the cases above fall through to the bridge client's
                // default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // A fixed user agent replaces the WebView's default, so pages see this string rather than
        // the real device.
        String ua = "Mozilla/5.0 (Linux; Android 9.0; Z832 Build/MMB29M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Mobile Safari/537.36";
        mWebView.getSettings().setUserAgentString(ua);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.getSettings().setSafeBrowsingEnabled(false);
        }

        //加载页面
        mWebView.loadUrl(url);
        mWebView.addJavascriptInterface(this, "Android");

        //H5点击股票启动股票行情页面
        mWebView.registerHandler("jsCallAppOpenStockDetial", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String message = "这是html返回给java的数据:" + data;
                //data: {"c": 代码, "m": 市场, "z": 指标}
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String zqCode = jsonObject.getString("c");
                        String type = jsonObject.getString("m");
                        String zb = jsonObject.getString("z");
                        PageSwitchUtils.openStockByCode(QLJSBridgeWebViewActivity.this.context, "", zqCode, Integer.parseInt(type) + 1, Integer.parseInt(zb));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        //获取App登录信息
        mWebView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String message = "这是html返回给java的数据:" + data;
                try {
                    JSONObject jsonObject = new JSONObject();
                    // String.valueOf turns a null current URL into the text "null", which parses
                    // to a null host and so fails the host comparison below.
                    String pageHost = Uri.parse(String.valueOf(mWebView.getUrl())).getHost();
                    // Credentials go out only when logged in and the current page has the same
                    // host as the initial URL; otherwise the same four keys are sent empty, so the
                    // reply always has the same shape.
                    if (LoginManager.getInstance().isLoggedIn() && startHost != null && startHost.equals(pageHost)) {
                        String userName = SecurePrefManager.getInstance().getString("username");
                        String password = SecurePrefManager.getInstance().getString("userpwd");
                        String avatar = UserManager.getInstance().getAvatarUrl();
                        jsonObject.put("u", userName);
                        jsonObject.put("p", password);
                        jsonObject.put("imageUrl", TextUtils.isEmpty(avatar) ? "" : avatar);
                        jsonObject.put("n", "");
                    } else {
                        jsonObject.put("u", "");
                        jsonObject.put("p", "");
                        jsonObject.put("imageUrl", "");
                        jsonObject.put("n", "");
                    }
                    function.onCallBack(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //跳转用户登录页
        mWebView.registerHandler("goToLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String message = "这是html返回给java的数据:" + data;
                // Opens login only when logged out; nothing is sent back through function in
                // either case.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    // this page opens it, as its product order does: the main page below is paused
                    // and leaves request 9 to the web page on top
                    PageUtils.openLoginPage(context);
                }
            }
        });
    }

    //打开相机回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 5135 is treated as a capture result; a data URI in the returned
            // intent is preferred over the stored camera file path.
            if (requestCode == 5135) {
                Uri result = null;
                if (data != null) {
                    result = data.getData();
                    if (result == null) {
                        result = Uri.fromFile(new File(cameraFilePath));
                    }
                } else {
                    result = Uri.fromFile(new File(cameraFilePath));
                }
                // The single-Uri callback is answered first; filePathCallback gets a one-element
                // array only when no single-Uri callback is pending.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                    filePathCallback = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Toast.makeText(QLJSBridgeWebViewActivity.this, "取消上传", Toast.LENGTH_SHORT).show();
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            //横屏，隐藏状态栏
            {
                // The opposite flag is cleared before the new one is added, so only one of the two
                // flags is set at a time.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            break;

            case Configuration.ORIENTATION_PORTRAIT: {
                //竖屏，显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭模拟交易的标识
        if (practiceFinished) {
            // Posted only when the page left through the practice-trading URL; other exits post
            // nothing.
            QuickTradeEvent event = new QuickTradeEvent(1);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Index 0 is RECORD_AUDIO and index 1 is CAMERA, matching the order passed to
            // requestPermissions, and both must be granted before the parked request gets its
            // resources.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
                }
            } else {
                // On refusal the user is told WebRTC is unavailable and the parked page request is
                // denied.
                ToastUtils.show("权限已被禁止,无法使用WebRtc功能");
                if (pendingPermissionRequest != null) {
                    pendingPermissionRequest.deny();
                }
            }
        }
    }
}
