/*
 * Shows the buy and sell order queues of the current quote: each side's total in hands, its
 * average hands per order, and a grid of its queue items. initViews builds both grid adapters and
 * subscribes to EventBus. Each sticky Hq10Event then rewrites the four labels and replaces the
 * contents of both grids. The subscription is dropped in onLeaveVisible and taken again in
 * onUserVisible, so the views update only while the page is shown, and the latest sticky quote is
 * delivered again on return.
 */
package com.obnonia.wealth.hq.fragment;

import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.base.BaseLazyFragment;
import com.obnonia.wealth.hq.event.Hq10Event;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  买卖队列
 */
public class BuySellQueueFragment extends BaseLazyFragment {
    @BindView(R2.id.tv_buy_hand)
    TextView mTvBuyHand;
    @BindView(R2.id.tv_buy_unit)
    TextView mTvBuyUnit;
    @BindView(R2.id.tv_sell_hand)
    TextView mTvSellHand;
    @BindView(R2.id.tv_sell_unit)
    TextView mTvSellUnit;

    @BindView(R2.id.gv_buy)
    GridView mGvBuy;
    @BindView(R2.id.gv_sell)
    GridView mGvSell;

    private static final String TAG = BuySellQueueFragment.class.getSimpleName();
    private Adapter<StockItemData> sellAdapter;
    private Adapter<StockItemData> buyAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_buysell_queue;
    }

    @Override
    public void initViews() {
        // Each grid cell shows the item's name, or a blank when the name is empty, and uses its
        // itemId as the text color value. The buy adapter below binds its cells the same way.
        sellAdapter = new Adapter<StockItemData>(context, R.layout.ql_item_gridview_bsqueue) {
            @Override
            protected void convert(AdapterHelper helper, StockItemData data) {
                helper.setText(R.id.tv_value, TextUtils.isEmpty(data.name) ? "" : data.name);
                helper.setTextColor(R.id.tv_value, data.itemId);
            }
        };
        mGvSell.setAdapter(sellAdapter);

        buyAdapter = new Adapter<StockItemData>(context, R.layout.ql_item_gridview_bsqueue) {
            @Override
            protected void convert(AdapterHelper helper, StockItemData data) {
                helper.setText(R.id.tv_value, TextUtils.isEmpty(data.name) ? "" : data.name);
                helper.setTextColor(R.id.tv_value, data.itemId);
            }
        };

        mGvBuy.setAdapter(buyAdapter);
        // Registered once the adapters exist, so the sticky quote fills the lists at once. This
        // subscription is removed in onLeaveVisible and restored in onUserVisible under the
        // same guard, so leaving and returning toggles it rather than stacking subscriptions.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onLeaveVisible() {
        super.onLeaveVisible();
        QlgLog.log(TAG,"onUserInvisible",new Object[0]);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onUserVisible() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sticky delivery hands over the last posted Hq10Event as soon as this fragment registers.
     * MAIN mode runs the handler on the UI thread, so the views can be set directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(Hq10Event event){
        if(event==null||event.stockInfo==null) return;

        QlgLog.log(TAG, "stock buysellqueue----------------hq10", new Object[0]);
        mTvSellHand.setText(event.stockInfo.sellQueueVolume + "手");
        // A side with zero orders shows "0.0" instead of dividing by zero, so sellQueueOrders 0
        // gives "0.0手/笔". Otherwise NumConverter divides volume by orders, with 1 passed as its
        // last argument.
        String lv1 = event.stockInfo.sellQueueOrders != 0 ? NumConverter.divide(event.stockInfo.sellQueueVolume, event.stockInfo.sellQueueOrders, 1) : "0.0";
        mTvSellUnit.setText(lv1 + "手/笔");
        mTvBuyHand.setText(event.stockInfo.buyQueueVolume + "手");
        String lvBuy = event.stockInfo.buyQueueOrders != 0 ? NumConverter.divide(event.stockInfo.buyQueueVolume, event.stockInfo.buyQueueOrders, 1) : "0.0";
        mTvBuyUnit.setText(lvBuy + "手/笔");
        // The null checks stop an event from failing if it arrives while an adapter is unset. Each
        // side's list is replaced whole, not merged.
        if(sellAdapter!=null){
            sellAdapter.replaceAll(event.stockInfo.sellQueueList);
        }
        if(buyAdapter!=null){
            buyAdapter.replaceAll(event.stockInfo.buyQueueList);
        }
    }
}
