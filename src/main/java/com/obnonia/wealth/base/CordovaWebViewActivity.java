/*
 * Hosts a Cordova web page inside a native screen with an optional title bar, and turns commands
 * that the page posts as CordovaSwitchEvent messages on EventBus into native actions such as stock
 * lists, login, statistics and new screens. initViews registers for events, reads the title, hide
 * flag and url extras, builds the Cordova engine around the layout's SystemWebView, loads the url
 * and installs a chrome client that swaps full-screen custom views in and out. The fields
 * customView and customViewCallback are shared by that chrome client and onBackPressed, so back
 * first leaves a full-screen view before it closes the screen. onDestroy unregisters from EventBus
 * and tears down the Cordova view.
 */
package com.obnonia.wealth.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.event.AutoLoginEvent;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.event.WebRefreshEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SearchStockManager;
import com.obnonia.wealth.main.CordovaSwitchEvent;
import com.obnonia.wealth.main.QlgMineActivity;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.QlgSocialService;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.QLSpUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements CordovaInterface so the Cordova view can reach this activity through getActivity;
 * that reads activityRef, which is set only in initViews, so it must not be called before
 * initViews has run past the intent check.
 */
public class CordovaWebViewActivity extends BaseActivity implements CordovaInterface
{
    private static final String logTag4 = CordovaWebViewActivity.class.getSimpleName();

    @BindView(R2.id.tv_title)TextView tvTitle;
    @BindView(R2.id.iv_back)ImageView ivBack;
    @BindView(R2.id.rl_title)RelativeLayout rlTitle;
    /**
     * Container that holds the web view; a full-screen custom view is added here while the web
     * view is hidden, and onHideCustomView re-adds the web view if it has been detached.
     */
    @BindView(R2.id.fl_full_view)FrameLayout mFrameLayout;

    /**
     * Text shown in the title bar, taken from the "title" extra; the page's own title is not used.
     */
    private String title = "";
    /**
     * Becomes true only when the "isHideTitle" extra equals "0", ignoring case; any other value
     * keeps the title bar visible.
     */
    private boolean hideTitle = false;

    /**
     * Weak reference to this activity, returned by getActivity and handed to CordovaInterfaceImpl.
     */
    private Reference<CordovaWebViewActivity> activityRef = null;
    CordovaWebView cordovaWebView;
    SystemWebView systemWebView;
    /**
     * Non-null only while a full-screen custom view is on screen; onBackPressed checks it to
     * decide between hiding that view and finishing.
     */
    View customView;
    /**
     * Callback from the web view, kept so onHideCustomView can tell it the custom view is gone.
     */
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Kept as a field so onBackPressed can call onHideCustomView on the same client.
     */
    private SystemWebChromeClient chromeClient;

    @Override
    protected int getLayoutId()
    {
        return R.layout.ql_activity_cordova_webview;
    }

    /**
     * The isRegistered check keeps a second call harmless; it also releases the SearchStockManager
     * singleton, which onDestroy relies on.
     */
    private void unregister()
    {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        SearchStockManager.getInstance().release();
    }

