/*
 * Lets the user give up part or all of an allotted IPO subscription. initViews creates the
 * presenter, reads the request type and list id, and embeds a StockListFragment for them. A
 * ListItemClickItem from EventBus whose position matches fills the form and keeps the picked
 * TradeStockInfo. handleCommit checks the typed amount against the allotted one, asks for
 * confirmation, and sends the order through Trade035bPresenter from the dialog's onCancel
 * callback. onOrderResult shows the reply, clears the form and posts a RefreshListEvent; EventBus
 * and presenter registration follow onResume and onPause.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.event.ListItemClickItem;
import com.obnonia.hstrade.trade.event.RefreshListEvent;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListFragment;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade035bPresenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade035bView;
import com.obnonia.hstrade.trade.view.IClickCallBack;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新股申购放弃
 */
public class StockIpoAbandonFragment extends TradeBaseFragment implements ITrade035bView {
    @BindView(R2.id.tv_entrust_no)
    TextView mTvEntrustNo;
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_amount)
    TextView mTvAmount;
    @BindView(R2.id.et_amount)
    TextView mEtAbondonAmount;

    private Trade035bPresenter presenter;
    /**
     * Null until a list row is picked and again after each order result; handleCommit refuses to
     * go on while it is null.
     */
    private TradeStockInfo stockInfo;
    /**
     * Both stay 0 when the fragment has no arguments; requestType also tags incoming row clicks,
     * the submitted order and the refresh event.
     */
    private int requestType;
    private int listId;

    /**
     * Arguments are stored under "trade_type" and "list_id". readArguments reads the same
     * keys, so both places must change together.
     */
    public static StockIpoAbandonFragment newInstance(int requestType, int listId) {
        StockIpoAbandonFragment fragment = new StockIpoAbandonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", requestType);
        bundle.putInt("list_id", listId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_ipo_abondon;
    }

    @Override
    protected void initViews() {
        presenter = new Trade035bPresenter(this);
        readArguments();
        showStockListFragment();
    }

    /**
     * The allotted (中签) records of the list the menu entry names, under the form.
     */
    private void showStockListFragment() {
        StockListFragment fragment = StockListFragment.newInstance(requestType, listId);
        // replace removes any list already in rl_content, so running this again leaves one list,
        // not two.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, fragment).commit();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            requestType = bundle.getInt("trade_type");
            listId = bundle.getInt("list_id");
        }
    }

    /**
     * Delivery on the main thread lets the handler set TextViews directly, whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem itemClickItem) {
        // Only rows of this page's own list (tagged with requestType) fill the form.
        if (requestType == itemClickItem.getPosition() && itemClickItem.getData() instanceof TradeStockInfo) {
            stockInfo = (TradeStockInfo) itemClickItem.getData();
            mTvEntrustNo.setText(stockInfo.field1173);
            mTvCode.setText(stockInfo.stockCode);
            mTvCodeName.setText(stockInfo.stockName);
            mTvAmount.setText(stockInfo.column1510);
            // The abandon amount is emptied so a number typed for an earlier row is not sent with
            // this one.
            mEtAbondonAmount.setText("");
        }
    }



    @OnClick(R2.id.btn_commit)
    public void onClick() {
        handleCommit();
    }

    private void handleCommit() {
        String amount = mEtAbondonAmount.getText().toString();
        if (stockInfo == null) {
            showDialog(getContext(), "提示", "请选择下面的报表,选择要放弃认购的中签记录!");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            showDialog(getContext(), "提示", "请输入放弃数量");
            return;
        }
        // Both the typed amount and the allotted amount shown in mTvAmount are parsed. Example:
        // typing 500 against 1000 passes, and 1500 is refused with 1000 quoted. Typing abc, or an
        // allotted text that is not a number, lands in the catch.
        try {
            long abandon = Long.parseLong(amount);
            if (abandon > Long.parseLong(mTvAmount.getText().toString())) {
                showDialog(getContext(), "提示", "放弃数量不能超过中签数量" + mTvAmount.getText());
                return;
            }
        } catch (NumberFormatException e) {
            showDialog(getContext(), "提示", "请输入正确的放弃数量");
            return;
        }

        // The empty entry puts a blank line between the order details and the question in the
        // dialog.
        List<String> listData = new ArrayList<>();
        listData.add("委托编号：" + mTvEntrustNo.getText().toString());
        listData.add("证券代码：" + mTvCode.getText().toString());
        listData.add("证券名称：" + mTvCodeName.getText().toString());
        listData.add("放弃数量：" + amount);
        listData.add("");
        listData.add("确认放弃认购吗？");
        DialogUtils dialog = new DialogUtils(getContext(), "新股放弃认购", "", listData, false);
        dialog.show();
        // The callback is attached after show; onConfirm only closes the dialog, and the order
        // goes out from onCancel.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The record's entrust no goes as 1173 (所属委托批次), the shares given up as 22.
                stockInfo.parentBatchNo = stockInfo.field1173;
                stockInfo.amount = amount;
                presenter.submitOrder(stockInfo, requestType);
            }
        });
    }

    @Override
    public void onOrderResult(OrderAnserBean bean) {
        showDialog(getContext(), "提示", bean.orderCode);
        // Clearing stockInfo and the labels means the next commit needs a fresh row pick.
        stockInfo = null;
        mTvEntrustNo.setText("");
        mTvCode.setText("");
        mTvCodeName.setText("");
        mTvAmount.setText("");
        mEtAbondonAmount.setText("");
        // The refresh event carries requestType, the same tag the list's row clicks use.
        EventBus.getDefault().post(new RefreshListEvent(requestType));
    }

    @Override
    public void showError(String message) {
        showDialog(getContext(), "提示", message);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden, neither EventBus nor the presenter is registered, so row clicks are not
        // handled.
        if (!isHidden()) {
            // EventBus throws if an already registered subscriber registers again, hence the
            // check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            presenter.register();
        }
    }
}
