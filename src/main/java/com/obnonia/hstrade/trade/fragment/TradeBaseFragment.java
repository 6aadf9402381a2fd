/*
 * Abstract fragment that shows a TradeTypeBean in three views: a two-column field grid, an
 * optional single-row icon grid and a list. initViews runs the subclass hook
 * initInputMethodManager, then loadOccuTypes (which wires the logout button), then the subclass
 * hook initData. Only after these does it read tradeType. It then registers with EventBus and, if
 * tradeType is set, builds the three adapters and click listeners. The logout button calls
 * presenter.logout on a presenter that a subclass must assign. A NumInfoEvent redraws the list
 * rows.
 */
package com.obnonia.hstrade.trade.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.base.BaseFragment;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.obnonia.hstrade.common.widget.MyListView;
import com.obnonia.hstrade.trade.bean.TradeTypeBean;
import com.obnonia.hstrade.trade.presenter.StockTradePresenter;
import com.obnonia.hstrade.trade.stocktrade.fund.event.NumInfoEvent;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TradeBaseFragment extends com.obnonia.hstrade.base.TradeBaseFragment implements View.OnClickListener  {

    private static final String TAG = TradeBaseFragment.class.getSimpleName();

    @BindView(R.id.gridView)
    ExpandGridView mRvField;
    @BindView(R.id.recyclerView)
    ExpandGridView mRvGrid;
    @BindView(R.id.listView)
    MyListView mRvList;
    @BindView(R.id.btn_unLogin)
    Button mBtnUnlogin;

    protected TradeTypeBean tradeType;

    /**
     * Starts as null, and nothing here assigns it. onClick dereferences it, so a subclass must set
     * it before the logout button can be pressed.
     */
    protected StockTradePresenter<? extends BaseFragment> presenter = null;

    private Adapter<TradeTypeBean.TradeTypeUIFiledBean> fieldAdapter = null;
    private Adapter<TradeTypeBean.TradeTypeUIGridBean> gridAdapter = null;
    private Adapter<TradeTypeBean.TradeTypeUIListBean> listAdapter = null;

    /**
     * Picks the icon by position from a fixed list of five. Positions 0 to 4 are valid; any other
     * position throws IndexOutOfBoundsException.
     */
    private int getGridIcon(int position) {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.weituo_firstpage_icon_buy);
        list.add(R.mipmap.weituo_firstpage_icon_sale);
        list.add(R.mipmap.weituo_firstpage_icon_withdrawal);
        list.add(R.mipmap.weituo_firstpage_icon_holdings);
        list.add(R.mipmap.weituo_firstpage_icon_search);
        return list.get(position);
    }


    @Override
    protected void initViews() {
        initInputMethodManager();
        loadOccuTypes();
        initData();

        // The guard keeps repeated initViews calls from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registration has already happened at this point, so onEvent can arrive while listAdapter
        // is still null. That is why onEvent checks it.
        if (tradeType==null){
            return ;
        }
        fieldAdapter = new Adapter<TradeTypeBean.TradeTypeUIFiledBean>(getContext(), R.layout.ql_item_trade_filed) {
            @Override
            protected void convert(AdapterHelper helper, TradeTypeBean.TradeTypeUIFiledBean item) {
                helper.setText(R.id.tv_filed, item.fieldTitle);
                helper.setText(R.id.tv_value, item.fieldType);
            }
        };
        mRvField.setAdapter(fieldAdapter);
        mRvField.setNumColumns(2);
        fieldAdapter.addAll(tradeType.filedList);
        // With no grid entries, gridAdapter stays null and mRvGrid gets no adapter. Its click
        // listener is still set below.
        if (tradeType.gridList.size() > 0) {
            gridAdapter = new Adapter<TradeTypeBean.TradeTypeUIGridBean>(getContext(), R.layout.ql_item_trade_grid) {
                @Override
                protected void convert(AdapterHelper helper, TradeTypeBean.TradeTypeUIGridBean item) {
                    helper.setText(R.id.tv_type, item.gridTitle);
                    // The icon follows the adapter position, not the item. The first five grid
                    // entries get the five icons in order.
                    helper.setBackgroundRes(R.id.iv_image, getGridIcon(helper.getPosition()));
                }
            };
            mRvGrid.setAdapter(gridAdapter);
            // One column per entry puts every grid item on a single row; for example, five entries
            // give five columns.
            mRvGrid.setNumColumns(tradeType.gridList.size());
            gridAdapter.addAll(tradeType.gridList);
        }
        listAdapter = new Adapter<TradeTypeBean.TradeTypeUIListBean>(getContext(), R.layout.ql_item_trade_list) {
            @Override
            protected void convert(AdapterHelper helper, TradeTypeBean.TradeTypeUIListBean item) {
                helper.setText(R.id.tv_list_name, item.itemId);
            }
        };
        mRvList.setAdapter(listAdapter);
        listAdapter.addAll(tradeType.listList);
        mRvGrid.setOnItemClickListener(gridItemClickListener);
        mRvList.setOnItemClickListener(listItemClickListener);
    }

    /**
     * Grid taps only log the position and the text of the tapped tile.
     */
    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String text = ((TextView) view.findViewById(R.id.tv_type)).getText().toString();
            L.log(TAG, "position:"+position+":text:"+text);
        }
    };


    public abstract void initInputMethodManager();

    // List item clicks trigger no action.
    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    public void loadOccuTypes() {
        mBtnUnlogin.setOnClickListener(this);
    }

    @Override
    public  void  onClick(View v){
        switch (v.getId()){
            case R.id.btn_unLogin:
                // Fails with a NullPointerException if no subclass has assigned presenter.
                presenter.logout();
                break;
        }
    }

    /**
     * Delivered on the main thread, where adapter refreshes must run. It re-renders the rows from
     * the items already held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NumInfoEvent event) {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs from initViews before tradeType is read, after initInputMethodManager and
     * loadOccuTypes.
     */
    protected abstract void initData();
}
