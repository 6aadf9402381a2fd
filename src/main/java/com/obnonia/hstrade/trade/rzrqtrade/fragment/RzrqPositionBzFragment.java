/*
 * Shows one currency account's margin-trading fund figures in a grid, together with a position
 * percentage and a bar sized to it. loadData builds the views and presenters, registers them,
 * loads the key-value rows named "menu_资金余额" into tradeList and the adapter, and queries money
 * info. showMoneyInfo picks the record for this account's currency, and updatePositionView copies
 * each row's value from that record, using the row's stockCode as the field number. showStocks2
 * stores the summed stock market value that serves as a fallback for field 198. refreshData and
 * onInvisible use the presenters without null checks, so they rely on loadData having run first.
 */
package com.obnonia.hstrade.trade.rzrqtrade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.base.TradeBaseLazyFragment;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.common.utils.L;
import com.obnonia.hstrade.common.utils.TradeInfoUitls;
import com.obnonia.hstrade.common.widget.ExpandGridView;
import com.obnonia.hstrade.trade.bean.MoneyInfoBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.presenter.Trade0501Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0502Presenter;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.obnonia.hstrade.trade.view.ITrade0501View;
import com.obnonia.hstrade.trade.view.ITrade0502View;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   :  融资融券持仓币种Fragment
 * </pre>
 */
public class RzrqPositionBzFragment extends TradeBaseLazyFragment implements IStockKeyValueView, ITrade0502View, ITrade0501View {

    private static final String TAG30 = RzrqPositionBzFragment.class.getSimpleName();
    @BindView(R2.id.tv_bz_text)
    TextView mTvBzText;
    @BindView(R2.id.gridView)
    ExpandGridView mGridView;

    /**
     * A TextView acting as the position bar; its width in pixels is set from the percentage.
     */
    @BindView(R2.id.pgsBar)
    TextView npb;

    @BindView(R2.id.tv)
    TextView tv;

    @BindView(R2.id.fl)
    FrameLayout fl;


    private Adapter<TradeListBean> adapter;
    private Trade0502Presenter trade0502Presenter;
    private Trade0501Presenter trade0501Presenter;

    private StockKeyValuePresenter stockKeyValuePresenter;

    private String bzType;
    private List<TradeListBean> tradeList;
    /**
     * Sum of stock market values from showStocks2, formatted with two decimals; null until that
     * callback arrives.
     */
    public String totalMarketValue;


