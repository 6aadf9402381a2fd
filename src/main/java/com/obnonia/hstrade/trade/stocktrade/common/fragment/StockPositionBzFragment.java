/*
 * A lazily loaded fragment that shows one currency account's balances as a grid of rows, plus a
 * position percentage bar. loadData builds the views and three presenters from the bzType
 * argument, then asks for the row layout (showKeyValues), the holdings (showStocks2) and the money
 * info (showMoneyInfo). showMoneyInfo picks the record for the account's currency, and
 * updatePosition fills every row from it. showStocks2 and updatePosition share dataList and
 * totalValue, and each fills the market value row (field 198) from totalValue when that row reads
 * zero. In each row, stockCode holds a numeric field id, placeholder the shown text and count a
 * text color.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

public class StockPositionBzFragment extends TradeBaseLazyFragment implements IStockKeyValueView, ITrade0502View, ITrade0501View {

    private static final String TAG = StockPositionBzFragment.class.getSimpleName();




    @BindView(R2.id.fl)
    FrameLayout fl;
    @BindView(R2.id.tv_bz_text)
    TextView mTvBzText;
    @BindView(R2.id.gridView)
    ExpandGridView mGridView;


    /**
     * A TextView used as the bar; updatePosition sets its width from the position percentage.
     */
    @BindView(R2.id.pgsBar)
    TextView npb;
    @BindView(R2.id.tv)
    TextView tv;


    /**
     * initData handles the values rmb_account, hk_account and us_account. Any other string leaves
     * the label as it is, and showMoneyInfo then updates nothing.
     */
    public static StockPositionBzFragment newInstance(String  str) {
        StockPositionBzFragment fragment = new StockPositionBzFragment();
        Bundle b = new Bundle();
        b.putString("bzType" , str);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The holdings' summed market value as two-decimal text. It stays null until showStocks2 runs.
     */
    public String totalValue;


    private Adapter<TradeListBean> adapter;
    private Trade0502Presenter presenter502;
    private StockKeyValuePresenter keyValuesPresenter;
    /**
     * The rows from showKeyValues. A count of 0 means the row keeps its default text color.
     */
    private List<TradeListBean> dataList;
    private Trade0501Presenter presenter;
    private String  bzType;


    /**
     * Expects the arguments set by newInstance; the bzType read here drives both the label and the
     * currency choice.
     */
    private void readArguments() {
        Bundle data = getArguments();
        bzType =  data.getString("bzType");

    }

    /**
     * Called from loadData, so the presenters and the adapter exist only after the first load.
     */
    private void initData() {
        readArguments();

        switch (bzType){
            case "rmb_account":
                mTvBzText.setText("人民币账户");
                mTvBzText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.chinaicon),null,null,null);
                break;
            case "hk_account":
                mTvBzText.setText("港币账户");
                mTvBzText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.hkicon),null,null,null);
                break;
            case "us_account":
                mTvBzText.setText("美元账户");
                mTvBzText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.americanicon),null,null,null);
                break;
                default:
                    break;
        }

        dataList = new ArrayList<>();
        presenter = new Trade0501Presenter(this);

        presenter502 = new Trade0502Presenter(this);

        keyValuesPresenter = new StockKeyValuePresenter(this);
        // Binds the label from date and the value from placeholder, and applies count as the value
        // color only when it is nonzero.
        adapter = new Adapter<TradeListBean>(getContext() , new int[]{R.layout.ql_itme_position_bz}) {
            @Override
            protected void convert(AdapterHelper holder, TradeListBean data) {
                holder.setText(R.id.tv_name, data.date);
                holder.setText(R.id.tv_value, data.placeholder);
                int color = data.count;
                if (color != 0) {
                    holder.setTextColor(R.id.tv_value, color);
                }
            }

        };
        mGridView.setAdapter(adapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ql_fragment_position_bz;
    }



    /**
     * initData must come before the register calls, because it is what creates the presenters.
     */
    @Override
    public void loadData() {
        initData();
        presenter502.register();
        presenter.register();
        keyValuesPresenter.loadKeyValues("menu_资金余额");
        presenter.queryHoldings(2);
        presenter502.queryDefault();
    }


    /**
     * Only the two query presenters are unregistered; the key/value presenter is never registered
     * in this class.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        presenter502.unregister();
        presenter.unregister();
    }


    /**
     * Reloads the holdings and money info but not the row layout, so dataList keeps its rows.
     */
    @Override
    public void refreshData() {
        presenter.register();
        presenter502.register();
        presenter.queryHoldings(2);

        presenter502.queryDefault();
    }


    @Override
    public void showKeyValues(List<TradeListBean> data, String functionId) {
        dataList = data;
        adapter.addAll(dataList);
    }


    /**
     * Adds up every non-empty marketValue. For example, "100.5" and "20" give 120.5, which is
     * formatted as "120.50". A non-numeric value makes parseDouble throw here, because no catch
     * covers this loop.
     */
    @Override
    public void showStocks2(List<TradeStockInfo> data) {
        double jinE = 0.0;
        for(int i = 0 ; i < data.size() ; i++){
            TradeStockInfo datas = data.get(i);
            if( datas.marketValue!=null && datas.marketValue.length()>0){
                jinE += Double.parseDouble(datas.marketValue);
            }
        }
        DecimalFormat df=new DecimalFormat("0.00");//格式化小数，不足的补0
        String   filesize   = df.format(jinE);//返回的是String类型的


        // Read by later money info; a market value row already showing zero is updated here.
        totalValue = filesize;
        // Only the field 198 row whose value parses to zero is overwritten. It turns red for a
        // positive sum, blue for a negative one, and the skin's main color for zero. Rows whose id
        // or value is not numeric are logged and skipped.
        for (TradeListBean bean : dataList) {
            try {
                if (Integer.parseInt(bean.stockCode) == 198 && bean.placeholder != null
                        && Double.parseDouble(bean.placeholder) == 0) {
                    bean.placeholder = totalValue;
                    if (jinE > 0) {
                        bean.count = context.getResources().getColor(R.color.qlColorTextRed);
                    } else if (jinE < 0) {
                        bean.count = context.getResources().getColor(R.color.qlColorTextBlue);
                    } else {
                        bean.count = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                    }
                }
            } catch (NumberFormatException e) {
                L.log(TAG , "NumberFormatException:showStocks2:key:" + bean.stockCode);
            }
        }
        adapter.notifyDataSetChanged();

    }







    @Override
    public void onPause() {
        super.onPause();
        if (presenter502 != null) {
            presenter502.unregister();
        }
        if (presenter != null) {
            presenter.unregister();
        }

    }

    /**
     * Maps the account type to a currency code: rmb_account to "1", hk_account to "4" and
     * us_account to "2". It passes the index of the first matching entry to updatePosition. With
     * no match, nothing is updated.
     */
    @Override
    public void showMoneyInfo(List<MoneyInfoBean> result, MDBFNew data) {
        if(!bzType.equals("rmb_account")){
            if(bzType.equals("hk_account")){
                for(int i = 0 ; i < result.size() ;i++){
                    MoneyInfoBean moneyInfoBean = result.get(i);
                    if(moneyInfoBean.currency.equals("4")){
                        //找到了港币
                        updatePosition(i , data);
                        break;
                    }
                }
            }else{
                if(bzType.equals("us_account")){
                    for(int i = 0 ; i < result.size() ;i++){
                        MoneyInfoBean moneyInfoBean = result.get(i);
                        if(moneyInfoBean.currency.equals("2")){
                            //找到了美元
                            updatePosition(i , data);
                            break;
                        }
                    }
                }
            }
        }else{
            for(int i = 0 ; i < result.size() ;i++){
                MoneyInfoBean moneyInfoBean = result.get(i);
                if(moneyInfoBean.currency.equals("1")){
                    //找到了人民币
                    updatePosition(i , data);
                    break;
                }
            }
        }
    }

    /**
     * The index found in result is used as the record index in data, which relies on both listing
     * currencies in the same order. If data has no record at that index, the rows are left
     * untouched, but the frame, label and bar are still made visible.
     */
    private void updatePosition(int currency, MDBFNew data) {
        int size = data.getRecordCount();
        TradeInfoUitls.printMdbf(data);
        if (size > currency) {
            data.moveToRecord(currency);
            for (TradeListBean bean : dataList) {
                try {
                    int key = Integer.parseInt(bean.stockCode);
                    bean.placeholder  = data.getFieldValue(key);

                    // An empty field value is shown as "0", so the numeric checks below always
                    // have text to parse.
                    if (data.getFieldValue(key).length() > 0) {
                        bean.placeholder  = data.getFieldValue(key);
                    } else {
                        bean.placeholder  = "0";
                    }
                    // A zero market value falls back to the summed holdings, or to "0" if holdings
                    // have not arrived yet, and is then colored by its sign.
                    if (key == 198) {//股票市值

                        if(bean.placeholder.length() == 0|| Double.valueOf(bean.placeholder) == 0){
                            bean.placeholder = totalValue == null ? "0" :  totalValue;
                        }

                        if (Double.parseDouble(bean.placeholder) > 0) {
                            bean.count = context.getResources().getColor(R.color.qlColorTextRed);
                        } else if (Double.parseDouble(bean.placeholder) < 0 ) {
                            bean.count = context.getResources().getColor(R.color.qlColorTextBlue);
                        } else {
                            bean.count =  SkinManager.getInstance().getColor(R.color.qlColorTextmain);
                        }
                    }else if(key == 216){
                        DecimalFormat df=new DecimalFormat("0.00");//格式化小数，不足的补0
                        String   filesize   = df.format(Double.parseDouble(bean.placeholder));//返回的是String类型的
                        bean.placeholder = filesize;
                    }
                } catch (NumberFormatException e) {
                    L.log(TAG , "NumberFormatException:setViewData:key:" + bean.stockCode);
                }
            }
            adapter.notifyDataSetChanged();
              // The percentage is row 2's value divided by row 0's value. This depends on dataList
              // having at least three numeric rows in the order given by the key/value config.
              Float rzjj =  Float.parseFloat(dataList.get(2).placeholder);
              Float zwzj = Float.parseFloat(dataList.get(0).placeholder);
            String temp = NumConverter.divide(rzjj, zwzj, 3);

            String   percentText   =   NumConverter.multiply(Float.parseFloat(temp), 100, 1);

            tv.setText("仓位 "+percentText + "%");
            // A result of "0.0" leaves the bar's width unchanged.
            if(!TextUtils.equals(percentText , "0.0")){
                // bar width is the percentage in dp
                int i = (int) Double.parseDouble(percentText);
                float densityDpi = getResources().getDisplayMetrics().density;
                int value = (int)(i * densityDpi + 0.5f);
                ViewGroup.LayoutParams layoutParams=npb.getLayoutParams();
                layoutParams.width=value;
            }
        }
        fl.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        npb.setVisibility(View.VISIBLE);
    }



}
