/*
 * Hosts the new-share priority adjustment page. initData picks a menu key from the "different"
 * extra and asks StockListFuncPresenter to load it. A non-empty result arrives in showStockList,
 * which builds the single tab and puts a StockIpoPriorityFragment into rl_content. Tab clicks and
 * PageJumpEvents then move between entries of fragments by hiding and showing them, tracked
 * through the shared currentIndex and targetIndex. EventBus subscriptions, registered in initData
 * and dropped in onDestroy, also forward suitability events and close or warn on disconnect
 * events.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.login.SuitableEvent;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.constant.ProductRiskLevel;
import com.obnonia.hstrade.trade.stocktrade.common.event.PageJumpEvent;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockListFuncPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockListFuncView;
import com.obnonia.hstrade.trade.stocktrade.duojin.fragment.DuojinSignContractFragment;
import com.obnonia.hstrade.trade.stocktrade.ipo.fragment.StockIpoPriorityFragment;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新股调整优先级Activity
 */

public class NewProfityActivity extends TradeBaseActivity
        implements IStockListFuncView {

    @BindView(R2.id.titleBar)
    NewHScrollTitleBar mTitleBar;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;


    /**
     * Taken from the "different" launch extra; it chooses the menu key and is passed to the
     * content fragment under "str".
     */
    private String differentKey;
    private String menuKey;

    private StockListFuncPresenter presenter = null;
    protected List<Fragment> fragments;

    /**
     * currentIndex is the shown entry of fragments and targetIndex the requested one; targetIndex
     * is not reset between selections, so a failed search keeps the previous value.
     */
    private int currentIndex = 0;
    private int targetIndex = 0;

    private void initTabs() {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("新股调整优先级");
        fragments.add(new StockIpoPriorityFragment());
        mTitleBar.buildTabs(titles);

        // The committed fragment is a new instance carrying differentKey, separate from the one
        // stored in fragments at index 0.
        if (fragments.size() > 0) {
            Fragment fragment = new StockIpoPriorityFragment();
            Bundle bundle = new Bundle();
            bundle.putString("str", differentKey);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, fragment).commit();
        }

        // With the one tab added above, the title bar is hidden.
        if (fragments.size() == 1) mTitleBar.setVisibility(View.GONE);
    }

    private void selectContractFragment() {
        // Searches for the contract-signing fragment; if none is found, targetIndex keeps its
        // earlier value.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof DuojinSignContractFragment) {
                targetIndex = i;
                break;
            }
        }
        // Rejects indexes past the list; for example, targetIndex 1 with one fragment gives 2 > 1
        // and returns.
        if (targetIndex + 1 > fragments.size()) {
            return;
        }
        mTitleBar.setCurPosition(targetIndex);
        switchFragment(fragments.get(currentIndex), fragments.get(targetIndex));
        currentIndex = targetIndex;
    }

    private void selectFragmentByRiskGrade(String grade) {
        if (TextUtils.isEmpty(grade)) {
            return;
        }

        // Checked in order, so a grade such as "2930" maps to 7; grades containing neither
        // substring search for the first FxcpBaseFragment.
        if (grade.contains("29")) {
            targetIndex = 7;
        } else if (grade.contains("30")) {
            targetIndex = 8;
        } else {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof FxcpBaseFragment) {
                    targetIndex = i;
                    break;
                }
            }
        }

        // With the single tab from initTabs, indexes 7 and 8 fail this check (8 > 1) and nothing
        // switches.
        if (targetIndex + 1 > fragments.size()) {
            return;
        }
        mTitleBar.setCurPosition(targetIndex);
        switchFragment(fragments.get(currentIndex), fragments.get(targetIndex));
        currentIndex = targetIndex;
    }

    private void selectFragmentByFuncId(String funcId) {
        if (TextUtils.isEmpty(funcId)) {
            return;
        }

        // Exact matches only; any other non-empty id leaves targetIndex unchanged and the guard
        // below decides.
        if (TextUtils.equals(funcId, "27802")) {
            targetIndex = 7;
        } else if (TextUtils.equals(funcId, "27803")) {
            targetIndex = 8;
        } else if (TextUtils.equals(funcId, "27801")) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof FxcpFragment) {
                    targetIndex = i;
                    break;
                }
            }
        }

        if (targetIndex + 1 > fragments.size()) {
            return;
        }
        mTitleBar.setCurPosition(targetIndex);
        switchFragment(fragments.get(currentIndex), fragments.get(targetIndex));
        currentIndex = targetIndex;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_fund;
    }

    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        iv_back.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        differentKey = intent.getStringExtra("different");
        // Only "list_120" selects the plain menu; any other value, including a missing extra,
        // selects the 融资融券 variant.
        if(TextUtils.equals(differentKey,"list_120")) {
            menuKey = "menu_新股调整优先级";
        }else {
            menuKey = "menu_新股调整优先级融资融券";
        }
        intent.getStringExtra("func_name");
        tv_title.setText("新股调整优先级");

        presenter = new StockListFuncPresenter(this);
        // The loaded list comes back through showStockList, which builds the tabs.
        presenter.loadListFunc(menuKey);
        mTitleBar.setOnItemClickListener(itemClickListener);
    }

    private NewHScrollTitleBar.OnItemClickListener itemClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions beyond the list and re-taps on the current tab are ignored.
            if (position > fragments.size() - 1) {
                return;
            }

            targetIndex = position;
            if (targetIndex == currentIndex) {
                return;
            }
            switchFragment(fragments.get(currentIndex), fragments.get(targetIndex));
            currentIndex = targetIndex;
        }
    };


    @OnClick({R2.id.iv_back})
    public void onClick() {
        hideKeyboard(context);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuitableEvent event) {
        // Suitability handling is delegated entirely to SuitableUtil on the main thread.
        SuitableUtil.handleSuitableEvent(context, event);
    }

    /**
     * 断开连接事件处理
     *
     * @param disconnectEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent disconnectEvent) {
        int tradeStatus = disconnectEvent.getType();
        int funcId = disconnectEvent.getCode();
        // Only type 1 is handled: codes 202 and 205 close the screen, 107 shows the timeout
        // dialog, and other codes are ignored.
        if (tradeStatus == 1) {
            switch (funcId) {
                case 202:
                    finish();
                    break;
                case 107:
                    showDialog(context,"提示",context.getString(R.string.trade_timeout_msg));
                    break;
                case 205:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void showStockList(List<TradeListBean> list) {
        // An empty list builds nothing, leaving fragments null so page-jump events are dropped.
        if (list.size() > 0) {
            initTabs();
        }
    }

    //fragment切换
    private void switchFragment(Fragment fragment, Fragment fragment1) {
        hideKeyboard(context); //隐藏键盘
        FragmentTransaction transaction;
        // For the same instance only the keyboard is hidden. Otherwise the old fragment is hidden,
        // not removed, so its state survives; the new one is added on first use and shown
        // afterwards.
        if (fragment != fragment1) {
            transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment1.isAdded()) {
                transaction.hide(fragment).add(R.id.rl_content, fragment1).commit();
            } else {
                transaction.hide(fragment).show(fragment1).commit();
            }
        }
    }

    /**
     * 页面跳转事件分发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageJumpEvent event) {
        // fragments stays null until showStockList has built the tabs.
        if (fragments == null) {
            return;
        }
        switch (event.getPageId()) {
            case 170:
            case 172:
                // Page ids 170 and 172 need a ProductRiskBean payload; its level picks assessment,
                // contract or disclosure routing.
                if (!(event.getData() instanceof ProductRiskBean)) {
                    break;
                }
                ProductRiskBean productRiskBean = (ProductRiskBean) event.getData();
                if (productRiskBean.level == ProductRiskLevel.RISK_ASSESSMENT) { // 风险测评
                    selectFragmentByRiskGrade(productRiskBean.riskGrade);
                } else if (productRiskBean.level == ProductRiskLevel.CONTRACT_SIGN) { // 电子合同签署
                    selectContractFragment();
                } else if (productRiskBean.level == ProductRiskLevel.RISK_DISCLOSURE) { // 风险揭示
                    selectFragmentByFuncId(productRiskBean.funcId);
                }
                break;
            case 132:
            case 134:
            case 500:
                // "else" contains neither "29" nor "30", so this always takes the FxcpBaseFragment
                // search.
                selectFragmentByRiskGrade("else");
                break;
            default:
                break;
        }

    }

}
