/*
 * Trade screen that hosts a BuySellMainView and fills it through a TradeQueryPresenter. initViews
 * sets mode 301, starts the view, registers the presenter and selects function 100011; showConfig
 * then applies the returned config and requests "trade_query_stock", whose rows arrive in
 * showResults. While the fragment is visible it subscribes on EventBus to stock-change and
 * search-open events. Hiding and destroying undo those registrations. The logic matches
 * StockSellFragment line for line except the mode, the function id and the log tag.
 */
package com.obnonia.hstrade.trade;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.BuySellMainView;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.obnonia.hstrade.trade.event.OpenSearchCodeEvent;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.presenter.TradeQueryPresenter;
import com.obnonia.hstrade.trade.view.ITradeQueryView;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestBuySellFragment extends TradeBaseFragment implements ITradeQueryView {

    /**
     * Set in initViews and used unchecked by showConfig, so configuration can only be handled
     * after initViews.
     */
    private TradeQueryPresenter presenter;

    /**
     * Filled in by TestBuySellFragment_ViewBinding through direct field access, which is why it is
     * package-visible.
     */
    @BindView(R2.id.buySellView)
    BuySellMainView buySellView;

    private final static String TAG3 = TestBuySellFragment.class.getSimpleName();

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResults(List<List<StockItemData>> datas) {
        // Rows are passed through as received; each inner list is one row.
        buySellView.applyStockRows(datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_test_buysell;
    }

    @Override
    protected void initViews() {
        buySellView.showOperView(301);
        buySellView.start();
        presenter = new TradeQueryPresenter(this);
        presenter.register();
        presenter.selectFunctionById(100011);

        // EventBus rejects registering a subscriber twice, so the check is needed when
        // onHiddenChanged(false) has registered first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        // The null check covers destruction before initViews created the presenter.
        if (presenter != null) {
            presenter.unregister();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void showError2(String msg) {

    }

    @Override
    public void showConfig(TradeQueryConfigBean tradeQueryConfigBean) {
        buySellView.applyQueryConfig(tradeQueryConfigBean);
        // The stock query follows the config so the view has its configuration before rows come
        // back.
        presenter.requestQuery("trade_query_stock");
    }

    @Override
    public TradeQueryRequestBean getQueryRequest() {
        // A new empty bean on every call; nothing is set on it here.
        TradeQueryRequestBean bean = new TradeQueryRequestBean();

        return bean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenSearchCodeEvent event){
        // Adds a new search fragment over fl_container and records it on the back stack under its
        // class name, so Back pops it; each event adds another instance.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        QLSearchCodeFragment qlSearchCodeFragment = QLSearchCodeFragment.newInstance("");
        ft.add(R.id.fl_container, qlSearchCodeFragment).addToBackStack(QLSearchCodeFragment.class.getSimpleName());
        ft.commit();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, events stop and the view stops; on show, the view restarts and the subscriber
        // returns, guarded against registering twice.
        if (hidden) {
            if(EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this);
            }
            buySellView.stop();
        } else {
            buySellView.start();
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockChangeEvent event){
        L.info(TAG3," StockChangeEvent--->zqdm:" + event.stockCode + " market:" + (int) event.market);
        // Empty or null codes are dropped after logging; only a real code changes the selected
        // stock.
        if(TextUtils.isEmpty(event.stockCode)){
            return;
        }
        buySellView.selectStockByCode(event.stockCode);
    }
}
