/*
 * Shows the details of one fund: its manager, minimum amounts, total, state and risk level. A fund
 * arrives either as a sticky PagerChangeInfoEvent with action 1 or as a ListItemClickItem; both
 * are ignored unless their fund type matches this page's. The fields are then cleared and
 * Trade1304Presenter is asked to query the fund by code, and the ITrade1304View callback showFund
 * fills the text views. EventBus and presenter registration begin in loadData or refreshData and
 * end in onInvisible or onPause.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseLazyFragment;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.event.PagerChangeInfoEvent;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1304Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1304View;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基金信息面板
 */

public class FundTradeMessageFragment extends TradeBaseLazyFragment implements ITrade1304View {


    @BindView(R2.id.tv_mamager)
    TextView tv_mamager; // 基金经理
    @BindView(R2.id.tv_min_buy)
    TextView tv_min_buy; // 最小买入
    @BindView(R2.id.tv_min_request)
    TextView tv_min_request;// 最小认购金额
    @BindView(R2.id.tv_min_repurchase)
    TextView tv_min_repurchase; // 最小回购
    @BindView(R2.id.tv_total)
    TextView tv_total;
    @BindView(R2.id.tv_state)
    TextView tv_state; // 基金状态
    @BindView(R2.id.tv_risk)
    TextView tv_risk; // 风险等级


    /**
     * Read from the arguments; every event carrying a different fund type is dropped.
     */
    private int fundType;// 功能类型
    /**
     * Holds only the most recent event's fund type, for the comparison in the handlers.
     */
    private int eventFundType;// 功能类型

    /**
     * Stays null until loadData runs; this is why onPause checks it before unregistering.
     */
    private Trade1304Presenter presenter;


    public static FundTradeMessageFragment newInstance(int fundType) {
        FundTradeMessageFragment fragment = new FundTradeMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fund_type", fundType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each loadData call creates a fresh presenter, while refreshData reuses the existing one.
     */
    private void readArgumentsAndCreatePresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fundType = bundle.getInt("fund_type");
        }
        presenter = new Trade1304Presenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_fund_trade_message;
    }


    @Override
    public void loadData() {
        readArgumentsAndCreatePresenter();
        // EventBus throws if a subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.register();
    }

    /**
     * 清空它，置为默认值
     */
    private void clearFields() {
        tv_min_buy.setText("");
        tv_min_request.setText("");
        tv_min_repurchase.setText("");
        tv_total.setText("");
        tv_mamager.setText("");
        tv_state.setText("");
        tv_risk.setText("");
    }
    @Override
    public void refreshData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.register();
    }

    /**
     * Each field is set straight from the bean without formatting; tv_min_request is filled from
     * buyMin.
     */
    @Override
    public void showFund(FundBean fund) {
        tv_min_buy.setText(fund.buyMin);
        tv_min_request.setText(fund.buyMin);
        tv_min_repurchase.setText(fund.minRepurchase);
        tv_total.setText(fund.total);
        tv_mamager.setText(fund.manager);
        tv_state.setText(fund.state);
        tv_risk.setText(fund.riskLevel);
    }


    @Override
    public void showMessage(String message) {

    }

    /**
     * As a sticky subscriber, this receives the latest sticky PagerChangeInfoEvent as soon as it
     * registers, so a fund posted before the page was visible is still shown. Action 1 shows the
     * fund and action 3 clears the fields; any other action, such as the 2 this class posts, falls
     * through with no effect.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PagerChangeInfoEvent event) {
        eventFundType = event.getFundType();
        if (fundType != eventFundType) {
            return;
        }
        if (event.getAction() == 1) {
            if (event.getData() instanceof FundBean) {
                showFund2((FundBean) event.getData());
            }
            EventBus.getDefault().removeStickyEvent(PagerChangeInfoEvent.class);
        } else if (event.getAction() == 3) {
            clearFields();
            EventBus.getDefault().removeStickyEvent(PagerChangeInfoEvent.class);
        }

    }


    /**
     * The change event is posted first and the fields are cleared next. A query runs only for a
     * non-null bean with a non-empty fundCode; otherwise the fields stay blank.
     */
    private void showFund2(FundBean fundBean) {
        postChangeEvent(fundBean);
        clearFields();
        if (fundBean != null && !TextUtils.isEmpty(fundBean.fundCode)) {
            presenter.queryFund(fundBean.fundCode);
        }
    }


    /**
     * Re-broadcasts the fund as a sticky action-2 event under this page's fundType; this class's
     * own handler ignores action 2.
     */
    private void postChangeEvent(FundBean fundBean) {
        EventBus.getDefault().postSticky(new PagerChangeInfoEvent(fundBean, fundType, 2));
    }

    /**
     * Not sticky, so only clicks made while the page is registered reach it. The event's position
     * is compared as the fund type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem event) {
        eventFundType = event.getPosition();
        if (fundType != eventFundType) {
            return;
        }
        if (event.getData() instanceof FundBean) {
            FundBean fundBean = (FundBean) event.getData();
            if (fundBean != null) {
                showFund2(fundBean);
            }
        }
    }

    /**
     * Stops both event delivery and the presenter while the page is not visible; refreshData turns
     * them back on.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.unregister();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != presenter) {
            presenter.unregister();
        }
    }
}
