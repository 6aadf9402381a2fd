/*
 * Shows a tabbed set of trade-type pages layered over the stock-trade page. initTradeTypeTabs
 * builds one child fragment per tab from the grid config but attaches only the one at
 * mobileApp.tradeTypeViewPosition. Tab clicks and TradeTypeViewPositionEvent then swap pages
 * through switchFragment by hiding and showing. The back button, the back key and lock or
 * disconnect events all go through exitToMain, which pops this page off the parent's back stack
 * and broadcasts that the main title should show. EventBus registration starts in initViews and
 * ends in onDetach.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.FragmentSelectUtils;
import com.obnonia.hstrade.common.utils.TradeConfigManager;
import com.obnonia.hstrade.common.utils.TradeUtil;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.event.RefreshMoneyEvent;
import com.obnonia.hstrade.trade.event.SearchCodeBackEvent;
import com.obnonia.hstrade.trade.event.TradeTypeViewPositionEvent;
import com.obnonia.hstrade.trade.login.SuitableEvent;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.stocktrade.common.view.ITradeTypeBaseView;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 股票交易类型页面.
 */

public class StockTradeTypeBaseFragment extends TradeBaseFragment implements ITradeTypeBaseView, View.OnClickListener{

    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.titleBar)
    NewHScrollTitleBar mTitleBar;
    private QlMobileApp mobileApp;
    private List<Fragment> fragments;
    /**
     * lastPosition is the index of the fragment currently visible, and selectedPosition the
     * requested one. Both index into fragments and the title bar tabs.
     */
    private int lastPosition = 0;
    private int selectedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_trade_type;
    }

    @Override
    protected void initViews() {

        // Registered during view setup and unregistered in onDetach, so events arrive only between
        // those two points.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mobileApp = QlMobileApp.getInstance();
        iv_back.setVisibility(View.VISIBLE);
        bindListeners();
        initTradeTypeTabs();
    }

    /**
     * 初始化事件监听
     */
    private void initBackKeyListener() {
        // The root view has to hold focus to receive key events. Reacting only to ACTION_UP
        // handles one press once, and returning true consumes it so no other listener sees it.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    exitToMain();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 加载交易类型
     */
    private void initTradeTypeTabs() {
        tv_title.setText("股票交易");
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // With no grid list, no tabs are built and fragments stays empty.
        if(TradeConfigManager.getGridList() != null){
            // There are five tabs normally and six with isCYBGG. With isCYBGG, the first six grid
            // entries are used in order. Otherwise the i-th key id picks the entry; for example,
            // tab 0 uses the grid index getKeyIds().get(0). The grid list must be large enough for
            // every index used.
            int length = 5;
            if (mobileApp.isCYBGG) {
                length = 6;
                mTitleBar.setMaxTabNum(6);
            } else {
                mTitleBar.setMaxTabNum(5);
            }
            TradeTypeBean.TradeTypeUIGridBean gridBean = null;
            for(int i = 0;i<length;i++){
                int index = 0;
                if (mobileApp.isCYBGG) {
                    gridBean = TradeConfigManager.getGridList().get(i);
                }else {
                    index = TradeUtil.Companion.getKeyIds().get(i);
                    gridBean = TradeConfigManager.getGridList().get(index);
                }
                titles.add(gridBean.gridTitle);
                // Every tab's fragment is created up front but only added to the container when
                // first shown.
                Fragment fragment = FragmentSelectUtils.selectStockFragment(gridBean.gridType, gridBean.gridValue);
                fragments.add(fragment);
            }
            mTitleBar.buildTabs(titles);
            // The starting tab comes from the app singleton and must be below the tab count, or
            // fragments.get fails.
            selectedPosition = mobileApp.tradeTypeViewPosition;
            mTitleBar.setCurPosition(selectedPosition);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.rl_content, fragments.get(selectedPosition));
            transaction.commitAllowingStateLoss();
            lastPosition = selectedPosition;
        }
    }

    /**
     * 绑定listener
     */
    private void bindListeners() {
        iv_back.setOnClickListener(this);
        mTitleBar.setOnItemClickListener(tabClickListener);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            exitToMain();
        }
    }

    /**
     * RefreshMoneyEvent(1) is posted before the pop. The inclusive pop by the name used in
     * showTradeTypePage removes this page and any entries above it. The method ends with
     * isShowTradeMainView true, which lets the parent open the type page again.
     */
    private void exitToMain() {
        EventBus.getDefault().post(new RefreshMoneyEvent(1));
        getFragmentManager().popBackStack(StockTradeTypeBaseFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (!mobileApp.isShowTradeMainView) {
            mobileApp.isShowTradeMainView = true;
        }
        Intent intent = new Intent("trade_title_modify_list");
        intent.putExtra("show", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * tablayout item 的点击事件监听
     */
    private NewHScrollTitleBar.OnItemClickListener tabClickListener =
            new NewHScrollTitleBar.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping the current tab does nothing. Otherwise the pages are swapped and
                    // the new index is recorded as the visible one.
                    selectedPosition = position;
                    if (selectedPosition == lastPosition) {
                        return;
                    }
                    switchFragment(fragments.get(lastPosition), fragments.get(selectedPosition));
                    lastPosition = selectedPosition;
                }
            };

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        // Only stock-account events (type 1) are handled, with no hidden check. Codes 202 and 205
        // close this page, and 107 shows a timeout dialog while keeping the page open.
        int types = event.getType();
        int eventType = event.getCode();
        switch (types) {
            case 1:
                switch (eventType) {
                    case 202: //锁定时退出当前页面
                        exitToMain();
                        break;
                    case 205: //断开时退出当前页面
                        exitToMain();
                        break;
                    case 107:     //股票交易超时提示
                        showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Tab colors are refreshed each time the page becomes visible again.
            mTitleBar.refreshTabColors();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-requests focus and reattaches the key listener, so the back key keeps
        // reaching this view.
        initBackKeyListener();
    }


    /**
     * Hiding rather than removing keeps earlier tab pages and their state alive. A tab's fragment
     * is added only on its first visit, and later visits just show it.
     */
    private void switchFragment(Fragment lastFragment, Fragment currentFragment) {
        if (lastFragment != currentFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!currentFragment.isAdded()) {
                transaction.hide(lastFragment).add(R.id.rl_content, currentFragment).commit();
            } else {
                transaction.hide(lastFragment).show(currentFragment).commit();
            }
        }

    }
    /**
     * 处理相应事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuitableEvent event) {
        SuitableUtil.handleSuitableEvent(context, event);
    }

    /**
     * 搜索代码返回后重新获取焦点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchCodeBackEvent event) {
        // When a code search returns, focus and the back-key listener are restored the same way as
        // on resume.
        initBackKeyListener();
    }
    /**
     * 切换到事件指定的交易类型页面
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TradeTypeViewPositionEvent event) {
        // The title bar highlight is updated here as well, because the request comes from outside
        // rather than from a tap on the bar.
        if (event != null) {
            selectedPosition = event.getPosition();
            if (selectedPosition == lastPosition) {
                return;
            }
            switchFragment(fragments.get(lastPosition), fragments.get(selectedPosition));
            lastPosition = selectedPosition;
            mTitleBar.setCurPosition(lastPosition);
        }
    }
}
