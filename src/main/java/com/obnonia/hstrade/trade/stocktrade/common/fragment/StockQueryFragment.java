/*
 * Shows a menu of query entries and opens the matching screen when one is tapped. Each visible
 * onResume asks the presenter for entries by listFunc. The result comes back through
 * showQueryResult, which filters it into items and refreshes the adapter. Rows with flag 0 are
 * plain, tappable entries. Rows with any other flag use a special layout, and the one with a
 * particular date label shows an image that toggles a stored boolean. listFunc decides both which
 * preference key that toggle uses and which activity a tap opens.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.common.utils.GZGGTradeUtil;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.trade.activity.TradeQueryActivityNew;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.stocktrade.common.activity.NewProfityActivity;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockQueryPresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockQueryView;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.util.ArrayList;
import java.util.List;

public class StockQueryFragment   extends TradeBaseFragment implements IStockQueryView {
    private static final String TAG = StockQueryFragment.class.getSimpleName();

    @BindView(R2.id.listView) ListView mListView;
    @BindView(R2.id.rl1111) RelativeLayout rl;

    /**
     * Comes from the arguments and is used both for the query and to choose the branch on click
     * and toggle.
     */
    private String listFunc;
    private String queryType;

    /**
     * Shared with the adapter's getItemViewType and with the click listener, which both index into
     * it. showQueryResult keeps it matched with the adapter's rows.
     */
    private List<TradeListBean> items = new ArrayList<TradeListBean>();
    private StockQueryPresenter presenter = null;
    private Adapter<TradeListBean> adapter = null;


    /**
     * Leaves queryType null, and that null is later passed on as the trade_query_type extra.
     */
    public static StockQueryFragment newInstanceWithFunc(String stockFunc) {
        StockQueryFragment fragment = new StockQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("list_func", stockFunc);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static StockQueryFragment newInstance(String stockFunc, String type) {
        StockQueryFragment fragment = new StockQueryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("list_func", stockFunc);
        bundle.putString("trade_query_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_stock_query;
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if(arguments != null) {
            listFunc = arguments.getString("list_func");
            queryType= arguments.getString("trade_query_type");
        }

        presenter = new StockQueryPresenter(this);
        // Two row layouts: view type 0 uses the plain layout, and any other flag value uses the
        // special one.
        adapter = new Adapter<TradeListBean>(getContext(), new int[]{R.layout.ql_item_trade_list, R.layout.ql_item_trade_list_special}) {
            @Override
            public int getLayoutResId(int viewType) {
                if (viewType == 0) {
                    return R.layout.ql_item_trade_list;
                } else {
                    return R.layout.ql_item_trade_list_special;
                }
            }

            @Override
            public int getItemViewType(int position) {
                // The row's flag is its view type, read from items, which must line up with the
                // adapter's rows.
                return items.get(position).flag;
            }

            @Override
            protected void convert(final AdapterHelper helper, TradeListBean item) {
                if (item.flag == 0) {
                    helper.setText(R.id.tv_list_name, item.date);
                } else {
                    helper.setText(R.id.tv_list_names, item.date);
                    // Only the row with this exact date label gets the toggle. list_120 stores the
                    // setting under the _Common key, and every other listFunc stores it under the
                    // _RZRQ key.
                    if("新股申购弹框设置".equals(item.date)){
                        if(TextUtils.equals("list_120", listFunc)){
                            // The image reflects the stored value: false shows buttonnew, true
                            // shows closenewstock.
                            if(!QLSpUtils.getInstance().getBoolean("isShowNewStockBallot_Common")){
                                helper.setImageResource(R.id.iv_dirctions,R.mipmap.buttonnew);
                            }else{
                                helper.setImageResource(R.id.iv_dirctions,R.mipmap.closenewstock);
                            }

                            helper.setOnClickListener(R.id.iv_dirctions, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean isShowNewStockBallot;
                                    // A click inverts the stored value and updates the image to
                                    // match. For example, if the stored value is false, it becomes
                                    // true and closenewstock is shown.
                                    if(QLSpUtils.getInstance().getBoolean("isShowNewStockBallot_Common")){
                                        helper.setImageResource(R.id.iv_dirctions,R.mipmap.buttonnew);
                                        isShowNewStockBallot=false;
                                    }else{
                                        helper.setImageResource(R.id.iv_dirctions,R.mipmap.closenewstock);
                                        isShowNewStockBallot=true;

                                    }
                                    QLSpUtils.getInstance().putBoolean("isShowNewStockBallot_Common",isShowNewStockBallot);

                                }
                            });
                        }else{
                            // The same toggle as above, backed by the _RZRQ key.
                            if(!QLSpUtils.getInstance().getBoolean("isShowNewStockBallot_RZRQ")){
                                helper.setImageResource(R.id.iv_dirctions,R.mipmap.buttonnew);
                            }else{
                                helper.setImageResource(R.id.iv_dirctions,R.mipmap.closenewstock);
                            }

                            helper.setOnClickListener(R.id.iv_dirctions, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean isShowNewStockBallot;
                                    if(QLSpUtils.getInstance().getBoolean("isShowNewStockBallot_RZRQ")){
                                        helper.setImageResource(R.id.iv_dirctions,R.mipmap.buttonnew);
                                        isShowNewStockBallot=false;
                                    }else{
                                        helper.setImageResource(R.id.iv_dirctions,R.mipmap.closenewstock);
                                        isShowNewStockBallot=true;

                                    }
                                    QLSpUtils.getInstance().putBoolean("isShowNewStockBallot_RZRQ",isShowNewStockBallot);

                                }
                            });
                        }
                    }
                }
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemClickListener);
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored on an empty list and on rows whose flag is not 0.
            if (items == null || items.size() == 0) {
                return;
            }
            if (items.get(position).flag != 0) {
                return;
            }
            // Drops a position that falls outside items.
            if (items.size() <= position) {
                return;
            }
            // Under list_120 and list_200, the labelled row opens NewProfityActivity with listFunc
            // as "different". Every other row opens TradeQueryActivityNew with the row's date as
            // listName and its stockCode as listFunc.
            if (listFunc.equals("list_120") || listFunc.equals("list_200")) {
                if (TextUtils.equals(items.get(position).date,"新股调整优先级")){
                    Intent intent = new Intent(getContext(), NewProfityActivity.class);
                    intent.putExtra("different",listFunc);
                    getContext().startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), TradeQueryActivityNew.class);
                    intent.putExtra("listName", items.get(position).date);
                    intent.putExtra("listFunc", items.get(position).stockCode);
                    intent.putExtra("trade_query_type", queryType);
                    getContext().startActivity(intent);
                }
            } else {
                String listName = items.get(position).date;
                String config_func = items.get(position).stockCode;
                Intent intent = new Intent(getContext(), TradeQueryActivityNew.class);
                // Only list_170 together with this label goes to StockFuncBaseActivity, which gets
                // the row's stockCode as config_func and its date as func_name.
                if (TextUtils.equals(listFunc, "list_170") && TextUtils.equals(listName, "理财电子约定书")){
                    intent = new Intent(getContext(), StockFuncBaseActivity.class);
                    intent.putExtra("config_func", config_func);
                    intent.putExtra("func_name", listName);
                } else {
                    intent.putExtra("listName", items.get(position).date);
                    intent.putExtra("listFunc", items.get(position).stockCode);
                    intent.putExtra("trade_query_type", queryType);
                }
                getContext().startActivity(intent);
                L.log(TAG, items.get(position).date);
                L.log(TAG, items.get(position).stockCode);
                L.log(TAG, queryType);
            }
        }
    };

    @Override
    public void showQueryResult(List<TradeListBean> data) {
        // Logs the size before filtering, so it can be larger than what is shown.
        L.log(TAG, "size:" + data.size());
        items.clear();
        // The filter may drop rows, so items can end up shorter than data.
        items.addAll(GZGGTradeUtil.TRADE.filterGzggList(data));
        adapter.replaceAll(items);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The query runs on every visible resume, so the menu refreshes when the user returns from
        // a launched activity.
        if (!isHidden()) {
            presenter.queryStocks(listFunc);
        }
    }
}
