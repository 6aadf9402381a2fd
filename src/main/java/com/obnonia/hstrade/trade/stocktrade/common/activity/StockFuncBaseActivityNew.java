/*
 * Hosts a tabbed set of trade function pages for the function key passed in the intent. initData
 * reads "config_func" and "func_name", shows the name as the title and asks StockListFuncPresenter
 * to load the list; showStockList then builds one tab title and one fragment per TradeListBean.
 * Tab clicks and PageJumpEvent posts on EventBus both move between pages through switchFragment,
 * which hides the shown fragment and adds or shows the target. currentPage and targetPage are
 * shared by every selection path, and each path sets currentPage only after switching. EventBus
 * registration happens in initData and is undone in onDestroy.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.DisconnectEvent;
import com.obnonia.hstrade.base.TradeBaseActivity;
import com.obnonia.hstrade.common.utils.FragmentSelectUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.NewHScrollTitleBar;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.login.SuitableEvent;
import com.obnonia.hstrade.trade.login.SuitableUtil;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;
import com.obnonia.hstrade.trade.stocktrade.common.constant.ProductRiskLevel;
import com.obnonia.hstrade.trade.stocktrade.common.event.PageJumpEvent;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpBaseFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.FxcpFragment;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.JSADHTFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockListFuncPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockListFuncView;
import com.obnonia.hstrade.trade.stocktrade.duojin.fragment.DuojinSignContractFragment;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能列表fragment的宿主Activity
 *
 */

public class StockFuncBaseActivityNew extends TradeBaseActivity implements IStockListFuncView {
    private static final String TAG = StockFuncBaseActivity.class.getSimpleName();