    /**
     * EventBus throws if the same subscriber registers twice, hence the isRegistered check.
     */
    private void register()
    {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * The back icon closes the screen at once, unlike the system back key, which first closes a
     * full-screen view.
     */
    @OnClick(R2.id.iv_back)
    public void ClickBack()
    {
        finish();
    }

    @Override
    public Activity getActivity()
    {
        return activityRef.get();
    }

    @Override
    protected void initViews()
    {
        register();
        // Registration happens before this check, so the screen still receives events even when it
        // returns early and no web view is built.
        if (getIntent() == null)
            return;

        activityRef = new WeakReference<CordovaWebViewActivity>(this);
        title = getIntent().getStringExtra("title");
        // Example: an "isHideTitle" of "0" sets hideTitle, so the title bar is hidden below and in
        // each onReceivedTitle.
        if(getIntent().getStringExtra("isHideTitle").equalsIgnoreCase("0")) {
            hideTitle = true;
        }

        ViewGroup parent = (ViewGroup) this.findViewById(android.R.id.content);
        // The web view is looked up inside the first child of the content root, which is the
        // layout inflated from getLayoutId.
        systemWebView = parent.getChildAt(0).findViewById(R.id.cordovaWebView);

        // Remote debugging is turned off first and turned back on below only for builds whose
        // application flags mark them debuggable, on API 19 and later.
        WebView.setWebContentsDebuggingEnabled(false);
        SystemWebViewEngine engine = new SystemWebViewEngine(systemWebView);
        cordovaWebView = new CordovaWebViewImpl(engine);
        String pname = getActivity().getPackageName();
        PackageManager pm = getActivity().getPackageManager();
        try {
            int flag = pm.getApplicationInfo(pname, PackageManager.GET_META_DATA).flags;
            if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                WebView.setWebContentsDebuggingEnabled(true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (hideTitle)
            rlTitle.setVisibility(View.GONE);

        // Config keeps the parsed configuration statically, so it is parsed only on first use and
        // later screens reuse it.
        if (Config.parser == null)
            Config.init(this);

        String url = getIntent().getStringExtra("url");
        // init must run before loadUrl so the plugin entries and preferences are in place when the
        // page starts.
        cordovaWebView.init(new CordovaInterfaceImpl(getActivity()), Config.parser.getPluginEntries(), Config.parser.getPreferences());
        // A url with no http or https scheme is treated as relative to the Cordova launch url; for
        // example "#/warning/setting" becomes the launch url followed by "#/warning/setting".
        if(!url.startsWith("http:") && !url.startsWith("https:")) {// 内部跳转
            url = Config.parser.getLaunchUrl() + url;
        }
        // 加载
        cordovaWebView.loadUrl(url);

        // Installed after loadUrl; it handles full-screen custom views and refreshes the title bar
        // each time a page title arrives.
        chromeClient = new SystemWebChromeClient(engine)
        {
            @Override
            public void onHideCustomView()
            {
                // The web view is made visible and re-attached even when no custom view is
                // showing; only when one is showing is it removed, its callback notified, the
                // field cleared and portrait forced, undoing onShowCustomView.
                systemWebView.setVisibility(View.VISIBLE);
                if (systemWebView.getParent() == null)
                    mFrameLayout.addView(systemWebView);
                if (customView == null)
                    return;

                customView.setVisibility(View.GONE);
                mFrameLayout.removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                if (!hideTitle)
                {
                    // Shows the activity's title field, not the title parameter the page supplies,
                    // and shows the bar and back icon each time unless hideTitle is set.
                    tvTitle.setText(CordovaWebViewActivity.this.title);
                    rlTitle.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    rlTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback)
            {
                super.onShowCustomView(view, callback);
                // Only one custom view is kept at a time; a second request is refused at once by
                // calling its callback.
                if (customView != null)
                {
                    callback.onCustomViewHidden();
                    return;
                }

                // The view is detached from any current parent first, because an Android view that
                // already has a parent cannot be added to another container.
                FrameLayout parent = (FrameLayout) view.getParent();
                if (parent != null)
                    parent.removeAllViews();

                customView = view;
                systemWebView.setVisibility(View.GONE);
                mFrameLayout.addView(customView);
                customViewCallback = callback;

                // Landscape is forced while the custom view shows; onHideCustomView switches back
                // to portrait.
                setRequestedOrientation(ActivityInfo. SCREEN_ORIENTATION_LANDSCAPE);
            }
        };
        systemWebView.setWebChromeClient(chromeClient);
    }

    @Override
    public void onBackPressed()
    {
        // Back never navigates the web history: it closes a full-screen view if one is open, and
        // otherwise finishes the screen.
        if (null != customView)
            chromeClient.onHideCustomView();
        else
            finish();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Portrait drops the full-screen window flag and landscape adds it, so a landscape custom
        // view covers the status bar; other orientations leave the flags as they are.
        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams. FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams. FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        // The null check covers the case where initViews returned early and no Cordova view was
        // built; cache and history are cleared before handleDestroy releases the view.
        super.onDestroy();
        unregister();
        if (null != cordovaWebView) {
            cordovaWebView.clearCache();
            cordovaWebView.clearHistory();
            cordovaWebView.handleDestroy();
        }
    }

    /**
     * Runs on the main thread for every CordovaSwitchEvent while registered and switches on the
     * event's type; types 0 and 7, and any type not listed, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CordovaSwitchEvent event)
    {
        int type = event.getType();
        QlgLog.debug(logTag4, "type:" + type);
        switch (type)
        {
            case 0:
            case 7:
            break;
            // Types 1, 2, 3, 5 and 6 each open a stock list described by a StockCfgInfo whose
            // title, market, type and sort values are fixed here.
            case 1:
            {
                StockCfgInfo info = new StockCfgInfo();
                info.title = "涨跌排行";
                info.market = 100;
                info.type = 2;
                info.sortField = 23;
                PageUtils.openStockList(this.context, info);
            }
            break;
            case 2:
            {
                StockCfgInfo info = new StockCfgInfo();
                info.title = "热门板块";
                info.market = 9;
                info.type = 0;
                info.sortField = 23;
                PageUtils.openStockList(this.context, info);
            }
            break;
            case 3:
            {
                StockCfgInfo info = new StockCfgInfo();
                info.title = "资金流向";
                info.market = 100;
                info.type = 2;
                info.sortField = 111;
                info.sortOrder = 2;
                PageUtils.openStockList(this.context, info);
            }
            break;
            case 4:
            {
                // An HK access state of 0 opens the login page; any other state posts a sticky
                // BackPreEvent(1), which EventBus also delivers to subscribers that register
                // later.
                if (HqPermAuth.getHkAccessState(this.context) == 0)
                    PageUtils.openLoginPage(this.context);
                else
                    EventBus.getDefault().postSticky(new BackPreEvent(1));
            }
            break;
            case 5:
            {
                StockCfgInfo info = new StockCfgInfo();
                info.title = "股指期货";
                info.market = 4;
                info.type = 40;
                info.sortField = 0;
                PageUtils.openStockList(this.context, info);
            }
            break;
            case 6:
            {
                StockCfgInfo info = new StockCfgInfo();
                info.title = "全球指数";
                info.market = 10;
                info.type = 1;
                info.sortField = 0;
                PageUtils.openStockList(this.context, info);
            }
            break;
            case 8:
            {
                int permLevel = HqPermAuth.getUsAccessState(this.context);
                // A US access state of 0 opens login and 2 posts a sticky BackPreEvent(2); any
                // other state does nothing.
                if (permLevel == 0)
                    PageUtils.openLoginPage(this.context);
                else if (permLevel == 2)
                    EventBus.getDefault().postSticky(new BackPreEvent(2));
            }
            break;
            case 38: // 广告图标点击统计
            {
                JSONArray json = event.getParams();
                if (null == json)
                    break;

                try
                {
                    // The third element of the params picks the statistics event: 1, 2 and 3 each
                    // track their own named event and other values are ignored; a missing third
                    // element throws JSONException, which is only logged.
                    int type0 = json.getInt(2);
                    switch(type0)
                    {
                        case 1:
                        {
                            QlStatService.trackEvent(context, "touchqlcxadicon","touchqlcxadicon");
                        }
                        break;
                        case 2:
                        {
                            QlStatService.trackEvent(context, "touchdbjjadicon", "touchdbjjadicon");
                        }
                        break;
                        case 3:
                        {
                            QlStatService.trackEvent(context, "touchzllnadicon","touchzllnadicon");
                        }
                        break;
                    }
                } catch (JSONException e) {QlgLog.error(logTag4, "JSONException:" + e.toString());}
            }
            break;
            case 9:
            {
                JSONArray json = event.getParams();
                // aIndex stays 0 unless the params hold a first element.
                int aIndex = 0;
                if (json.length() > 0)
                {
                    try {
                        aIndex = json.getInt(0);
                    } catch (JSONException e) {e.printStackTrace();}
                }
                // The login page opens unless the user is logged in and aIndex is not -66; for
                // example, logged in with aIndex 3 does nothing, while aIndex -66 opens login even
                // when logged in.
                if (!(LoginManager.getInstance().isLoggedIn() && aIndex != -66)) {
                    PageUtils.openLoginPage(this.context, "web_refresh", aIndex);
                }
            }
            break;
            case 10:
            {
                JSONArray jsonArr = event.getParams();
                if (null != jsonArr && jsonArr.length() >= 2) {
                    try {
                        // Params are a String code, an Integer page type and an optional Integer
                        // index; without the index, the type stored in the stock dictionary for
                        // that code and page type is used.
                        String pageKey = (String) jsonArr.get(0);
                        Integer pageType = (Integer) jsonArr.get(1);
                        Integer pageIndex = jsonArr.length() > 2 ? (Integer) jsonArr.get(2)
                                : SqlStockDictManager.getInstance().queryStockDictInfo(pageKey, pageType).type;
                        PageSwitchUtils.openStockByCode(this, "", pageKey, pageType.intValue(), pageIndex.intValue());
                    } catch (JSONException e) {
                        QlgLog.error(logTag4, e.toString());
                    }
                }
            }
            break;
            case 23: // 设置预警页面
            {
                // The warning settings page is opened only for a logged-in user; otherwise login
                // is opened.
                if(LoginManager.getInstance().isLoggedIn()) {
                    PageUtils.openUrl(context, null, "#/warning/setting",true);
                } else {
                    PageUtils.openLoginPage(this.context);
                }
            }
            break;
            case 13: // 打开自动登录
            {
                JSONArray json = event.getParams();
                String autoLogin_UserName = "";
                String autoLogin_Password = "";
                // Fewer than two params leave both credentials empty, yet the sticky
                // AutoLoginEvent is still posted; the login state is then marked as logged out and
                // this screen closes.
                if (null != json && json.length() >= 2)
                {
                    try
                    {
                        autoLogin_UserName = (String) json.get(0);
                        autoLogin_Password = (String) json.get(1);
                        QlgLog.debug("CordovaWebView : ", "username [" + autoLogin_UserName + "]");
                    } catch (JSONException e) {QlgLog.error(logTag4, e.toString());} }

                EventBus.getDefault().postSticky(new AutoLoginEvent(autoLogin_UserName, autoLogin_Password));
                LoginManager.getInstance().setLoginState(false);
                finish();
            }
            break;
            case 16:
            {
                String urlData = "";
                JSONArray jsonArr = event.getParams();
                // Params are the url, the title and an optional hide flag that is passed on as
                // "isHideTitle", so "0" hides the title bar in the new screen and an absent flag
                // keeps it.
                if (null !=  jsonArr && jsonArr.length() >= 2) {
                    try {
                        urlData = (String) jsonArr.get(0);
                        String title = (String) jsonArr.get(1);
                        String isTitle = "";
                        if(jsonArr.length() > 2) {
                            isTitle = (String) jsonArr.get(2);
                        }
                        Intent intent = null;
                        // Urls with no http or https scheme open another CordovaWebViewActivity,
                        // where they are resolved against the launch url; http and https urls open
                        // WebViewActivity.
                        if(!urlData.startsWith("http:") && !urlData.startsWith("https:")) { // 内部跳转
                            intent = new Intent(this, CordovaWebViewActivity.class);
                        } else {
                            // An http url that contains '#' is dropped: return leaves onEvent
                            // without starting anything, while an https url with '#' still opens.
                            if(urlData.startsWith("http:") && urlData.indexOf("#") != -1)
                                return;
                            intent = new Intent(this, WebViewActivity.class);
                        }
                        intent.putExtra("title", title);
                        intent.putExtra("url", urlData);
                        intent.putExtra("isHideTitle", isTitle);
                        QlgLog.debug(logTag4, "url-->" + urlData);
                        startActivity(intent);
                    }
                    catch (JSONException e) {QlgLog.error(logTag4, e.toString());}
                }
            }
            break;
            case 17:
            {
                PageUtils.openActivity(this.context, QlgMineActivity.class);
            }
            break;
            case 15:
            {
                startActivity(new Intent(this, QLSearchCodeActivity.class));
            }
            break;
            case 35: // 股票开户
            {
                // The trading route opens only when no "account_gp" value is stored; otherwise
                // nothing happens.
                if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("account_gp")))
                    ARouter.getInstance().build("/tradestock_Activity/main").navigation();
            }
            break;
            case 34: // to web 页面跳转
            {
                JSONArray jsonArr = event.getParams();
                if (null != jsonArr && jsonArr.length() >= 2) {
                    try {
                        String pageKey = (String) jsonArr.get(0);
                        String strPage = (String) jsonArr.get(1);
                        // The second param is a numeric string mapped to a page type: 0 gives 1, 1
                        // gives 2, 2 or 5 give 3, 6 gives 4, 7 gives 20, and any other value keeps
                        // 1; for example "5" gives 3.
                        int type0 = Integer.parseInt(strPage);
                        int pageType = 1;
                        switch (type0) {
                            case 0: {
                                pageType = 1;
                            }
                            break;
                            case 1: {
                                pageType = 2;
                            }
                            break;
                            case 2:
                            case 5: {
                                pageType = 3;
                            }
                            break;
                            case 6: {
                                pageType = 4;
                            }
                            break;
                            case 7:
                            {
                                pageType = 20;
                            }
                            break;
                        }

                        // As in type 10, an optional third element gives the page index; otherwise
                        // it comes from the stock dictionary.
                        PageSwitchUtils.openStockByCode(this, "", pageKey, pageType, jsonArr.length() > 2 ? (Integer) jsonArr.get(2)
                                : SqlStockDictManager.getInstance().queryStockDictInfo(pageKey, pageType).type);
                    } catch (JSONException e) {
                        QlgLog.error(logTag4, e.toString());
                    }
                }
            }
            break;

            case 25: {
                JSONArray jsonArr = event.getParams();
                try {
                    String user_name = "";
                    String user_password = "";
                    // The name and password are read only when there are at least two params; the
                    // server address comes from a third element when there are exactly three or
                    // four, and the port only when there are exactly four, so five or more params
                    // leave both empty.
                    if(jsonArr.length() >= 2) {
                        user_name = jsonArr.getString(0);
                        user_password = jsonArr.getString(1);
                    }
                    String server_address = "";
                    String port = "";
                    if(jsonArr.length() == 3) {
                        server_address = jsonArr.getString(2);
                    } else if(jsonArr.length() == 4) {
                        server_address = jsonArr.getString(2);
                        port = jsonArr.getString(3);
                    }
                    // The service is looked up through ARouter, and the alarm screen opens only if
                    // it is available.
                    QlgSocialService hqService = ARouter.getInstance().navigation(QlgSocialService.class);
                    if(hqService != null) {
                        hqService.openNewAlarm(this, user_name, user_password, server_address, port);
                    }
                } catch (JSONException e) { QlgLog.error(logTag4, "JSONException:" + e.toString()); }
            }
            break;
            case 11: // 退出
            {
                finish();
            }
            break;
        }
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin plugin, Intent intent, int resultCode) {

    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    /**
     * Reloads the current page on the main thread whenever a WebRefreshEvent is posted while this
     * screen is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebRefreshEvent event){
        systemWebView.reload();
    }
}
