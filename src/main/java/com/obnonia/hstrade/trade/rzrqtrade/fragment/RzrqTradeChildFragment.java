/*
 * Hosts the 融资融券 trade area: on view setup it looks up the function name configured under the
 * "融资融券" menu key and shows an RZRQTradeFragment in rl_content. While resumed, it reacts to three
 * kinds of EventBus events. A TradeTypeEvent of type 3 stacks an RzrqTradeTypeBaseFragment over
 * that content and hides the shared title bar by local broadcast; that fragment's closeToMain
 * undoes both. A DisconnectEvent shows a dialog and, for some codes, clears isTradeRzrqLogin on
 * QlMobileApp and posts a LoginEvent. A LoginEvent of type 3 rebuilds the trade fragment.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.event.TradeTypeEvent;
import com.obnonia.hstrade.trade.login.LoginForRzrqFragment;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.trade.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so it can be created by path lookup as well as through
 * newInstance.
 */
@Route(path = "/traderzrq/main")
public class RzrqTradeChildFragment extends TradeBaseFragment {
    private static final String TAG = RzrqTradeChildFragment.class.getSimpleName();
    /**
     * Set only in initViews; onHiddenChanged reads it, so it relies on initViews having run first.
     */
    private QlMobileApp mApp;
    /**
     * Stays null when no menu config key equals "融资融券", and is then passed to
     * RZRQTradeFragment.newInstance as is.
     */
    private String funcName;
    /**
     * Points to the newest trade fragment; each showTradeFragment call replaces it.
     */
    private RZRQTradeFragment tradeFragment;
    private LoginForRzrqFragment loginFragment;

    /**
     * Stores funcId in the arguments under the key supplied as name, so the caller chooses the
     * key.
     */
    public static RzrqTradeChildFragment newInstance(String name, String funcId){
        RzrqTradeChildFragment rzrqTradeChildFragment = new RzrqTradeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString(name, funcId);
        rzrqTradeChildFragment.setArguments(bundle);
        return rzrqTradeChildFragment;
    }

    private void showTradeFragment() {
        //发送你的功能ID给交易功能模块，以便显示相应的业务菜单
        tradeFragment = RZRQTradeFragment.newInstance("融资融券", funcName);
        // replace removes whatever sits in rl_content first, so a repeat call after a type-3
        // LoginEvent swaps in a fresh trade fragment instead of stacking another one.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, tradeFragment).commit();
    }

    /**
     * 清除融资融券登录状态并发送登录事件(3)
     */
    private void logoutRzrq() {
        // Type 3 is picked up by this fragment's own LoginEvent handler while it is registered,
        // which calls showTradeFragment again.
        QlMobileApp.getInstance().isTradeRzrqLogin = false;
        EventBus.getDefault().post(new LoginEvent(3));
    }

    /**
     * 清除融资融券登录状态并发送登录事件(2)
     */
    private void handleDisconnectLogout() {
        // Unlike logoutRzrq, type 2 is ignored by this fragment's LoginEvent handler, so the trade
        // fragment is not rebuilt here.
        QlMobileApp.getInstance().isTradeRzrqLogin = false;
        EventBus.getDefault().post(new LoginEvent(2));
    }

    private void switchRzrqFragment(TradeTypeBean.TradeTypeUIListBean tradeTypeUIListBean, int position) {
        // closeToMain in RzrqTradeTypeBaseFragment sets this back to true.
        QlMobileApp.getInstance().isShowRzrqMainView = false;
        QlgLog.log(TAG, "positiontrade: switchRrzqFragment =" + position, new Object[0]);
        // 隐藏标题栏
        Intent intent = new Intent("trade_title_modify_list");
        intent.putExtra("show", false);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        // Uses add, not replace, so the trade fragment stays underneath; the back-stack name is
        // the class simple name, which closeToMain pops inclusively to return here.
        getChildFragmentManager().beginTransaction()
                .add(R.id.rl_content, RzrqTradeTypeBaseFragment.newInstance(tradeTypeUIListBean.itemName, tradeTypeUIListBean.itemId,
                        position))
                .addToBackStack(RzrqTradeTypeBaseFragment.class.getSimpleName())
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_trade_base;
    }

    @Override
    protected void initViews() {
        mApp = QlMobileApp.getInstance();
        // Map keys are unique, so at most one entry matches and sets funcName.
        for (Map.Entry<String, String> entry : mApp.configManager.loadMenuConfig().configMap.entrySet()) {
            if (entry.getKey().equals("融资融券")) {
                funcName = entry.getValue();
            }
        }
        showTradeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only type 3 rebuilds the page; the type 2 posted by handleDisconnectLogout falls
        // through.
        if (event.getType() == 3) {
            showTradeFragment();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Chooses by the login flag at the moment of the change, forwarding to the trade fragment
        // when logged in and to the login fragment otherwise.
        if (mApp.isTradeRzrqLogin) {
            if (tradeFragment != null) {
                tradeFragment.handleHiddenChanged(hidden);
            }
        } else {
            if (loginFragment != null) {
                loginFragment.setPresentersPaused(hidden);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration runs from onResume to onPause, so events posted while paused or stopped
        // never reach these handlers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TradeTypeEvent event) {
        int tradeType = event.getTradeType();
        QlgLog.log(TAG, "position: Rzrq=" + tradeType, new Object[0]);
        if (tradeType == 3) {
            switchRzrqFragment(event.getUiListBean(), event.getIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        // A hidden fragment ignores the event entirely, including the progress dialog dismissal
        // below.
        if (isHidden()) {
            return;
        }
        int type = event.getType();
        int errorCode = event.getCode();
        dismissProgressDialog();
        // Example: type 1 code 202 shows the lock dialog and posts LoginEvent(2). Type 3 code 202
        // shows the same dialog and posts LoginEvent(3), which rebuilds the trade fragment. Codes
        // 107 (type 1) and 108 (type 3) only show the timeout dialog. Any other type or code just
        // dismisses the progress dialog.
        switch (type) {
            case 1:
                switch (errorCode) {
                    case 205:
                        showDialog(context, "提示", context.getString(R.string.trade_disconnect_msg));
                        handleDisconnectLogout();
                        break;
                    case 202:
                        showDialog(context, "提示", context.getString(R.string.trade_lock_msg));
                        handleDisconnectLogout();
                        break;
                    case 107:
                        showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                        break;
                    default:
                        break;
                }

                break;
            case 3:
                switch (errorCode) {
                    case 108:
                        showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                        break;
                    case 202:
                        showDialog(context, "提示", context.getString(R.string.trade_lock_msg));
                        logoutRzrq();
                        break;
                    case 206:
                        showDialog(context, "提示", context.getString(R.string.trade_disconnect_msg));
                        logoutRzrq();
                        break;
                    default:
                        break;
                }
                break;
        }
    }


}