    @BindView(R.id.titleBar)
    NewHScrollTitleBar mTitleBar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Function key from the "config_func" extra, passed to the presenter to choose which list to
     * load.
     */
    private String configFunc;
    private String funcName;
    private StockListFuncPresenter presenter = null;
    /**
     * Index into fragments of the page now shown; every switch hides fragments.get(currentPage),
     * so it must be updated after each switch.
     */
    private int currentPage = 0;
    /**
     * Index of the page being moved to; initTabs also uses it, still 0 at that point, to pick the
     * first page added.
     */
    private int targetPage = 0;
    private List<TradeListBean> tradeList;
    /**
     * Parallel to tradeList and the tab titles, built by initTabs; it stays null until the
     * presenter delivers a non-empty list.
     */
    protected List<Fragment> fragments;
    /**
     * Ignores positions past the last fragment and taps on the tab already shown. For example,
     * with 3 fragments a position of 3 returns at once, and tapping tab 1 while on tab 1 does
     * nothing.
     */
    private NewHScrollTitleBar.OnItemClickListener itemClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position > fragments.size() - 1) {
                return;
            }
            targetPage = position;

            if (targetPage == currentPage) {
                return;
            }
            switchFragment(fragments.get(currentPage), fragments.get(targetPage));

            currentPage = targetPage;
        }
    };

    /**
     * Each bean gives one tab title (its date field) and one fragment picked by
     * FragmentSelectUtils from stockCode and status. Only the fragment at targetPage is added
     * here; the rest are added lazily by switchFragment the first time they are shown.
     * commitAllowingStateLoss lets the commit go through even if the activity state has already
     * been saved, where a plain commit would throw.
     */
    private void initTabs() {
        List<String> mTitles = new ArrayList<String>();
        fragments = new ArrayList<>();
        for (TradeListBean tradeBean : tradeList) {
            mTitles.add(tradeBean.date);
            fragments.add(FragmentSelectUtils.selectPageFragment(tradeBean.stockCode, tradeBean.status));
        }
        mTitleBar.buildTabs(mTitles);
        if (fragments.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rl_content, fragments.get(targetPage));
            transaction.commitAllowingStateLoss();
        }
        // With a single page the tab strip offers no choice, so it is hidden.
        if (fragments.size() == 1) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the first DuojinSignContractFragment; if there is none, targetPage keeps its earlier
     * value, so the switch below goes back to that page or does nothing when it equals the current
     * one.
     */
    private void selectSignContractPage() {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof DuojinSignContractFragment) {
                targetPage = i;
                break;
            }
        }
        // Same as targetPage >= fragments.size(); out-of-range requests are dropped without
        // touching the tab bar.
        if ((targetPage + 1) > fragments.size()) {
            return;
        }
        // The tab bar is moved by hand here because this switch does not come from a tab click.
        mTitleBar.setCurPosition(targetPage);
        switchFragment(fragments.get(currentPage), fragments.get(targetPage));
        currentPage = targetPage;

    }

    /**
     * The "29" test runs before the "30" test, so a code such as "2930" is treated as "29". Codes
     * with "29" map to index 7, codes with "30" to index 8, and any other non-empty code to the
     * first FxcpBaseFragment.
     */
    private void selectPageByRiskCode(String riskCode) {
        if (TextUtils.isEmpty(riskCode)){
            return;
        }
        //目标riskCode
        String code="";
        if (riskCode.contains("29")) {
            code="29";
        } else if (riskCode.contains("30")){
            code="30";
        } else {
            code="else";
        }

        //目标页面选择
        if (code.equals("29")){
            targetPage=7;
        }else if (code.equals("30")){
            targetPage=8;
        }else {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof FxcpBaseFragment) {
                    targetPage = i;
                    break;
                }
            }
        }

        // The fixed indices 7 and 8 only exist when at least 8 or 9 pages were built. With 5
        // pages, targetPage 7 gives 8 > 5 and the request is dropped.
        if ((targetPage + 1) > fragments.size()) {
            return;
        }
        mTitleBar.setCurPosition(targetPage);
        switchFragment(fragments.get(currentPage), fragments.get(targetPage));
        currentPage = targetPage;

    }


    /**
     * Unlike selectPageByRiskCode this matches whole codes exactly: "27802" gives index 7, "27803"
     * gives index 8, "27801" gives the first FxcpFragment. Any other non-empty code leaves
     * targetPage unchanged.
     */
    private void selectFxcpPageByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (TextUtils.equals(code, "27802")) {
            targetPage = 7;
        } else if (TextUtils.equals(code, "27803")) {
            targetPage = 8;
        } else if (TextUtils.equals(code, "27801")) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof FxcpFragment) {
                    targetPage = i;
                    break;
                }
            }
        }

        if ((targetPage + 1) > fragments.size()) {
            return;
        }
        mTitleBar.setCurPosition(targetPage);
        switchFragment(fragments.get(currentPage), fragments.get(targetPage));
        currentPage = targetPage;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_fund;
    }

    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iv_back.setVisibility(View.VISIBLE);
        Intent intent = this.getIntent();
        configFunc = intent.getStringExtra("config_func");
        funcName = intent.getStringExtra("func_name");
        tv_title.setText(funcName);
        // The presenter reports back through showStockList, the IStockListFuncView callback that
        // builds the tabs.
        presenter = new StockListFuncPresenter(this);
        presenter.loadListFunc(configFunc);
        mTitleBar.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Hides the soft keyboard before the activity closes.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        hideKeyboard(context);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; the handling is left entirely to SuitableUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuitableEvent event) {
        SuitableUtil.handleSuitableEvent(context,event);
    }

    /**
     * The back key is passed to the fragment in rl_content when it is a JSADHTFragment.
     * Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 在activity实现返回键按下监听，并把事件分发给DHT的fragment处理，
         * 目的是回退键逻辑的activity实现
         * */
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            //fragment接管事件
            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.rl_content);
            if (contentFragment instanceof JSADHTFragment) {
                ((JSADHTFragment) contentFragment).registerAppBack();
            }
            L.log(TAG, "是activity的回退键");
        }
        return false;
    }

    /**
     * Only type 1 is handled: codes 202 and 205 close the page, 107 shows the timeout dialog, and
     * every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        int type = event.getType();
        int code = event.getCode();
        if (type == 1) {
            switch (code) {
                case 202:
                case 205:
                    finish();
                    break;
                case 107:
                    showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                    break;
            }
        }
    }

    /**
     * An empty list is ignored, so no tabs are built and fragments stays null.
     */
    @Override
    public void showStockList(List<TradeListBean> tradeListBeans) {
        if (tradeListBeans.size() > 0) {
            this.tradeList = tradeListBeans;
            initTabs();
        }
    }

    /**
     * 切换Fragment
     *
     * @param fromFragment 隐藏的Fragment
     * @param toFragment   显示的Fragment
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // The keyboard is hidden even when the call returns early below.
        hideKeyboard(context);
        if (fromFragment == toFragment) {
            return;
        }

        // Pages are hidden, not removed, so each keeps its state between switches. Unlike
        // initTabs, this uses a plain commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Adding a fragment that is already added throws, so pages added before are only shown
        // again.
        if (!toFragment.isAdded()) { //先判断是否被add过
            ft.hide(fromFragment).add(R.id.rl_content, toFragment).commit();
        } else {
            ft.hide(fromFragment).show(toFragment).commit();
        }
    }

    /**
     * Page ids 170 and 172 carry a ProductRiskBean whose type picks one of the three selection
     * paths, and other data is ignored. Ids 132, 134 and 500 pass "else", which contains neither
     * "29" nor "30", so they go to the first FxcpBaseFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageJumpEvent pageJumpEvent) {
        switch (pageJumpEvent.getPageId()) {
            case 172:
            case 170:
                if (pageJumpEvent.getData() instanceof ProductRiskBean) {
                    ProductRiskBean realRiskBean = (ProductRiskBean) pageJumpEvent.getData();
                    if (realRiskBean.type == ProductRiskLevel.TYPE_RISK_CODE) {
                        selectPageByRiskCode(realRiskBean.riskCode);
                    } else if (realRiskBean.type == ProductRiskLevel.TYPE_SIGN_CONTRACT ) {
                        selectSignContractPage();
                    } else if(realRiskBean.type == ProductRiskLevel.TYPE_PRODUCT_CODE ) {
                        selectFxcpPageByCode(realRiskBean.productCode);
                    }
                }
                break;
            case 134:
            case 132:
            case 500:
                selectPageByRiskCode("else");
                break;
            default:break;
        }
    }
}
