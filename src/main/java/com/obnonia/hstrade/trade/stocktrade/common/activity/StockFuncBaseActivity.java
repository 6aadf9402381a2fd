/*
 * Hosts a set of trade functions as tabs. initData reads the intent and asks
 * StockListFuncPresenter for the list named by config_func; showStockList then hands the rows to
 * initTabs, which builds matching title and fragment lists. Only one fragment is added at first:
 * switchFragment hides the current one and adds or shows the next, with currentPosition tracking
 * what is visible. Tab taps, PageJumpEvents and selectPosition all drive that same switch.
 * EventBus delivers events on the main thread; the subscription is made in initData and dropped in
 * onDestroy.
 */
package com.obnonia.hstrade.trade.stocktrade.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/tradestock_MAIN_trade/main")
public class StockFuncBaseActivity extends TradeBaseActivity implements IStockListFuncView {
    private static final String TAG = StockFuncBaseActivity.class.getSimpleName();

    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;

    @BindView(R2.id.mTitleBar)
    NewHScrollTitleBar mTitleBar;

    /**
     * Injected by ARouter from "funcName", but initData then overwrites it from the "func_name"
     * extra. The title therefore comes from that key, and is null when it is missing.
     */
    @Autowired
    String funcName;
    @Autowired
    String config_func;

    /**
     * Passed only into an FxcpFragment that is the first fragment initTabs shows.
     */
    private boolean isOpenAI = false;

    private StockListFuncPresenter funcPresenter = null;
    /**
     * Same order as the tab titles, so a tab position indexes straight into this list; null until
     * the first non-empty stock list arrives.
     */
    protected List<Fragment> fragments;
    /**
     * Index of the fragment on screen; selectedPosition is the target of the next switch, and both
     * start at 0.
     */
    private int currentPosition = 0;
    private int selectedPosition = 0;

    /**
     * 存放所有交易功能信息bean
     */
    private List<TradeListBean> tradeList;

    @Override
    protected int getLayoutId() {
        return R.layout.ql_activity_fund;
    }

    @Override
    protected void initData() {
        // EventBus rejects a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        iv_back.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            config_func = intent.getStringExtra("config_func");
            funcName = intent.getStringExtra("func_name");
            isOpenAI = intent.getBooleanExtra("isOpenAI", false);
        }
        tv_title.setText(funcName);
        funcPresenter = new StockListFuncPresenter(this);
        // The rows come back through showStockList.
        funcPresenter.loadListFunc(config_func);
        mTitleBar.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onBackPressed() {
        // While canHandleBack is true and a JSADHTFragment fills rl_content, the press goes to
        // that fragment instead of closing the activity.
        if (canHandleBack && getSupportFragmentManager().findFragmentById(R.id.rl_content) instanceof JSADHTFragment) {
            onBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 返回键处理方法
     */
    private void onBack() {
        // canHandleBack is set false after the first hand-off and nothing sets it back, so only
        // one back press is ever routed to the fragment; later presses close the activity as
        // usual.
        if (canHandleBack && getSupportFragmentManager().findFragmentById(R.id.rl_content) instanceof JSADHTFragment) {
            ((JSADHTFragment) getSupportFragmentManager().findFragmentById(R.id.rl_content)).registerAppBack();
            L.log(TAG, "是activity的回退键");
            canHandleBack = false;
        }
    }

    /**
     * 处理界面交互数据,初始化Tab
     */
    private void initTabs() {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles and fragments are added in pairs, so their indices stay aligned. Codes ending in
        // 1573 or 1574 appear only when isYaoyue is set, and codes ending in 900 to 903 only when
        // isGZGG is set. For example, a code ending in 901 with isGZGG false gets no tab, and
        // every later tab shifts down by one.
        for (TradeListBean ql_bean : tradeList) {
            if (ql_bean.stockCode.endsWith(String.valueOf(1573)) || ql_bean.stockCode.endsWith(String.valueOf(1574))) {
                if (qlMobileApp.isYaoyue) {
                    titles.add(ql_bean.date);
                    fragments.add(FragmentSelectUtils.selectPageFragment(ql_bean.stockCode, ql_bean.status));
                }
            } else if (ql_bean.stockCode.endsWith(String.valueOf(900)) || ql_bean.stockCode.endsWith(String.valueOf(903))
                    || ql_bean.stockCode.endsWith(String.valueOf(901)) || ql_bean.stockCode.endsWith(String.valueOf(902))) {
                if (qlMobileApp.isGZGG) {
                    titles.add(ql_bean.date);
                    fragments.add(FragmentSelectUtils.selectPageFragment(ql_bean.stockCode, ql_bean.status));
                }
            } else {
                titles.add(ql_bean.date);
                fragments.add(FragmentSelectUtils.selectPageFragment(ql_bean.stockCode, ql_bean.status));
            }
        }
        mTitleBar.buildTabs(titles);
        // Only the fragment at selectedPosition is added now; the others are added on their first
        // switch.
        if (fragments.size() > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(selectedPosition);
            if (fragment instanceof FxcpFragment) {
                // The existing arguments bundle is reused, so an FxcpFragment here must already
                // carry one.
                Bundle bundle = fragment.getArguments();
                bundle.putBoolean("isOpenAI", isOpenAI);
                fragment.setArguments(bundle);
            }
            ft.add(R.id.rl_content, fragments.get(selectedPosition));
            // commitAllowingStateLoss lets the commit go ahead even when the list arrives after
            // the activity's state was saved.
            ft.commitAllowingStateLoss();
        }
        // A single tab needs no title bar.
        if (fragments.size() == 1) mTitleBar.setVisibility(View.GONE);
    }

    /**
     * 跳转至多金签约界面
     */
    private void jumpToSignContract() {
        // If no DuojinSignContractFragment exists, selectedPosition keeps its previous value and
        // the switch goes back there.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof DuojinSignContractFragment) {
                selectedPosition = i;
                break;
            }
        }
        // Bounds guard: with 5 fragments, a position of 7 gives 8 > 5 and nothing changes.
        if (selectedPosition + 1 > fragments.size())
            return;
        mTitleBar.setCurPosition(selectedPosition);
        switchFragment(fragments.get(currentPosition), fragments.get(selectedPosition));
        currentPosition = selectedPosition;
    }