    /**
     * bzType should be rmb_account, hk_account or us_account. Any other value leaves the label as
     * laid out and matches no money record.
     */
    public static RzrqPositionBzFragment newInstance(String bzType) {
        Bundle args = new Bundle();
        RzrqPositionBzFragment fragment = new RzrqPositionBzFragment();
        args.putString("bzType", bzType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_position_bz;
    }

    @Override
    public void loadData() {
        initView();
        trade0502Presenter.register();
        trade0501Presenter.register();
        stockKeyValuePresenter.loadKeyValues("menu_资金余额");
        trade0502Presenter.queryMoneyInfo("trade_query_rzrq");

    }

    private void readArguments() {
        Bundle args = getArguments();
        // Arguments are expected from newInstance; without them getArguments returns null and this
        // throws.
        bzType = args.getString("bzType");
    }

    private void initView() {
        readArguments();
        updateBzText();
        fl.setVisibility(View.GONE);
        tradeList = new ArrayList<>();
        trade0502Presenter = new Trade0502Presenter(this);
        trade0501Presenter = new Trade0501Presenter(this);
        trade0501Presenter.eventType=6;
        stockKeyValuePresenter = new StockKeyValuePresenter(this);
        adapter = new Adapter<TradeListBean>(getContext(), new int[]{R.layout.ql_itme_position_bz}) {
            @Override
            protected void convert(AdapterHelper helper, TradeListBean tlb) {
                helper.setText(R.id.tv_name, tlb.date);

                helper.setText(R.id.tv_value, tlb.placeholder);
                int count = tlb.count;
                if (count != 0)
                    helper.setTextColor(R.id.tv_value, count);

            }
        };
        mGridView.setAdapter(adapter);
    }

    private void updateBzText() {
        // bzType must not be null, since switching on a null String throws NullPointerException.
        switch (bzType) {
            case "rmb_account":
                mTvBzText.setText("人民币账户");
                mTvBzText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.chinaicon), null, null, null);
                break;
            case "hk_account":
                mTvBzText.setText("港币账户");
                mTvBzText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.hkicon), null, null, null);
                break;
            case "us_account":
                mTvBzText.setText("美元账户");
                mTvBzText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.americanicon), null, null, null);
                break;
        }
    }

    @Override
    public void refreshData() {
        trade0501Presenter.register();
        trade0502Presenter.register();
        trade0502Presenter.queryMoneyInfo("trade_query_rzrq");

    }


    @Override
    public void showKeyValues(List<TradeListBean> tradeListBeans, String mark) {
        // tradeList is the list that updatePositionView fills; the rows are appended to the
        // adapter rather than replacing what it holds.
        tradeList = tradeListBeans;
        adapter.addAll(tradeList);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        trade0502Presenter.unregister();
        trade0501Presenter.unregister();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trade0502Presenter != null) {
            trade0502Presenter.unregister();
        }
        if (trade0501Presenter != null) {
            trade0501Presenter.unregister();
        }
    }

    @Override
    public void showMoneyInfo(List<MoneyInfoBean> list, MDBFNew mdb) {
        // Currency "1", "4" and "2" select the RMB, HK and US record. The index within list is
        // used as the record number in mdb, so both must hold records in the same order. A missing
        // currency leaves the grid unchanged.
        if (bzType.equals("rmb_account")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).currency.equals("1")) {
                    updatePositionView(i, mdb);
                    return;
                }
            }
        } else if (bzType.equals("hk_account")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).currency.equals("4")) {
                    updatePositionView(i, mdb);
                    return;
                }
            }
        } else if (bzType.equals("us_account")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).currency.equals("2")) {
                    updatePositionView(i, mdb);
                    return;
                }
            }
        }

    }

    private void updatePositionView(int pos, MDBFNew mdbfNew) {
        // A position past the last record leaves the grid as it is.
        int count = mdbfNew.getRecordCount();
        //调用日志输出方法
        TradeInfoUitls.printMdbf(mdbfNew);
        //选择对应的资金记录
        if (count <= pos) {
            return;
        }
        mdbfNew.gotoRecord(pos);

        //更新界面显示资金信息
        for (TradeListBean listBean : tradeList) {
            try {
                // The row's stockCode is the field number to read. A non-numeric one is logged and
                // that row is skipped, while the other rows are still filled. An empty field value
                // shows as "0".
                int key = Integer.parseInt(listBean.stockCode);
                listBean.placeholder = mdbfNew.getFieldValue(key);
                if (mdbfNew.getFieldValue(key).length() > 0) {
                    listBean.placeholder = mdbfNew.getFieldValue(key);
                } else {
                    listBean.placeholder = "0";
                }
                if (key == 198) {
                    // Field 198 falls back to totalMarketValue when zero, e.g. "0" becomes
                    // "1234.50". It is coloured red when positive, blue when negative and the
                    // skin's main text color at zero.
                    if (listBean.placeholder.length() == 0 || Double.valueOf(listBean.placeholder) == 0) {
                        listBean.placeholder = totalMarketValue != null ? totalMarketValue : "0";
                    }
                    if (Double.parseDouble(listBean.placeholder) > 0) {
                        listBean.count = context.getResources().getColor(R.color.qlColorTextRed);
                    } else if (Double.parseDouble(listBean.placeholder) < 0) {
                        listBean.count = context.getResources().getColor(R.color.qlColorTextBlue);
                    } else {
                        listBean.count = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                    }
                }
            } catch (NumberFormatException e) {
                L.log(TAG30, "NumberFormatException:setViewData:key:" + listBean.stockCode);
            }

        }

        adapter.notifyDataSetChanged();

        //计算进度条
        if (tradeList.size() < 3) {
            return;
        }
        Float totalasset = Float.parseFloat(tradeList.get(2).placeholder);
        Float loan = Float.parseFloat(tradeList.get(0).placeholder);
        // Row 2's value is divided by row 0's and scaled by 100 to one decimal. Both values must
        // parse as numbers, since this part runs outside the NumberFormatException handling above.
        float b = Float.parseFloat(NumConverter.divide(totalasset, loan, 3));
        String c = NumConverter.multiply(b, 100.0F, 1);
        String npsStr = "仓位 " + c + "%";
        tv.setText(npsStr);

        if (!TextUtils.equals(c, "0.0")) {
            // Only the integer part sets the bar width, e.g. "25.7" gives 25 pixels; "0.0" keeps
            // the previous width.
            int npc_i = (int) Double.parseDouble(c);
            npb.setWidth(npc_i);
        }


    }

    @Override
    public void showStocks2(List<TradeStockInfo> stocks) {
        double market = 0.00;
        // Blank market values are skipped, e.g. "100.5", "" and "20" give "120.50". The total is
        // only read by a later updatePositionView and does not refresh the grid by itself.
        for (int i = 0; i < stocks.size(); i++) {
            TradeStockInfo tradeStockInfo = stocks.get(i);
            if (tradeStockInfo.marketValue != null && tradeStockInfo.marketValue.length() > 0) {
                market += Double.parseDouble(tradeStockInfo.marketValue);
            }
        }

        totalMarketValue = new DecimalFormat("0.00").format(market);
    }


}
