/*
 * Hosts the stock-trade page in the rl_content container and switches it in response to login and
 * connection events. initViews looks up the display name for the "股票交易" menu entry, fetches the
 * quote service through ARouter, shows the trade child fragment and then tries an automatic login.
 * After that, EventBus events drive the screen: login and simulated-login results rebuild the
 * child page, a trade-type event stacks StockTradeTypeBaseFragment on top, and disconnect events
 * show dialogs and clear login flags. Shared state lives on the QlMobileApp singleton, and the
 * "trade_title_modify_list" local broadcast tells listeners whether the main title should show.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.event.TradeTypeEvent;
import com.obnonia.hstrade.trade.fragment.StockTradeFragment;
import com.obnonia.hstrade.trade.login.LoginManager;
import com.gallenor.base.bean.LoginInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.trade.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 股票交易基础类，包含交易页面切换、登录退出状态获取等相关功能
 */
@Route(path = "/tradestock/main")
public class StockTradeBaseFragment extends TradeBaseFragment {
    private static final String TAG = StockTradeBaseFragment.class.getSimpleName();
    /**
     * The caller chooses the key: stockTradeName is stored in the arguments bundle under the key
     * passed as sid.
     */
    public static StockTradeBaseFragment newInstance(String sid,String stockTradeName) {
        StockTradeBaseFragment FragmentStockTrade = new StockTradeBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(sid,stockTradeName);
        FragmentStockTrade.setArguments(bundle);
        return FragmentStockTrade;
    }
    private QlMobileApp mobileApp;
    private StockTradeFragment stockTradeFragment;
    private String stockTradeName;

