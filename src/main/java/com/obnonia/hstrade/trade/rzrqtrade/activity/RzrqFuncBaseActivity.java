/*
 * Shows a tabbed screen of trade functions. initData reads the function keys from the launching
 * Intent and asks StockListFuncPresenter to load the function list. The presenter answers through
 * showStockList, which builds one title-bar tab and one page fragment per entry. The entry whose
 * date field equals the passed function name opens first. A tab click then hides the visible
 * fragment and adds or shows the chosen one, while currentIndex records which is visible. While
 * alive, the activity is registered on EventBus to handle suitability and disconnect events.
 */
package com.obnonia.hstrade.trade.rzrqtrade.activity;

import android.content.Intent;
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
import com.obnonia.hstrade.common.utils.FragmentSelectUtils;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.login.SuitableEvent;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockListFuncPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockListFuncView;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RzrqFuncBaseActivity extends TradeBaseActivity implements IStockListFuncView {
    @BindView(R2.id.titleBar)
    NewHScrollTitleBar mTitleBar;
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    private StockListFuncPresenter presenter = null;
    /**
     * Parallel to tradeList and the tabs, so index i holds the page for entry i; it stays null
     * until a non-empty list arrives.
     */
    protected List<Fragment> fragments;
    /**
     * Index of the visible fragment, which is the one hidden on the next switch.
     */
    private int currentIndex = 0;
    /**
     * Stays 0 when no entry matches funcName, so the first tab opens by default.
     */
    private int selectedIndex = 0;
    private List<TradeListBean> tradeList;
    private String configFunc;
    private String funcName;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_fund;
    }

    @Override
    protected void initData() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        iv_back.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        configFunc = intent.getStringExtra("config_func");
        funcName = intent.getStringExtra("func_name");
        tv_title.setText(mapFuncTitle(funcName));
        presenter = new StockListFuncPresenter(this);
        // The result arrives later through showStockList, where the tabs are built.
        presenter.loadListFunc(configFunc);
        mTitleBar.setOnItemClickListener(titleClickListener);
    }

    /**
     * A null or empty name gives the default title. A name containing either of a pair of related
     * function names gets that pair's shared title, and any other name is kept unchanged. The
     * checks run in order, so a name matching several pairs keeps the last match.
     */
    private String mapFuncTitle(String funcName) {
        if (TextUtils.isEmpty(funcName)) {
            return "融资融券";
        }
        String title = funcName;
        if (funcName.contains("担保品买入") || funcName.contains("担保品卖出")) {
            title = "担保品委托";
        }
        if (funcName.contains("直接还款") || funcName.contains("卖券还款")) {
            title = "融资负债偿还";
        }
        if (funcName.contains("直接还券") || funcName.contains("买券还券")) {
            title = "融券负债偿还";
        }
        return title;
    }

    @OnClick(R2.id.iv_back)
    public void onClick() {
        hideKeyboard(context);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuitableEvent event) {
        SuitableUtil.handleSuitableEvent(context, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        int flag = event.getType();
        int marketId = event.getCode();
        // Only type 3 is handled: code 108 shows the timeout message, 202 and 206 close the
        // screen, and any other code is ignored.
        if (flag == 3)
            switch (marketId) {
                case 108:
                    showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                    break;
                case 202:
                    this.finish();
                    break;
                case 206:
                    this.finish();
                    break;
            }
    }

    @Override
    public void showStockList(List<TradeListBean> tradeList) {
        // An empty list is ignored, leaving any earlier tabs in place.
        if (tradeList.size() > 0) {
            this.tradeList = tradeList;
            initTabs();
        }
    }

    private void initTabs() {
        List<String> list = new ArrayList<>();
        fragments = new ArrayList<>();
        for (TradeListBean item : tradeList) {
            // date supplies the tab label, and stockCode with status picks which page fragment is
            // created.
            list.add(item.date);
            fragments.add(FragmentSelectUtils.selectPageFragment(item.stockCode, item.status));
        }
        mTitleBar.buildTabs(list);
        // Takes the first entry whose label equals funcName; labels [A, B, C] with funcName B give
        // index 1.
        for (int i = 0; i < tradeList.size(); i++) {
            if (TextUtils.equals(tradeList.get(i).date, funcName)) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex + 1 > fragments.size())
            return;
        mTitleBar.setCurPosition(selectedIndex);
        FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
        // Only the selected page is added here; switchFragment adds each other page the first time
        // its tab is chosen.
        t.add(R.id.rl_content, fragments.get(selectedIndex));
        // Commits even if the activity state was already saved, in which case this add is not kept
        // in that saved state.
        t.commitAllowingStateLoss();
        if (fragments.size() == 1) {
            mTitleBar.setVisibility(View.GONE);
        }
        this.currentIndex = selectedIndex;
    }

    /**
     * Hides from, then adds to on first use or shows it otherwise, so each page keeps its state
     * across tab changes; the same fragment twice only hides the keyboard.
     */
    private void switchFragment(Fragment from, Fragment to) {
        hideKeyboard(context);
        if (from != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.rl_content, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Unlike the tab listener, this has no bounds check, so index must lie within fragments.
     */
    public void selectFragment(int index) {
        mTitleBar.setCurPosition(index);
        switchFragment(fragments.get(currentIndex), fragments.get(index));
        this.currentIndex = index;
    }

    private NewHScrollTitleBar.OnItemClickListener titleClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Ignores positions past the last page, e.g. position 3 with three fragments.
            if (position > fragments.size() - 1) {
                return;
            }
            selectedIndex = position;
            // Clicking the visible tab again does nothing.
            if (selectedIndex == currentIndex) {
                return;
            }
            switchFragment(fragments.get(currentIndex), fragments.get(selectedIndex));
            currentIndex = selectedIndex;
        }
    };
}
