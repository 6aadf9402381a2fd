/*
 * Shows account fields as label and value rows, with a child entrust list fragment placed in
 * rl_content. When the views are set up, a presenter loads the row definitions by key name. Each
 * row's stockCode is a column index into the account query result. On resume, if the fragment is
 * not hidden, the 0120 presenter is registered and asked to refresh the account for tradeType.
 * onResult then writes each row's value from that result and redraws the adapter. Registration is
 * paired: the presenter registers in onResume and unregisters in onPause.
 */
package com.obnonia.hstrade.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.presenter.Trade0120Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockListNewEntrustFragment;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.ITrade0120View;
import com.gallenor.trade.R;

import java.util.List;

public class AccountBasicMessagefragment extends TradeBaseFragment implements IStockKeyValueView,ITrade0120View{
    private static final String TAG4=AccountBasicMessagefragment.class.getSimpleName();
    private Adapter<TradeListBean> adapter;
    @BindView(R.id.listview)
    ListView mListView;
    private StockKeyValuePresenter stockKeyValuePresenter;
    private Trade0120Presenter trade0120Presenter;
    private List<TradeListBean> tradeList;
    /**
     * Read from the arguments, then passed both to the child entrust fragment and to the account
     * refresh.
     */
    private int tradeType;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tradeType = bundle.getInt("trade_type");
        }
    }

    /**
     * 加载委托列表
     */
    private void showEntrustListFragment() {
        // replace, not add, so running this again swaps out whatever sits in rl_content instead of
        // stacking fragments; 120014 goes to the child as given.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, StockListNewEntrustFragment.newInstance(tradeType,120014)).commit();
    }
    private void initAdapter() {
        // One row layout: the label comes from element.date and the value from
        // element.placeholder.
        adapter = new Adapter<TradeListBean>(context, new int[]{R.layout.ql_item_account_basic}) {
            @Override
            protected void convert(AdapterHelper helper, TradeListBean element) {
                helper.setText(R.id.tv_name,element.date);
                TextView tv=(TextView)helper.getView(R.id.tv_data);
                // The row bean is tagged on the value view so it can be recovered from that view.
                tv.setTag(element);
                if(TextUtils.isEmpty(element.placeholder)){
                    helper.setText(R.id.tv_data,"");
                }else{
                    // Any value that contains "---" shows as blank, e.g. "---" and "1---2" both
                    // show empty.
                    helper.setText(R.id.tv_data,element.placeholder.contains("---")?"":element.placeholder);
                }
            }

        };
        // With no rows, the adapter is built but never attached to the ListView.
        if(tradeList!=null && tradeList.size()>0){
            adapter.addAll(tradeList);
            mListView.setAdapter(adapter);
        }

    }
    public static AccountBasicMessagefragment newInstance(int position) {
        AccountBasicMessagefragment fragment = new AccountBasicMessagefragment();
        Bundle bundle = new Bundle();
        // Stored under trade_type, the key that readArguments reads back.
        bundle.putInt("trade_type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_account_basic_message;
    }

    @Override
    protected void initViews() {
        // Must run before showEntrustListFragment, which passes tradeType to the child fragment.
        readArguments();
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        trade0120Presenter = new Trade0120Presenter(this);
        // Requests the row definitions; the answer comes back through showKeyValues, which builds
        // the adapter.
        stockKeyValuePresenter.loadKeyValues("titles_修改客户资料");
        showEntrustListFragment();
    }

    @Override
    public void showKeyValues(List<TradeListBean> mList, String funName) {
        // Keeps the presenter's list; onResult later writes values into these same bean objects.
        tradeList=mList;
        if(tradeList.size()>0){
            // Marks the first row with 1 and the last with 2; with a single row the second
            // assignment wins, so its flag ends as 2.
            tradeList.get(0).flag=1;
            tradeList.get(tradeList.size()-1).flag=2;
        }

        // A new adapter is built on every call and replaces any earlier one.
        initAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(trade0120Presenter != null) {
            trade0120Presenter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register and refresh are skipped while hidden, but onPause still unregisters whenever
        // the presenter exists.
        if(!isHidden()){
            trade0120Presenter.register();
            trade0120Presenter.refreshAccount(tradeType);
        }
    }
    @Override
    public void onResult(MDBFNew mdbf) {
        // Moves the result to its first record before any column is read.
        mdbf.moveToFirst();
        // Before showKeyValues runs, tradeList and adapter are both null, so returning here avoids
        // touching either.
        if (this.tradeList == null || this.tradeList.size() <= 0)
            return;
        try {
            for (int i = 0; i < tradeList.size(); i++) {
                // Each row's stockCode is its column index, e.g. "164" reads column 164. A
                // non-numeric code throws, which ends the loop and leaves later rows with their
                // old values.
                int index=Integer.parseInt(tradeList.get(i).stockCode);
                String placeholder=mdbf.getString(index);
                // Only column 164's raw value is converted through getValueByName before display.
                if(index==164) {
                    placeholder = getValueByName(placeholder);
                }
                tradeList.get(i).placeholder=placeholder;
            }
        } catch (Exception e) {
            // Errors are only logged; rows filled before the failure keep their new values.
            L.error(TAG4, "showTrade0120Info:mListBean:");
        }
        // Redraws with the updated beans whether or not the loop finished.
        adapter.replaceAll(tradeList);


    }
}
