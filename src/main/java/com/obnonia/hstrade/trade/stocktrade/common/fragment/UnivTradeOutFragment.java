/*
 * Hosts a UnivStockTradeFragment in rl_content, following the same event-driven pattern as
 * StockTradeBaseFragment. initViews reads the "股票交易" menu name, fetches the quote service and
 * shows the child page. Login and simulated-login events rebuild it, a type-1 TradeTypeEvent
 * stacks StockTradeTypeBaseFragment on top, and disconnect events show dialogs and log out. There
 * is no auto-login, no zyTrade branch and no credit account handling. EventBus registration starts
 * at the first resume and ends in onDestroy.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.event.TradeTypeEvent;
import com.obnonia.hstrade.trade.fragment.UnivStockTradeFragment;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.LoginEvent;
import com.gallenor.base.resp.MoniLoginEvent;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.gallenor.trade.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/university/tradeout")
public class UnivTradeOutFragment extends TradeBaseFragment {
  private static final String TAG = UnivTradeOutFragment.class.getSimpleName();
  private QlMobileApp mobileApp;
  private UnivStockTradeFragment univStockTradeFragment;
  private String stockTradeName;

  /**
   * Each call creates a new child and replaces what is in rl_content, allowing state loss so event
   * handlers can call it late.
   */
  private void showUnivStockTradeFragment() {
    univStockTradeFragment = UnivStockTradeFragment.newInstance("股票交易",stockTradeName);
    getChildFragmentManager().beginTransaction().replace(R.id.rl_content,univStockTradeFragment).commitAllowingStateLoss();
  }
  private QlgSdkGetHqService hqService;
  @Override
  protected int getLayoutId() {
    return R.layout.ql_fragment_trade_base;
  }

  @Override
  protected void initViews() {
    QlgLog.log(TAG, "initData", new Object[0]);
    mobileApp = QlMobileApp.getInstance();
    // The name comes from the "股票交易" menu entry and stays null if that entry is absent.
    for (Map.Entry<String, String> entry  : mobileApp.configManager.loadMenuConfig().configMap.entrySet()) {
      if (entry.getKey().equals("股票交易")) {
        stockTradeName = entry.getValue();
      }
    }
    if(hqService == null){
      hqService = ARouter.getInstance().navigation(QlgSdkGetHqService.class);
    }
    showStockTradePage();
  }
  /**
   * The login flag is only logged; the child page is rebuilt either way.
   */
  public void showStockTradePage() {
    QlgLog.log(TAG, "changeFragment---isStockLogined:" + mobileApp.isTradeStockLogin, new Object[0]);
    showUnivStockTradeFragment();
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
    int loginState = event.getType();
    if (loginState == 2) {
      showStockTradePage();
    }
  }
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The child receives onVisibilityChanged only while stock trade login is set.
    if (mobileApp.isTradeStockLogin && this.univStockTradeFragment != null) {
      univStockTradeFragment.onVisibilityChanged(hidden);
    }
  }
  @Override
  public void onPause() {
    super.onPause();
  }
  @Override
  public void onResume() {
    super.onResume();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }
  /**
   * 退出股票交易，退出行情登录
   */
  private void logoutStockTrade () {
    // Clears the login state on the app and in the quote service. The LoginEvent(2) it posts comes
    // back to this fragment as a page rebuild.
    QlMobileApp.getInstance().isTradeStockLogin = false;
    hqService.setTradeLoginState(false);
    EventBus.getDefault().post(new LoginEvent(2));
  }
  /**
   * 监听模拟交易
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MoniLoginEvent event) {
    // On state 1 the main-view flag is restored and the page rebuilt. No title broadcast is sent
    // and no progress dialog is touched here.
    if (event.state == 1) {
      if (!mobileApp.isShowTradeMainView) {
        mobileApp.isShowTradeMainView = true;
      }
      showStockTradePage();
    }
  }

  /**
   * 监听交易类型变化
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TradeTypeEvent event) {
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
    // The flag is set false without first checking it, so every type-1 TradeTypeEvent adds a type
    // page. The back-stack name matches the inclusive pop in
    // StockTradeTypeBaseFragment.exitToMain.
    QlMobileApp instance = QlMobileApp.getInstance();
    instance.isShowTradeMainView = false;
    QlgLog.log(TAG, "positiontrade: trade =" + instance.isShowTradeMainView, new Object[0]);
    Intent intent = new Intent("trade_title_modify_list");
    intent.putExtra("show", false);
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction
            .add(R.id.rl_content, new StockTradeTypeBaseFragment())
            .addToBackStack(StockTradeTypeBaseFragment.class.getSimpleName())
            .commit();
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DisconnectEvent event) {
    // Hidden instances skip the event. Only type 1 is handled: 107 shows a timeout dialog, while
    // 202 and 205 show a dialog and log out stock trade.
    if (isHidden()) {
      return;
    }
    int params = event.getType();
    int eventType = event.getCode();
    dismissProgressDialog();
    Context context = null;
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
      default:
        break;
    }
  }
}
