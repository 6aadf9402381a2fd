/*
 * Hosts the main screen: a bottom bar whose tab fragments are swapped inside one container, plus a
 * central handler for EventBus requests, mostly numbered codes from web pages, that open stock
 * lists, web pages, trade routes or other tabs. The tab listener, selectTab and the quick-trade
 * handler share currentTab and lastTab and keep them in step: lastTab always names the fragment on
 * screen, so the next switch hides it. The paused and fullScreen flags are set by lifecycle
 * callbacks and events and change how later web requests and back presses are handled. For broker
 * 212, several entries first need privacy consent, stored in preferences, and a TouguManager
 * level. AI trading runs in stages: openAiTrade, then a token request whose answer arrives in
 * onToken or onTokenError, then startAiTrade's HTTP call.
 */
package com.obnonia.wealth.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.base.BaseActivity;
import com.obnonia.wealth.base.CordovaWebViewActivity;
import com.obnonia.wealth.common.thirdpay.ThirdPayUtils;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.utils.WebTitleUtil;
import com.obnonia.wealth.common.widget.BtmControlBar;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.common.widget.PrivacyDialog;
import com.obnonia.wealth.hq.activity.HSAutoSelectionActivity;
import com.obnonia.wealth.hq.activity.QLSearchCodeActivity;
import com.obnonia.wealth.hq.activity.GalleNorDetailActivity;
import com.obnonia.wealth.hq.activity.GalleNorListActivity;
import com.obnonia.wealth.hq.activity.QLAHListActivity;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.obnonia.wealth.hq.chart.QlStatSercviceUtils;
import com.obnonia.wealth.hq.chart.hmzl.HmzlPlateListActivity;
import com.obnonia.wealth.hq.chart.hmzl.HmzlStockPoolListActivity;
import com.obnonia.wealth.hq.dict.SqlStockDictManager;
import com.obnonia.wealth.hq.event.AskSyncLocalSelfEvent;
import com.obnonia.wealth.hq.event.BackPreEvent;
import com.obnonia.wealth.hq.event.SkinChangeEvent;
import com.obnonia.wealth.hq.kcb.KcbOrCybHqUtil;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.login.TouguManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.option.activity.ContractScreenActivity;
import com.obnonia.wealth.hq.option.activity.OptionBiaoDiActivity;
import com.obnonia.wealth.hq.option.home.HomeMianActivity;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.PageSwitchUtils;
import com.obnonia.wealth.hq.utils.SelfCodeManagerBase;
import com.obnonia.wealth.hq.utils.StringUtils;
import com.gallenor.base.base.BaseFragment;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.jsonBean.TokenBean;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.FullScreenEvent;
import com.gallenor.base.resp.HSLoginEvent;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.resp.PushSwitchEvent;
import com.gallenor.base.resp.QuickTradeEvent;
import com.gallenor.base.router.IOptTradeService;
import com.gallenor.base.router.ISDKInitCallback;
import com.gallenor.base.router.MoniStockLoginService;
import com.gallenor.base.router.QlgSocialService;
import com.gallenor.base.router.hqimpl.ITrade0207TokenView;
import com.gallenor.base.router.hqimpl.QlgSdkGPTradeService;
import com.gallenor.base.thirdtools.QlStatService;
import com.gallenor.base.utils.DebuggerUtil;
import com.gallenor.base.utils.ForegroundServiceUtil;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 程序主界面
 */

public class QlgMainActivity extends BaseActivity implements ITrade0207TokenView {
    /**
     * Tag used for every debug and error log line written by this activity.
     */
    private static final String logTag9 = QlgMainActivity.class.getSimpleName();
    /**
     * Bound by ButterKnife. The bar supplies the fragment list, where a tab's position is its
     * index, the tab label views and the tab highlight, so every position used below must be a
     * valid index into that list.
     */
    @BindView(R2.id.bcb_ctrl_bar)
    BtmControlBar mBtmControlBar;
    
    /**
     * The tab whose fragment is on screen. switchFragment hides it, so it is updated only after
     * each switch completes.
     */
    private int lastTab = 0;                // 上次的tab位置
    /**
     * The tab being moved to. The tab listener, selectTab and the QuickTradeEvent handler write it
     * first; it is also saved and restored under the key "position".
     */
    private int currentTab = 0;                // 当前tab位置
    /**
     * Time of the last back press that showed the exit toast. Its start value of 0 puts the first
     * press outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    /**
     * True from onPause until onResume. While it is set, CordovaSwitchEvent ignores the listed
     * codes and code 9.
     */
    private boolean paused;
    /**
     * Mirrors the last FullScreenEvent. While it is true the bottom bar is hidden and back presses
     * go to the full-screen page rather than closing the activity.
     */
    private boolean fullScreen;
    /**
     * Set only by QuickTradeEvent type 1. It is consumed the next time the user taps tab 1, which
     * then opens the stock detail page once.
     */
    private boolean quickTradePending = false;
    /**
     * Non-null only while the self-code sync dialog is open. This stops repeated
     * AskSyncLocalSelfEvent deliveries from stacking dialogs.
     */
    private CommonDialog selfCodeDialog = null;
    /**
     * Router-provided trade service, fetched in initViews. openAiTrade uses it for the token
     * request, and the token callbacks use it to set the market.
     */
    private QlgSdkGPTradeService tradeService;