    /**
     * 根据代码选中对应的fragment
     */
    private void selectFxcpByCode(String stockCode) {
        if (TextUtils.isEmpty(stockCode)) return;
        // Codes containing "29" or "30" map to fixed tab indices 7 and 8, which depends on the tab
        // order built by initTabs. Anything else, such as the "else" sent by onEvent, selects the
        // first FxcpBaseFragment.
        if (stockCode.contains("29")) {
            selectedPosition = 7;
        } else if (stockCode.contains("30")) {
            selectedPosition = 8;
        } else {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof FxcpBaseFragment) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        if (selectedPosition + 1 > fragments.size())
            return;
        mTitleBar.setCurPosition(selectedPosition);
        switchFragment(fragments.get(currentPosition), fragments.get(selectedPosition));
        currentPosition = selectedPosition;
    }

    /**
     * 根据跳转功能号选中当前显示的fragment
     */
    private void selectFragmentByCode(String functionCode) {
        if (TextUtils.isEmpty(functionCode)) return;
        // Same pattern keyed on function codes: 27802 and 27803 go to indices 7 and 8, and 27801
        // to the first FxcpFragment. Any other code leaves selectedPosition unchanged.
        if (TextUtils.equals(functionCode, "27802")) {
            selectedPosition = 7;
        } else if (TextUtils.equals(functionCode, "27803")) {
            selectedPosition = 8;
        } else if (TextUtils.equals(functionCode, "27801")) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof FxcpFragment) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        if (selectedPosition + 1 > fragments.size())
            return;
        mTitleBar.setCurPosition(selectedPosition);
        switchFragment(fragments.get(currentPosition), fragments.get(selectedPosition));
        currentPosition = selectedPosition;
    }

    @OnClick({R2.id.iv_back})
    public void onClick() {

        // The keyboard is hidden before the activity closes.
        hideKeyboard(context);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SuitableEvent event) {
        SuitableUtil.handleSuitableEvent(context, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DisconnectEvent event) {
        int status = event.getType();
        int info = event.getCode();
        // Only type 1 events act: code 107 shows the timeout dialog, 202 and 205 close the
        // activity, and other codes are ignored.
        if (status == 1) {
            switch (info) {
                case 107: {
                    showDialog(context, "提示", context.getString(R.string.trade_timeout_msg));
                    break;
                }
                case 202: {
                    finish();
                    break;
                }
                case 205: {
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void showStockList(List<TradeListBean> tradeList) {
        if (tradeList.size() > 0) {
            this.tradeList = tradeList;
            initTabs();
        }
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(Fragment from, Fragment to) {
        hideKeyboard(context);
        // Switching to the same fragment needs no transaction. Fragments are hidden rather than
        // removed, so each keeps its state once added; to is added on its first visit and shown
        // afterwards.
        if (from != to) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                ft.hide(from).add(R.id.rl_content, to).commit();
            } else {
                ft.hide(from).show(to).commit();
            }
        }
    }


    /**
     * Taps beyond the fragment list or on the visible tab are ignored; otherwise the visible
     * fragment switches and currentPosition follows.
     */
    private NewHScrollTitleBar.OnItemClickListener itemClickListener = new NewHScrollTitleBar.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position > fragments.size() - 1) return;
            selectedPosition = position;
            if (selectedPosition == currentPosition)
                return;
            switchFragment(fragments.get(currentPosition), fragments.get(selectedPosition));
            currentPosition = selectedPosition;
        }
    };

    /**
     * Starts true and is set false only by onBack.
     */
    private boolean canHandleBack = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageJumpEvent event) {
        int pageId = event.getPageId();
        if (pageId == 172
                || pageId == 170) {
            if (event.getData() instanceof ProductRiskBean) {
                ProductRiskBean riskBean = (ProductRiskBean) event.getData();
                if (riskBean.level == ProductRiskLevel.JUMP_FXCP) {
                    selectFxcpByCode(riskBean.stockCode);
                } else if (riskBean.level == ProductRiskLevel.JUMP_SIGN_CONTRACT) {
                    jumpToSignContract();
                } else if (riskBean.level == ProductRiskLevel.JUMP_FUNC) {
                    selectFragmentByCode(riskBean.funcCode);
                }
            }
        } else if (pageId == 134
                || pageId == 132
                || pageId == 500
                || (pageId == 186 || pageId == 187) && event.getData() instanceof ProductRiskBean
                && ((ProductRiskBean) event.getData()).level != ProductRiskLevel.CONTRACT_UNSIGNED) {
            selectFxcpByCode("else");
        }

    }

    /**
     * 根据position选中具体的fragment
     */

    public void selectPosition(int position) {
        // Also moves the title bar to position; asking for the visible fragment makes
        // switchFragment do nothing.
        mTitleBar.setCurPosition(position);
        switchFragment(fragments.get(currentPosition), fragments.get(position));
        currentPosition = position;
    }
}