    /**
     * Each call creates a new StockTradeFragment and replaces what sits in rl_content.
     * commitAllowingStateLoss lets the swap run from event handlers even after state is saved, but
     * such a change is not restored with the saved state.
     */
    private void showStockTradeFragment() {
        stockTradeFragment = StockTradeFragment.newInstance("股票交易",stockTradeName);
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content,stockTradeFragment).commitAllowingStateLoss();
    }
    private QlgSdkGetHqService hqService;
    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_trade_base;
    }

    @Override
    protected void initViews() {
        QlgLog.log(TAG, "mingshenget  initData", new Object[0]);
        mobileApp = QlMobileApp.getInstance();
        // Every menu entry is scanned. If the key "股票交易" is present, its value becomes the child
        // page's name. Otherwise stockTradeName stays null.
        for (Map.Entry<String, String> entry  : mobileApp.configManager.loadMenuConfig().configMap.entrySet()) {
            if (entry.getKey().equals("股票交易")) {
                stockTradeName = entry.getValue();
            }
        }
        // The service is fetched once and kept. autoLoginIfNeeded and logoutStockTrade both
        // dereference it, so initViews must have run before either is called.
        if(hqService == null){
            hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
        }
        showStockTradePage();
        autoLoginIfNeeded();
    }
    /**
     * With zyTrade set, every child fragment is removed, each in its own transaction, including a
     * type page added by showTradeTypePage. The trade fragment is then added again. Otherwise only
     * the replace in showStockTradeFragment runs.
     */
    public void showStockTradePage() {
        QlgLog.log(TAG, "changeFragment---isStockLogined:" + mobileApp.isTradeStockLogin, new Object[0]);
        if (mobileApp.zyTrade) {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
            showStockTradeFragment();
        } else {
            showStockTradeFragment();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 登录状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only type 2 rebuilds the page. logoutStockTrade posts this same type, so a lock or
        // disconnect also reloads the trade page here. Type 3, posted by logoutRzrq, is ignored.
        int loginState = event.getType();
        if (loginState == 2) {
            showStockTradePage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //显示时检查是否需要自动登录
        if (!hidden) {
            autoLoginIfNeeded();
        }
        // The child is told about visibility changes only while the stock trade login flag is set.
        if (mobileApp.isTradeStockLogin && this.stockTradeFragment != null) {
            stockTradeFragment.onHiddenStateChanged(hidden);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every resume, and EventBus throws if the same subscriber is registered
        // twice, so the check is needed. Registration starts only at the first resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * 退出信用帐户
     */
    private void logoutRzrq () {
        // Clears only the credit account flag. The LoginEvent(3) it posts does not trigger a
        // rebuild in this fragment.
        QlMobileApp.getInstance().isTradeRzrqLogin = false;
        EventBus.getDefault().post(new LoginEvent(3));
    }

    /**
     * 退出股票交易，退出行情登录
     */
    private void logoutStockTrade () {
        // Clears the stock login both on the app singleton and in the quote service. It then posts
        // LoginEvent(2), which this fragment's own handler turns into a page rebuild.
        QlMobileApp.getInstance().isTradeStockLogin = false;
        hqService.setTradeLoginState(false);
        EventBus.getDefault().post(new LoginEvent(2));
    }

    /**
     * 监听模拟交易
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoniLoginEvent event) {
        // Only state 1 is handled. Type 5 while visible just shows the progress dialog. Any other
        // type, or type 5 while hidden, restores the main title (flag plus broadcast) if it was
        // hidden, dismisses the dialog and rebuilds the page.
        if (event.state == 1) {
            if (event.type == 5 && !isHidden()) {
                showProgressDialog(context, "登录中，请稍侯...");
            } else {
                if (!mobileApp.isShowTradeMainView) {
                    mobileApp.isShowTradeMainView = true;
                    Intent intent = new Intent("trade_title_modify_list");
                    intent.putExtra("show", true);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                dismissProgressDialog();
                showStockTradePage();
            }
        }
    }

    /**
     * 判断是否需要自动登录
     */
    private void autoLoginIfNeeded() {
        // All four conditions must hold: the service's auto-login setting is on, stock trade is
        // not logged in, zyTrade is set, and the stored name and password are both non-empty. For
        // example, a stored name with an empty password makes isLoginInvalid true, so no login
        // starts.
        LoginInfo loginInfo = hqService.getLoginInfo();
        boolean isLoginInvalid = TextUtils.isEmpty(loginInfo.loginName) || TextUtils.isEmpty(loginInfo.password);
        if (hqService.isAutoLogin() && !mobileApp.isTradeStockLogin && mobileApp.zyTrade && !isLoginInvalid) {
            LoginManager.getInstance().login(loginInfo.loginName, loginInfo.password);
            // The dialog opened here is dismissed by the MoniLoginEvent and DisconnectEvent
            // handlers.
            showProgressDialog(context, "登录中，请稍侯...");
        }
    }

    /**
     * 监听交易类型变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TradeTypeEvent event) {
        // Only trade type 1 opens the type page; other values are just logged.
        int position = event.getTradeType();
        QlgLog.log(TAG, "position: trade =" + position, new Object[0]);
        if (position == 1) {
            showTradeTypePage();
        }
    }

    /**
     * 隐藏交易主界面标题，打开交易类型页面
     */
    public void showTradeTypePage() {
        // isShowTradeMainView acts as a guard. While the type page is open the flag is false, so a
        // repeated event cannot stack a second page. StockTradeTypeBaseFragment.exitToMain or a
        // MoniLoginEvent sets it back to true.
        if (!mobileApp.isShowTradeMainView) {
            return;
        }
        mobileApp.isShowTradeMainView = false;
        Intent intent = new Intent("trade_title_modify_list");
        intent.putExtra("show", false);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        // The page is added rather than replacing the trade page. Its back-stack name matches the
        // one StockTradeTypeBaseFragment pops inclusively, so popping returns to the page beneath.
        // Plain commit throws if called after state is saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction
                .add(R.id.rl_content, new StockTradeTypeBaseFragment())
                .addToBackStack(StockTradeTypeBaseFragment.class.getSimpleName())
                .commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        // A hidden instance ignores disconnect events entirely, including the dialog dismissal
        // below.
        if (isHidden()) {
            return;
        }

        int params = event.getType();
        int eventType = event.getCode();
        // Any event reaching this point dismisses the progress dialog first, even when its code is
        // not handled below.
        dismissProgressDialog();
        Context context = null;
        // Type 1 is the stock account and type 3 the credit account. For example, type 1 code 202
        // shows the lock dialog and logs out stock trade, while type 3 code 202 logs out only the
        // credit account. The timeout codes, 107 for stock and 108 for credit, only show a dialog.
        switch (params) {
            case 1:
                switch (eventType) {
                    case 107:     //股票交易超时提示
                        context = this.context;
                        showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                        break;
                    case 202:          //锁定提示，并退出股票交易登录
                        context = this.context;
                        showDialog(context, "提示", context.getString(R.string.trade_lock_msg));
                        logoutStockTrade();
                        break;
                    case 205:
                        context = this.context;
                        showDialog(context, "提示", context.getString(R.string.trade_disconnect_msg));
                        logoutStockTrade();
                        break;
                    default:
                        break;
                }
                break;
            case 3:    //信用账户
                switch (eventType) {
                    case 202:
                        context = this.context;
                        showDialog(context, "提示", context.getString(R.string.trade_lock_msg));
                        logoutRzrq();
                        break;
                    case 108:
                        context = this.context;
                        showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                        break;
                    case 206:
                        context = this.context;
                        showDialog(context, "提示", context.getString(R.string.trade_disconnect_msg));
                        logoutRzrq();
                        break;
                    default:
                        break;

                }
                break;
            default:
                break;
        }
    }
}