    /**
     * Layout resource this activity hands to its base class. It must contain the bar bound above
     * and the fl_page container used by every fragment transaction.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_main;
    }

    /**
     * Runs the setup in order: services and tracking, the first fragment, the tab listener, then
     * broker-specific initialisation.
     */
    @Override
    protected void initViews() {
        // Looked up once here and kept. openAiTrade, onToken and onTokenError all depend on this
        // field.
        tradeService = ARouter.getInstance().navigation(QlgSdkGPTradeService.class);
        // Records which skin is active: "white" for the default skin, "black" otherwise.
        QlStatService.trackEvent(this, "skin",
                SkinManager.getInstance().isDefaultSkin() ? "white" : "black");
        // Gives ThirdPayUtils a static reference to this activity for its own use.
        ThirdPayUtils.activity = this;
        // The start tab comes from the base config, section "main", key "index", defaulting to 0.
        // The value is used directly as a list index, so it must lie within the bar's fragment
        // list.
        currentTab = app.getBaseConfig().getInt("main", "index", 0);
        FragmentTransaction transaction =
                this.getSupportFragmentManager().beginTransaction();

        // Only the start fragment is added here, tagged "tag" plus its index (index 2 gives
        // "tag2"). The other tabs are added lazily by switchFragment, which looks for these same
        // tags before adding.
        transaction.add(R.id.fl_page, mBtmControlBar.getFragmentList().get(currentTab),
                "tag" + currentTab);
        transaction.commit();
        // Highlights the start tab and records it as the shown fragment, so the first switch hides
        // the right one.
        mBtmControlBar.setTab(currentTab);
        lastTab = currentTab;
        // Called for each tab the user selects. It updates state, applies the quick-trade and
        // privacy rules, then swaps fragments.
        mBtmControlBar.setOnTabSelectListener(new BtmControlBar.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Updated before the checks below, because the privacy branch relies on
                // selectTab(lastTab) to put currentTab and the bar back.
                currentTab = position;
                //统计tab
                QlStatSercviceUtils.trackTab(context, currentTab);

                // A pending quick trade reopens the detail page when tab 1 is chosen.
                // REORDER_TO_FRONT brings an existing instance forward instead of stacking
                // another, and clearing the flag makes this happen once per QuickTradeEvent.
                if (currentTab == 1 && quickTradePending) {
                    Intent intent = new Intent(context, GalleNorDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    quickTradePending = false;
                }
                // Consent flag written by the privacy dialog's positive button; false until then.
                boolean hasReadPrivacy = QLSpUtils.getInstance().getBoolean("privacy", false);
                // Broker 212 users who have not consented cannot enter tab 2. The dialog opens,
                // the bar returns to the previous tab, and the switch below is skipped. Agreeing
                // later reaches openTabByName("vip投顾"), which selects tab 2.
                if (QlgHqApp.getInstance().brokerCode == 212 && !hasReadPrivacy && currentTab == 2) {//vip投顾
                    showPrivacyDialog("vip投顾");
                    selectTab(lastTab);
                    return;
                }

                // Hides the shown fragment and shows or adds the chosen one. lastTab then moves so
                // the next switch hides this one.
                switchFragment(mBtmControlBar.getFragmentList().get(lastTab),
                        mBtmControlBar.getFragmentList().get(currentTab), currentTab);
                lastTab = currentTab;

            }
        });
        // TouguManager is initialised here only for broker 212 when the user id is "1".
        // getUserId() must be non-null, since equals is called on it.
        if (QlgHqApp.getInstance().brokerCode == 212 && QlgHqApp.getInstance().getUserId().equals("1")) {
            TouguManager.getInstance().init(this);
        }
        // Shows any entry tips for this screen, then initialises the debugger helper with the
        // activity context.
        EntryMainTipManager.getInstance().show(this);
        DebuggerUtil.INSTANCE.init(context);
    }

    /**
     * For broker 212 with a user id other than "1", a returning screen that reports result code
     * 1009 sends the user back to tab 0. Other results change nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QlgLog.error("mmminfo", "121e242423");
        if (app.brokerCode == 212 &&
                !app.getUserId().equals("1")) {
            if (resultCode == 1009) {
                selectTab(0);
            }
        }

    }

    /**
     * Back handling runs in priority order: leave full screen, then let a tab fragment take the
     * press, then close the app with either one or two presses.
     */
    @Override
    public void onBackPressed() {
        // In full screen, the press is turned into a FullScreenEvent for the page that went full
        // screen, and the activity stays open.
        if (fullScreen) {
            EventBus.getDefault().post(new FullScreenEvent(fullScreen, true));
            return;
        }
        // For broker 212 on tab 2, the fragment is cast to BaseFragment; if isSupported() returns
        // true the press ends here. The cast requires that tab's fragment to be a BaseFragment.
        if (app.brokerCode == 212 && currentTab == 2) {
            Fragment fragment = mBtmControlBar.getFragmentList().get(currentTab);
            if (((BaseFragment) fragment).isSupported()) {
                return;
            }
        }

        int brokerCode = app.brokerCode;
        // Broker 4000 applies the same rule as above, but on tabs 0 and 4.
        if (brokerCode == 4000) {
            int cT = currentTab;
            if ((cT == 0 || cT == 4)
                    && ((BaseFragment) mBtmControlBar.getFragmentList().get(currentTab))
                    .isSupported()) {
                return;
            }
        }
        // If the app reports isInited() the activity finishes on the first press. Otherwise two
        // presses within 2000 ms are needed. Example: a press at 10000 ms shows the toast; a press
        // at 11500 ms (1500 ms later) sets the exit flag and finishes; a press at 12500 ms (2500
        // ms later) would show the toast again and restart the window.
        if (app.isInited()) {
            finish();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ForegroundServiceUtil.INSTANCE.setExitApp(true);
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Drops the cached option trade service so getOptTradeService looks it up again, then asks the
     * app object, when present, to restart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        QlgLog.debug(logTag9, "onDestroy", new Object[0]);
        optTradeService = null;
        if (app != null) {
            app.restartApp();
        }
    }

    /**
     * Sticky delivery hands over an event posted before this activity registered. Removing it
     * first keeps it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AskSyncLocalSelfEvent event) {
        EventBus.getDefault().removeStickyEvent(AskSyncLocalSelfEvent.class);
        QlgLog.debug(logTag9, "AskSyncLocalSelfEvent", new Object[0]);
        if (event == null) {
            return;
        }

        // Does nothing if the sync dialog is already open.
        showSelfCodeDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page as covered; see the paused field for what this gates.
        paused = true;
    }

    /**
     * Reads currentTab from the key written in onSaveInstanceState, before the base class restores
     * its state. Bundle.getInt returns 0 if the key is missing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currentTab = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

    }

    /**
     * Saves the current tab under "position" so onRestoreInstanceState can return to it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentTab);
    }

    /**
     * Three paths: without a trading login it opens the trade login route marked "AI投"; logged in
     * but with no stored pushAppKey, it requests a token and continues in onToken or onTokenError;
     * with a key, it starts at once.
     */
    private void openAiTrade() {
        if (!app.tradeLoggedIn) {
            ARouter.getInstance().build("/tradestock_Activity/main").withString("func_name",
                    "AI投").navigation();
        } else {
            if (TextUtils.isEmpty(app.pushAppKey)) {
                tradeService.requestToken(this);
            } else {
                startAiTrade();
            }
        }

    }

    /**
     * Sticky, so a skin change posted while this activity was not registered still updates the
     * bar. The null check means a delivery before the bar is bound changes nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SkinChangeEvent event) {
        QlgLog.debug(logTag9, "SkinChangeEvent", new Object[0]);
        EventBus.getDefault().removeStickyEvent(SkinChangeEvent.class);
        if (mBtmControlBar != null) {
            mBtmControlBar.updateSkin();
        }
    }

    /**
     * @description 切换Fragment
     */
    private void switchFragment(Fragment from, Fragment to, int position) {
        // When from and to are the same fragment, nothing happens. Otherwise one transaction hides
        // the old fragment and either adds or shows the new one. The add is tagged with currentTab
        // while the lookup uses position; every caller here passes currentTab, so the two match.
        if (from != to) {
            // Hide and show or add share one commit, so the container never shows both fragments
            // or neither.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 先判断是否被add过
            if (!to.isAdded() && getSupportFragmentManager().findFragmentByTag("tag" + position)
                    == null) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(from).add(R.id.fl_page, to,
                        "tag" + currentTab)
                        .commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(from).show(to).commit();
            }
        }
    }

    //登录状态发生改变
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HSLoginEvent event) {
        event.isLoggedIn();
        throw null;
    }

    /**
     * Not sticky, so only requests posted while this activity is registered arrive. The event type
     * picks the action, and the JSON params carry its arguments by position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CordovaSwitchEvent event) {
        int type = event.getType();
        QlgLog.debug(logTag9, "type:" + type, new Object[0]);
        // While a web page is on top (this page paused), that page opens these itself (as case 9).
        if (paused && Arrays.asList(1, 2, 3, 5, 6, 10, 15, 16, 17, 23, 34).contains(type)) {
            return;
        }
        switch (type) {
            // Selects tab 2 through selectTab, which does not apply the tab listener's privacy
            // check.
            case 0:
                QlStatService.trackEvent(context, "goSelfHq", "goSelfHq");
                selectTab(2);
                break;

            // Cases 1, 2, 3, 5 and 6 each build a StockCfgInfo with a fixed title, market, type
            // and sort field and hand it to PageUtils.openStockList. Only cases 2 and 3 also set
            // sortOrder.
            case 1: {
                StockCfgInfo info = new StockCfgInfo();
                info.title = "涨跌排行";
                info.market = 100;
                info.type = 2;
                info.sortField = 23;
                PageUtils.openStockList(context, info);
                break;
            }

            case 2: {
                QlStatService.trackEvent(context, "goBK", "goBK");
                StockCfgInfo info = new StockCfgInfo();
                info.title = "热门板块";
                info.market = 9;
                info.type = 0;
                info.sortField = 23;
                info.sortOrder = 2;
                PageUtils.openStockList(context, info);
                break;
            }

            case 3: {
                QlStatService.trackEvent(context, "goZJJL", "goZJJL");
                StockCfgInfo info = new StockCfgInfo();
                info.title = "资金流向";
                info.market = 100;
                info.type = 2;
                info.sortField = 111;
                info.sortOrder = 2;
                PageUtils.openStockList(context, info);
                break;
            }

            // When HqPermAuth.enterHkPage returns true, handling ends there. Otherwise tab 1 opens
            // and a sticky BackPreEvent follows: 0 for brokers 101 and 103, 1 for all others.
            // Being sticky, it still reaches a subscriber that registers after this post.
            case 4: {
                QlStatService.trackEvent(context, "goHK", "goHK");
                if (HqPermAuth.enterHkPage(context)) {
                    return;
                }
                selectTab(1);
                int brokerCode = app.brokerCode;
                EventBus.getDefault().postSticky(new BackPreEvent(brokerCode == 101 || brokerCode == 103 ? 0 : 1));
                break;
            }

            case 5: {
                QlStatService.trackEvent(context, "goGZQH", "goGZQH");
                StockCfgInfo info = new StockCfgInfo();
                info.title = "股指期货";
                info.market = 4;
                info.type = 40;
                info.sortField = 0;
                PageUtils.openStockList(context, info);
                break;
            }

            case 6: {
                QlStatService.trackEvent(context, "goQQZS", "goQQZS");
                StockCfgInfo info = new StockCfgInfo();
                info.title = "全球指数";
                info.market = 10;
                info.type = 1;
                info.sortField = 0;
                PageUtils.openStockList(context, info);
                break;
            }

            case 7:
                QlStatService.trackEvent(context, "goNews", "goNews");
                selectTab(3);
                break;

            // Access state 0 opens the login page. State 2 opens tab 1 followed by a sticky
            // BackPreEvent(2). Any other state only records the tracking event.
            case 8: {
                QlStatService.trackEvent(context, "goUS", "goUS");
                int permission = HqPermAuth.getUsAccessState(context);
                if (permission == 0) {
                    PageUtils.openLoginPage(context);
                } else if (permission == 2) {
                    selectTab(1);
                    EventBus.getDefault().postSticky(new BackPreEvent(2));
                }
                break;
            }

            // eventCode stays 0 when the params are empty or the first one is not an int. A user
            // who is not logged in, or a code of -66, is sent to login with "web_refresh" and the
            // code. A logged-in user with any other code gets no action.
            case 9: { // code 处理事件
                if (paused) {
                    return;
                }
                JSONArray array = event.getParams();
                int eventCode = 0;
                if (array.length() > 0) {
                    try {
                        eventCode = array.getInt(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!LoginManager.getInstance().isLoggedIn() || eventCode == -66) {
                    PageUtils.openLoginPage(context, "web_refresh", eventCode);
                    return;
                }
                break;
            }

            // Needs at least two params: the stock code string, then the market as a String or
            // Integer; any other type leaves market at 0. The stock type comes from an optional
            // third param, converted the same way, or else from the stock dictionary for that code
            // and market. Example: ["X", "1"] gives market 1 and looks up the type.
            case 10: {
                JSONArray array = event.getParams();
                if (array.length() >= 2) {
                    try {
                        String code = (String) array.get(0);
                        Object marketObj = array.get(1);
                        int market = 0;
                        if (marketObj instanceof String) {
                            market = Integer.parseInt((String) marketObj);
                        } else if (marketObj instanceof Integer) {
                            market = (int) marketObj;
                        }
                        Object typeObj = array.length() > 2 ? array.get(2) : SqlStockDictManager.getInstance().queryStockDictInfo(code, market).type;
                        int stockType = 0;
                        if (typeObj instanceof String) {
                            stockType = Integer.parseInt((String) typeObj);
                        } else if (typeObj instanceof Integer) {
                            stockType = (int) typeObj;
                        }
                        PageSwitchUtils.openStockByCode(this, "", code, market, stockType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // The first param is passed as the page content, together with the fixed "Yes", to
            // openWebPageWithNav.
            case 12: {
                JSONArray array = event.getParams();
                if (array.length() >= 1) {
                    try {
                        String zxMsg = (String) array.get(0);
                        PageUtils.openWebPageWithNav(context, "Yes", zxMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // Opens the code search screen.
            case 15:
                startActivity(new Intent(this, QLSearchCodeActivity.class));
                break;

            // Needs a url and a title. A third param of any type becomes text through string
            // concatenation, so true becomes "true"; when it is absent, isHideTitle is "".
            case 16: {
                JSONArray array = event.getParams();
                if (array.length() >= 2) {
                    try {
                        String url = (String) array.get(0);
                        String title = (String) array.get(1);
                        String hideTitle = array.length() > 2 ? "" + array.get(2) : "";
                        Intent intent = new Intent(this, CordovaWebViewActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        intent.putExtra("isHideTitle", hideTitle);
                        QlgLog.debug(logTag9, "url-->" + url, new Object[0]);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 17: {    //切换到个人中心
                Intent intent = new Intent(context, QlgMineActivity.class);
                startActivity(intent);
                break;
            }

            // Opens the settings screen with its label passed as an extra.
            case 18: {
                Intent intent = new Intent(this, QLgSettingActivity.class);
                intent.putExtra("label", "系统设置");
                startActivity(intent);
                break;
            }

            // With showLowWarning on, a user with no stored "account_gp" goes to the trade login
            // route, and one with an account goes to the "#/hswarning/setting" page. With it off,
            // login is required before "#/warning/setting" opens. TextUtils.isEmpty treats null
            // and "" alike.
            case 23:
                QlStatService.trackEvent(context, "yujin", "yujin");
                if (QlgHqApp.getInstance().showLowWarning) {
                    if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("account_gp"))) {
                        ARouter.getInstance().build("/tradestock_Activity/main").navigation();
                    } else {
                        PageUtils.openUrl(context, null, "#/hswarning/setting", true);
                    }
                } else if (!LoginManager.getInstance().isLoggedIn()) {
                    PageUtils.openLoginPage(context);
                } else {
                    PageUtils.openUrl(context, null, "#/warning/setting", true);
                }
                break;

            // Title and content need at least two params; otherwise both are "". A link is read
            // only when there are exactly 3 or 4 params, and extra only when there are 4, so 5 or
            // more params give an empty link and extra. If the router has no social service,
            // nothing opens.
            case 25: {
                JSONArray array = event.getParams();
                try {
                    String title;
                    String content;
                    if (array.length() >= 2) {
                        title = array.getString(0);
                        content = array.getString(1);
                    } else {
                        title = "";
                        content = "";
                    }
                    String link;
                    String extra;
                    if (array.length() == 3) {
                        link = array.getString(2);
                        extra = "";
                    } else if (array.length() == 4) {
                        link = array.getString(2);
                        extra = array.getString(3);
                    } else {
                        link = "";
                        extra = "";
                    }
                    QlgSocialService socialService = ARouter.getInstance().navigation(QlgSocialService.class);
                    if (socialService != null) {
                        socialService.open(this, title, content, link, extra);
                    }
                } catch (JSONException e) {
                    QlgLog.error(logTag9, "JSONException:" + e.toString(), new Object[0]);
                }
                break;
            }

            // Both tracking branches read the first two params as event id and label, falling back
            // to "" when fewer than two are given. The only path that skips tracking is
            // showLowWarning with no stored account, which opens the trade login route instead.
            case 30:
                if (QlgHqApp.getInstance().showLowWarning) {
                    if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("account_gp"))) {
                        ARouter.getInstance().build("/tradestock_Activity/main").navigation();
                    } else {
                        JSONArray array = event.getParams();
                        String typeId = "";
                        String containerFlag = "";
                        try {
                            if (array.length() >= 2) {
                                typeId = array.getString(0);
                                containerFlag = array.getString(1);
                            }

                        } catch (JSONException e) {
                            QlgLog.error(logTag9, "JSONException:" + e.toString(), new Object[0]);
                        }
                        QlStatService.trackEvent(context, typeId,
                                containerFlag);
                    }
                } else {
                    JSONArray array = event.getParams();
                    String typeId = "";
                    String containerFlag = "";
                    try {
                        if (array.length() >= 2) {
                            typeId = array.getString(0);
                            containerFlag = array.getString(1);
                        }

                    } catch (JSONException e) {
                        QlgLog.error(logTag9, "JSONException:" + e.toString(), new Object[0]);
                    }
                    QlStatService.trackEvent(context, typeId,
                            containerFlag);
                }


                break;

            // Reads up to three params: page target, title key and a tracking tag. The target must
            // be present, since contains is called on it below.
            case 31: {
                JSONArray array = event.getParams();
                String tagName = null;
                String code = null;
                String CordovaTag = null;
                if (array.length() >= 1) {
                    try {
                        tagName = (String) array.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (array.length() >= 2) {
                    try {
                        code = (String) array.get(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (array.length() >= 3) {
                    try {
                        CordovaTag = (String) array.get(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(CordovaTag)) {
                    QlStatService.trackEvent(context, CordovaTag, CordovaTag);
                }
                // A target containing "getAccount=1" gets the account number appended. For
                // example, "p?getAccount=1" with account 123 becomes "p?getAccount=1&account=123".
                if (tagName.contains("getAccount=1")) {
                    String accountNum = UserManager.getInstance().getAccount();
                    tagName = tagName.concat("&account=").concat(accountNum);
                }
                // Targets marked "isDownload=1" open outside the app, and nothing else here runs
                // for them.
                if (tagName.contains("isDownload=1")) {
                    PageUtils.openExternalUrl(context, tagName);
                    break;
                }
                // The title key is replaced by its display title from WebTitleUtil before the page
                // opens.
                if (!TextUtils.isEmpty(code)) {
                    String newTitle = WebTitleUtil.getTitleByKey(code);
                    code = newTitle;
                }
                // One fixed address opens through openUrl with the title 智能诊股. Every other target
                // opens with the resolved title.
                if (tagName.contains("http://stock-tools.example:8070/znzg/#/home")) {
                    PageUtils.openUrl(context, "智能诊股", tagName, false);
                } else {
                    PageUtils.openPageWithTitle(context, tagName, code);
                }
                break;
            }

            // The second param is a numeric string mapped to a category: 1 gives 2, 2 or 5 gives
            // 3, 6 gives 4, 7 gives 20, and 0 or anything else keeps 1. Example: "5" gives
            // category 3. A third param is cast straight to int, so it must be an Integer; without
            // one, the type comes from the stock dictionary for code and category.
            case 34: {
                JSONArray array = event.getParams();
                if (array != null && array.length() >= 2) {
                    try {
                        String code = (String) array.get(0);
                        String typeName = (String) array.get(1);
                        int categoryId = 1;
                        switch (Integer.parseInt(typeName)) {
                            case 0:
                                break;
                            case 1:
                                categoryId = 2;
                                break;
                            case 2:
                            case 5:
                                categoryId = 3;
                                break;
                            case 6:
                                categoryId = 4;
                                break;
                            case 7:
                                categoryId = 20;
                                break;
                            default:
                                break;
                        }
                        int showType = array.length() > 2 ? (int) array.get(2) : SqlStockDictManager.getInstance().queryStockDictInfo(code, categoryId).type;
                        PageSwitchUtils.openStockByCode(this, "", code, categoryId, showType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // Without a stored "account_gp", opens the trade login route. With an account, this
            // code does nothing.
            case 35:
                if (TextUtils.isEmpty(QLSpUtils.getInstance().getString("account_gp"))) {
                    ARouter.getInstance().build("/tradestock_Activity/main").navigation();
                }
                break;

            // Only the third param is read. Fewer than three params make getInt throw
            // JSONException, which is logged. Types 1 to 3 each record their own tracking event;
            // other types record nothing.
            case 38: {
                JSONArray array = event.getParams();
                if (array != null) {
                    try {
                        int typeId = array.getInt(2);
                        switch (typeId) {
                            case 1:
                                QlStatService.trackEvent(context, "touchqlcxadicon", "touchqlcxadicon");
                                break;
                            case 2:
                                QlStatService.trackEvent(context, "touchdbjjadicon", "touchdbjjadicon");
                                break;
                            case 3:
                                QlStatService.trackEvent(context, "touchzllnadicon", "touchzllnadicon");
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        QlgLog.error(logTag9, "JSONException:" + e.toString(), new Object[0]);
                    }
                }
                break;
            }

            // The first param names the entry, and the second, if not empty, is recorded as a
            // tracking event. An entry name not matched below does nothing.
            case 40: {
                JSONArray array = event.getParams();
                String func_name;
                if (array.length() >= 1) {
                    try {
                        func_name = (String) array.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        func_name = null;
                    }
                } else {
                    func_name = null;
                }

                String statNa;
                if (array.length() >= 2) {
                    try {
                        statNa = (String) array.get(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        statNa = null;
                    }
                } else {
                    statNa = null;
                }

                if (!TextUtils.isEmpty(statNa)) {
                    QlStatService.trackEvent(context, statNa, statNa);
                }

                // Opens the list screen directly, with its config passed under "stockcfginfo" just
                // as cases 43 and bkdsj do.
                if (TextUtils.equals(func_name, "波动指数")) {
                    Intent intent = new Intent(context, GalleNorListActivity.class);
                    StockCfgInfo info = new StockCfgInfo();
                    info.title = "波动指数";
                    info.market = 18;
                    info.type = 3;
                    intent.putExtra("stockcfginfo", info);
                    startActivity(intent);
                } else if (TextUtils.equals(func_name, "组合对冲")) {
                    // The option services are fetched lazily through getOptTradeService and then
                    // cached.
                    getOptTradeService().openHedge(this);
                } else if (TextUtils.equals(func_name, "期权策略")) {
                    getOptTradeService().openStrategy();
                } else if (TextUtils.equals(func_name, "期权行情")) {
                    startActivity(new Intent(this, OptionBiaoDiActivity.class));
                } else if (TextUtils.equals(func_name, "期权筛选")) {
                    startActivity(new Intent(this, ContractScreenActivity.class));
                } else if (TextUtils.equals(func_name, "期权公告")) {
                    getOptTradeService().openNotice();
                } else if (TextUtils.equals(func_name, "逆回购")) {
                    // Without a trading login, the trade login route opens marked with this entry.
                    // With one, the system-setting trade route opens.
                    if (!app.tradeLoggedIn) {
                        ARouter.getInstance().build("/tradestock_Activity/main").withString("func_name",
                                "逆回购").navigation();
                    } else {
                        ARouter.getInstance().build("/tradestock_syetemSetting/main").navigation();
                    }
                } else if (TextUtils.equals(func_name, "新股申购")) {
                    // Without a trading login, the trade login route opens; with one, the trade
                    // screen opens straight to the 新股申购 menu item.
                    if (!app.tradeLoggedIn) {
                        ARouter.getInstance().build("/tradestock_Activity/main").withString("func_name",
                                func_name).navigation();
                    } else {
                        ARouter.getInstance().build("/tradestock_MAIN_trade/main").withString("func_name",
                                "新股申购").withString("config_func", "menu_新股申购").navigation();
                    }
                } else if (TextUtils.equals(func_name, "封涨封跌")) {
                    PageUtils.openSuspendedStocks(context);
                } else if (TextUtils.equals(func_name, "策略选股")) {
                    PageUtils.openStrategyPoolPage(context);
                } else if (TextUtils.equals(func_name, "AI投")) {
                    openAiTrade();
                } else if (TextUtils.equals(func_name, "期权模拟")) {
                    startActivity(new Intent(this, HomeMianActivity.class));
                } else if (TextUtils.equals(func_name, "直播室")) {
                    // The entries 直播室, 视频课程, 投顾, 跟投 and 股民学堂 share one privacy gate for broker 212
                    // without consent: the dialog opens and handling stops. Agreeing reruns the
                    // same entry through openTabByName, which repeats the level checks.
                    boolean hasReadPrivacy = QLSpUtils.getInstance().getBoolean("privacy", false);
                    if (QlgHqApp.getInstance().brokerCode == 212 && !hasReadPrivacy) {
                        showPrivacyDialog("直播室");
                        return;
                    }
                    TouguManager.getInstance().openPage(this, 1001);
                } else if (TextUtils.equals(func_name, "视频课程")) {
                    boolean hasReadPrivacy = QLSpUtils.getInstance().getBoolean("privacy", false);
                    if (QlgHqApp.getInstance().brokerCode == 212 && !hasReadPrivacy) {
                        showPrivacyDialog("视频课程");
                        return;
                    }
                    TouguManager.getInstance().openPage(this, 1002);
                } else if (TextUtils.equals(func_name, "投顾")) {
                    boolean hasReadPrivacy = QLSpUtils.getInstance().getBoolean("privacy", false);
                    if (QlgHqApp.getInstance().brokerCode == 212 && !hasReadPrivacy) {
                        showPrivacyDialog("投顾");
                        return;
                    }
                    // Level limits: 投顾 needs level 2 or more, 跟投 needs 4 or more (checked below),
                    // and 智能选股 needs 2 or more without the privacy gate. Example: level 3 can open
                    // 投顾 but is refused 跟投.
                    if (TouguManager.getInstance().getLevel() <= 1) {
                        showDialog(context, "提示", "权限不足", true);
                    } else {
                        TouguManager.getInstance().openPage(this, 1003);
                    }
                } else if (TextUtils.equals(func_name, "跟投")) {
                    boolean hasReadPrivacy = QLSpUtils.getInstance().getBoolean("privacy", false);
                    if (QlgHqApp.getInstance().brokerCode == 212 && !hasReadPrivacy) {
                        showPrivacyDialog("跟投");
                        return;
                    }
                    if (TouguManager.getInstance().getLevel() < 4) {
                        showDialog(context, "提示", "权限不足", true);
                    } else {
                        openFollowInvest();
                    }
                } else if (TextUtils.equals(func_name, "股民学堂")) {
                    boolean hasReadPrivacy = QLSpUtils.getInstance().getBoolean("privacy", false);
                    if (QlgHqApp.getInstance().brokerCode == 212 && !hasReadPrivacy) {
                        showPrivacyDialog("股民学堂");
                        return;
                    }
                    TouguManager.getInstance().openPage(this, 1004);
                } else if (TextUtils.equals(func_name, "智能选股")) {
                    if (TouguManager.getInstance().getLevel() < 2) {
                        showDialog(context, "提示", "权限不足", true);
                    } else {
                        startActivity(new Intent(context, HSAutoSelectionActivity.class));
                    }
                } else if (TextUtils.equals(func_name, "黑马战略家")) {
                    PageSwitchUtils.openDefaultStock(context);
                } else if (TextUtils.equals(func_name, "bkdsj")) {
                    // 板块数据 (WebTitleUtil): the plates, as 热门板块 lists them
                    Intent intent = new Intent(context, HmzlPlateListActivity.class);
                    StockCfgInfo info = new StockCfgInfo();
                    info.title = "板块数据";
                    info.market = 9;
                    info.type = 0;
                    info.sortField = 23;
                    info.sortOrder = 2;
                    intent.putExtra("stockcfginfo", info);
                    startActivity(intent);
                } else if (TextUtils.equals(func_name, "yxclc")) {
                    // 优选策略池 (WebTitleUtil): the stocks by main money (111), as HmZjStockListActivity ranks them
                    Intent intent = new Intent(context, HmzlStockPoolListActivity.class);
                    StockCfgInfo info = new StockCfgInfo();
                    info.title = "优选策略池";
                    info.market = 100;
                    info.type = 2;
                    info.sortField = 111;
                    info.sortOrder = 2;
                    intent.putExtra("stockcfginfo", info);
                    startActivity(intent);
                } else if (TextUtils.equals(func_name, "AH联动")) {
                    startActivity(new Intent(context, QLAHListActivity.class));
                } else if (TextUtils.equals(func_name, "智能诊股")) {
                    // 此入口暂无处理
                }
                break;
            }

            // The first param is the url and the second, if not empty, is tracked as a title. For
            // broker 212 at level 2 or below, urls containing "yjbg" or "dzjy" are refused. That
            // check calls contains on the url, so it must be present.
            case 41: {
                JSONArray array = event.getParams();
                String title;
                String url;
                if (array.length() >= 1) {
                    try {
                        url = (String) array.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        url = null;
                    }
                } else {
                    url = null;
                }
                if (array.length() >= 2) {
                    try {
                        title = (String) array.get(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        title = null;
                    }
                } else {
                    title = null;
                }
                if (!TextUtils.isEmpty(title)) {
                    QlStatService.trackEvent(context, title, title);
                }
                if (app.brokerCode == 212 && TouguManager.getInstance().getLevel() <= 2) {
                    if (url.contains("yjbg") || url.contains("dzjy")) {
                        showDialog(context, "提示", "权限不足", true);
                        return;
                    }
                }
                PageUtils.openUrl(context, null, url, true);
                break;
            }

            // Scans the bar's label views for the text "交易" and selects that tab. If the label at
            // index 3 reads 交易, tab 3 is selected. Empty labels are skipped, a null view ends the
            // scan, and if no label matches, nothing changes.
            case 42: {// 跳到交易tab
                List<TextView> tvList = mBtmControlBar.getTvList();
                if (tvList == null || tvList.size() == 0) {
                    return;
                }
                for (int i = 0; i < tvList.size(); i++) {
                    TextView tv = tvList.get(i);
                    if (tv == null) {
                        return;
                    }
                    String main_tab = tv.getText().toString().trim();
                    if (StringUtils.isEmpty(main_tab)) {
                        continue;
                    }
                    if ("交易".equals(main_tab)) {
                        selectTab(i);
                        break;
                    }
                }
                break;
            }

            // Opens the list screen with the config from KcbOrCybHqUtil, after recording the
            // tracking event.
            case 43: {
                QlStatService.trackEvent(context, "goKcb", "goKcb");
                Intent intent = new Intent(context, GalleNorListActivity.class);
                intent.putExtra("stockcfginfo", KcbOrCybHqUtil.getKcbCfgInfo());
                startActivity(intent);
                break;
            }

            // The first param is the url; with no params, null is passed on to
            // openUrlWithoutTitle.
            case 44: {
                JSONArray array = event.getParams();
                String url;
                if (array.length() >= 1) {
                    try {
                        url = (String) array.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        url = null;
                    }
                } else {
                    url = null;
                }
                PageUtils.openUrlWithoutTitle(context, url);
                break;
            }

            // When both params are present the second one wins: ["a","b"] tracks "b", while ["a"]
            // tracks "a".
            case 45: {
                JSONArray array = event.getParams();
                String statName = null;
                if (array.length() >= 1) {
                    try {
                        statName = (String) array.get(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (array.length() >= 2) {
                    try {
                        statName = (String) array.get(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(statName)) {
                    QlStatService.trackEvent(context, statName, statName);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Same switch steps as the tab listener, but without tracking, the quick-trade check or the
     * privacy gate. lastTab must name the fragment now shown.
     */
    private void selectTab(int position) {
        currentTab = position;
        mBtmControlBar.setTab(currentTab);
        switchFragment(mBtmControlBar.getFragmentList().get(lastTab),
                mBtmControlBar.getFragmentList().get(currentTab), currentTab);
        lastTab = currentTab;
    }

    //启动AI投
    private void startAiTrade() {
        // Both callbacks below close this progress dialog, whether the request succeeds or fails.
        showProgressDialog(context, "AI投请求中,请稍侯...");
        // The test or production base url is chosen by the app's test mode, and the stored
        // pushAppKey is appended to it.
        String baseUrl = app.isTestMode() ? getString(R.string.aitouTestUrl) :
                getString(R.string.aitouProductUrl);
        String url = baseUrl + app.pushAppKey;
        RequestFactory.create(35).request(url, new IRequestCallback() {
            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
                ToastUtils.show("AI投连接请求失败!");
            }

            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                Gson gson = new Gson();
                // The code is compared as text after concatenation, so "2000" matches whether
                // getCode returns a number or a string. Any other result, including a null bean,
                // takes the second route, which carries the bean as an extra.
                TokenBean tokenBean = gson.fromJson(result, TokenBean.class);
                if (tokenBean != null && TextUtils.equals("2000",
                        tokenBean.getCode() + "")) {
                    ARouter.getInstance().build("/tradestock_MAIN_trade/main").withString("func_name",
                            "AI投").withString("config_func", "menu_" + "JS与android互调测试").navigation();
                } else {
                    ARouter.getInstance().build("/tradestock_MAIN_trade/main").withString("func_name",
                            "AI投").withString("config_func", "menu_" + "AI投").withSerializable
                            ("tokenBean", tokenBean).navigation();
                }
            }
        });
    }

    /**
     * States 0 to 3 pick a tab; 1 and 3 both open tab 1, followed by a sticky BackPreEvent of 1 or
     * 2. Other states switch nothing, and the sticky event is removed in every case so it is not
     * handled again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PushSwitchEvent event) {
        int type = event.getState();
        QlgLog.debug(logTag9, "PushSwitchEvent----->type:" + type, new Object[0]);
        switch (type) {
            case 0:
                selectTab(0);
                break;
            case 1:
                selectTab(1);
                EventBus.getDefault().postSticky(new BackPreEvent(1));
                break;
            case 2:
                selectTab(2);
                break;
            case 3:
                selectTab(1);
                EventBus.getDefault().postSticky(new BackPreEvent(2));
                break;
        }
        EventBus.getDefault().removeStickyEvent(PushSwitchEvent.class);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickTradeEvent event) {
        // Only type 1 acts. It marks the quick trade as pending and switches to tab 4 with the
        // same steps as selectTab, so lastTab stays in step.
        if (event.type == 1) {
            quickTradePending = true;
            currentTab = 4;
            mBtmControlBar.setTab(currentTab);
            switchFragment(mBtmControlBar.getFragmentList().get(lastTab),
                    mBtmControlBar.getFragmentList().get(currentTab), currentTab);
            lastTab = currentTab;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FullScreenEvent event) {
        // GONE rather than INVISIBLE, so the bar gives up its layout space while full screen is
        // on.
        fullScreen = event.fullScreen;
        mBtmControlBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * 模拟登录
     */
    public void openFollowInvest() {
        // Already logged in: the follow page opens at once. Otherwise a progress dialog opens and
        // login starts; the result comes back as a MoniLoginEvent, whose handler closes the dialog
        // and opens the page on success.
        MoniStockLoginService moniStockLoginService = ARouter.getInstance().navigation(MoniStockLoginService.class);
        boolean isLogin = moniStockLoginService.isLoggedIn();
        if (isLogin) {
            TouguManager.getInstance().openFollowInvest(this);
            return;
        }
        showProgressDialog(context, "");
        // The login name and password are picked by the app's test mode.
        String certCode = QlgHqApp.getInstance().isTestMode() ? "YOUR_TEST_ACCOUNT" : "YOUR_ACCOUNT";
        String certPassword = QlgHqApp.getInstance().isTestMode() ? "YOUR_TEST_PASSWORD" : "YOUR_PASSWORD";

        moniStockLoginService.login(
                certCode, certPassword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoniLoginEvent event) {
        // Only type 1 events for broker 212 are handled. For other brokers the progress dialog
        // started in openFollowInvest is not closed here.
        if (event.type == 1) {
            if(app.brokerCode == 212){
                dismissProgressDialog();
                if (event.state == 1) {//登录成功
                    TouguManager.getInstance().openFollowInvest(this);
                }
            }
        }
    }

    //隐私声明弹框
    private void showPrivacyDialog(String position) {
        // position is the entry name that openTabByName will open once the user agrees.
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setDialogListener(new PrivacyDialog.OnDialogListener() {
            @Override
            public void onPositiveClick() {
                // Agreeing stores the consent flag that the privacy gates check, runs any pending
                // SDK init callback, then opens the requested entry.
                QLSpUtils.getInstance().putBoolean("privacy", true);
                //同意隐私政策后回调初始化
                ISDKInitCallback initCallback;
                initCallback = QlgHqApp.getInstance().getSdkInitCallback();
                if (initCallback != null) {
                    initCallback.onInitFinished();
                }
                openTabByName(position);
            }

            @Override
            public void onNegativeClick() {
                // Declining writes a separate preference key and closes the dialog, so the consent
                // flag stays false and the next gated entry asks again.
                QLSpUtils.getInstance().putBoolean("haishun_privacy", true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens an entry once consent is given, repeating the level checks that the entries use. A
     * name with no case does nothing.
     */
    private void openTabByName(String position) {
        switch (position) {
            case "股民学堂":
                TouguManager.getInstance().openPage(this, 1004);
                break;
            case "直播室":
                TouguManager.getInstance().openPage(this, 1001);
                break;
            case "视频课程":
                TouguManager.getInstance().openPage(this, 1002);
                break;
            case "投顾":
                if (TouguManager.getInstance().getLevel() <= 1) {
                    showDialog(context, "提示", "权限不足", true);
                } else {
                    TouguManager.getInstance().openPage(this, 1003);
                }
                break;
            case "跟投":
                if (TouguManager.getInstance().getLevel() < 4) {
                    showDialog(context, "提示", "权限不足", true);
                } else {
                    openFollowInvest();
                }
                break;
            case "vip投顾":
                selectTab(2);
                break;
        }

    }

    @Override
    public void onTokenError(String result) {
        // Clearing the key means the next openAiTrade requests a token again rather than starting
        // directly.
        app.pushAppKey = "";
        tradeService.setMarket(207);
        ToastUtils.show(result);
    }

    @Override
    public void onToken(String pushAppKey) {
        // Storing the key lets later openAiTrade calls skip the token request and go straight to
        // startAiTrade.
        app.pushAppKey = pushAppKey;
        tradeService.setMarket(207);
        startAiTrade();
    }

    /**
     * Cached after the first router lookup and reset to null in onDestroy.
     */
    private IOptTradeService optTradeService;

    private IOptTradeService getOptTradeService() {
        if (optTradeService == null) {
            optTradeService = ARouter.getInstance().navigation(IOptTradeService.class);
        }
        return optTradeService;
    }

    /**
     * 弹出自选股同步对话框
     */
    private void showSelfCodeDialog() {
        QlgLog.debug(logTag9, "弹出自选股操作提示框", new Object[0]);
        // A dialog is built only when none is open. Both buttons reset the field to null, so a
        // later AskSyncLocalSelfEvent can show it again. The negative button clears the local self
        // codes, and the positive one uploads them.
        if (selfCodeDialog == null) {
            selfCodeDialog = new CommonDialog(context, "提示",
                    getString(R.string.txt_local_data_add_self),
                    getString(R.string.txt_add_self), getString(R.string.txt_no_add_self));
            selfCodeDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
                @Override
                public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                    QlgLog.debug(logTag9,
                            "不加入本地自选股上传服务器, 清空自选股", new Object[0]);
                    SelfCodeManagerBase.getInstance().clearSelfCodes();
                    selfCodeDialog = null;
                }

                @Override
                public void dialogPositiveListener(View v, DialogInterface dialog, int which) {
                    QlgLog.debug(logTag9, "加入本地自选股上传服务器", new Object[0]);
                    SelfCodeManagerBase.getInstance().uploadLocalSelfCodes();
                    selfCodeDialog = null;
                }
            });
            selfCodeDialog.showDialog();
        }
    }
}
