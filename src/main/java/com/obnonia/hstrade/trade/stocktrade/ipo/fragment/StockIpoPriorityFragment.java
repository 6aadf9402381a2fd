/*
 * Lets the user change the priority of an IPO subscription picked from a list. initViews works out
 * the request type and list id, embeds a StockListFragment for them and hides the soft keyboard. A
 * matching ListItemClickItem from EventBus copies the row into stockInfo and into the form.
 * checkInput requires a picked code and a priority from 1 to 256; showConfirmDialog then asks for
 * confirmation, and submitOrder adds priority and market to stockInfo and hands it to
 * Trade035bPresenter. onOrderResult reports that the order was sent, clears the form and posts a
 * RefreshListEvent.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.DialogUtils;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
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
 * 新股申购优先级调整
 */
public class StockIpoPriorityFragment extends TradeBaseFragment implements ITrade035bView {
    @BindView(R2.id.tv_code)
    TextView mTvCode;
    @BindView(R2.id.tv_code_name)
    TextView mTvCodeName;
    @BindView(R2.id.tv_amount)
    TextView mTvAmount;
    @BindView(R2.id.et_repay_yxj)
    EditText mEtYxj;
    @BindView(R2.id.btn_commit)
    Button btn_commit;

    @BindView(R2.id.rl_content)
    RelativeLayout mRlContent;

    /**
     * newInstance does not put "str", so for fragments it creates this stays null and
     * readArguments takes the trade_type branch.
     */
    private String argType;
    private Trade035bPresenter presenter;

    /**
     * Never null: initViews sets an empty TradeStockInfo, so checkInput tests the code label
     * instead of this field.
     */
    private TradeStockInfo stockInfo;
    private int requestType;
    private int listId;

    /**
     * Stores requestType and listId under the keys that readArguments checks first.
     */
    public static StockIpoPriorityFragment newInstance(int requestType, int listId) {
        StockIpoPriorityFragment stockIpoPriorityFragment = new StockIpoPriorityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", requestType);
        bundle.putInt("list_id", listId);
        stockIpoPriorityFragment.setArguments(bundle);
        return stockIpoPriorityFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_priority;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            argType = bundle.getString("str");
        }
        presenter = new Trade035bPresenter(this);
        stockInfo = new TradeStockInfo();
        // readArguments must run before showStockList, which builds the child list from
        // requestType and listId.
        readArguments();
        showStockList();
        hideSoftInput();
    }

    /**
     * Picks the request type and list id from the "trade_type" and "list_id" arguments, or else
     * from the "str" argument.
     */
    private void readArguments() {
        // Without arguments, requestType and listId stay 0. Without "trade_type", any argType
        // other than "list_120", including null, selects 124 and 120032.
        if (getArguments() != null) {
            if (getArguments().containsKey("trade_type")) {
                // Example: newInstance(120, 100123) stores trade_type, so this branch yields 120
                // and 100123 whatever "str" holds.
                requestType = getArguments().getInt("trade_type");
                listId = getArguments().getInt("list_id");
            } else if (TextUtils.equals("list_120", argType)) {
                requestType = 120;
                listId = 100123;
            } else {
                requestType = 124;
                listId = 120032;
            }
        }
    }

    @OnClick(R2.id.btn_commit)
    public void onClick() {
        checkInput();
    }


    private void showStockList() {
        StockListFragment fragment = StockListFragment.newInstance(requestType, listId);
        // replace clears whatever rl_content already holds before adding the new list.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, fragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListItemClickItem itemClickItem) {
        int fragId = itemClickItem.getPosition();
        // Only clicks from this page's list, whose position carries requestType, fill the form.
        if (requestType == fragId) {
            Object object = itemClickItem.getData();
            if (object instanceof TradeStockInfo) {
                stockInfo = (TradeStockInfo) object;
                L.log("mmmmm" + stockInfo.extraInfo);
                fillStockInfo();
            }
        }

    }

    @Override
    public void showError(String error) {
        showTipDialog(error);
    }

    private void fillStockInfo() {
        // Clearing first also empties the priority field, so a value typed for an earlier row is
        // not sent with the new one.
        clearInputs();
        mTvCode.setText(stockInfo.stockCode);
        mTvCodeName.setText(stockInfo.stockName);
        mTvAmount.setText(stockInfo.amount);
    }

    private void clearInputs() {
        mTvCode.setText("");
        mTvCodeName.setText("");
        mTvAmount.setText("");
        mEtYxj.setText("");
    }

    private void checkInput() {

        // After onOrderResult clears the labels, stockInfo still holds the old row, but this
        // empty-code check blocks a commit until a new row is picked.
        if (TextUtils.isEmpty(mTvCode.getText().toString())) {
            showTipDialog("股东代码不能为空,请选择下面的报表,选择要委托的项!");
            return;
        }

        if (TextUtils.isEmpty(mEtYxj.getText().toString())) {
            showTipDialog("请输入要调整的优先级");
            return;
        } else {
            try {
                // Bounds are inclusive: 1 and 256 pass, 0 and 257 are refused. Text such as 12a,
                // or a number beyond int range such as 99999999999, lands in the catch.
                int yxj = Integer.parseInt(mEtYxj.getText().toString());
                if (yxj > 256 || yxj < 1) {
                    showTipDialog("优先级的范围为 1-256 。");
                    return;
                }
            } catch (NumberFormatException e) {
                showTipDialog("请输入正确的优先级");
                return;
            }
        }

        showConfirmDialog();
    }


    private void showConfirmDialog() {
        List<String> listData = new ArrayList<>();

        listData.add("证券代码：" + mTvCode.getText().toString());
        listData.add("证券名称：" + mTvCodeName.getText().toString());
        listData.add("优先级：" + mEtYxj.getText().toString());
        listData.add("");
        listData.add("确认委托吗？");

        DialogUtils dialog = new DialogUtils(getContext(), "新股调整优先级", "", listData, false);
        dialog.show();
        // onConfirm only closes the dialog; submitOrder runs from onCancel.
        dialog.setClickCallBack(new IClickCallBack() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                submitOrder();
            }
        });
    }

    private void submitOrder() {
        // Priority and market are written into stockInfo just before sending; the market is worked
        // out from the stock code.
        stockInfo.priority = mEtYxj.getText().toString();
        stockInfo.market = TradeInfoUitls.getMarketTypeByCode(stockInfo.stockCode);
        presenter.submitOrder(stockInfo, requestType);
    }

    /**
     * Messages appear in a dialog titled 提示 through showDialog.
     */
    private void showTipDialog(String msg) {
        showDialog(getContext(), "提示", msg);
    }

    @Override
    public void onOrderResult(OrderAnserBean bean) {
        // The message is fixed text and does not come from the reply bean.
        showTipDialog("委托已发送");
        clearInputs();
        postRefreshListEvent();
    }


    private void postRefreshListEvent() {
        EventBus.getDefault().post(new RefreshListEvent(requestType));
    }


    /**
     * Showing the fragment again re-subscribes to EventBus and registers the presenter; hiding
     * unregisters only the presenter, and the EventBus subscription stays until onPause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            presenter.register();
        } else {
            presenter.unregister();
        }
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
        if (!isHidden()) {
            // EventBus throws on a repeated register, hence the isRegistered check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            presenter.register();
        }
    }
}
