/*
 * Shows the account's login echo information as a two-column list and lets the user choose whether
 * it appears at the next login. initViews asks StockKeyValuePresenter for the row titles. The
 * presenter answers through showKeyValues, which builds the adapter and then fills each row's
 * value from the app-wide account info. The boolean preference isNotAgain holds the display
 * choice: initViews labels the button from it and onClick flips it.
 */
package com.obnonia.hstrade.trade.stocktrade.security.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.base.TradeBaseFragment;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.stocktrade.common.presenter.StockKeyValuePresenter;
import com.obnonia.hstrade.trade.stocktrade.common.view.IStockKeyValueView;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class EchoInfoFragment extends TradeBaseFragment implements IStockKeyValueView {

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.btn_echo)
    Button mBtnEcho;


    /**
     * Rebuilt on every showKeyValues call and null until the first titles arrive, so fillEchoInfo
     * can only run after initAdapter.
     */
    private Adapter<TradeListBean> adapter;
    private List<TradeListBean> tradeList;//存放标题集合的容器
    private StockKeyValuePresenter presenter;

    public static EchoInfoFragment newInstance(int type) {
        EchoInfoFragment fragment = new EchoInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("trade_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ql_fragment_echoinfo;
    }

    @Override
    protected void initViews() {
        tradeList = new ArrayList<>();
        presenter = new StockKeyValuePresenter(this);
        // The rows are populated only when the titles come back through showKeyValues; nothing is
        // listed before that.
        presenter.loadKeyValues("titles_" + "回显信息");
        // Both branches show the button and only the label differs, offering the opposite of the
        // stored choice: true offers to show the info again, and false offers to stop showing it.
        if (QLSpUtils.getInstance().getBoolean("isNotAgain")) {
            mBtnEcho.setVisibility(View.VISIBLE);
            mBtnEcho.setText("下次登录显示");
        } else {
            mBtnEcho.setVisibility(View.VISIBLE);
            mBtnEcho.setText("下次登录不再显示");
        }

    }

    @Override
    public void showKeyValues(List<TradeListBean> tradeLists, String styleTitle) {
        // Replaces the empty list from initViews with the presenter's rows, in which each row's
        // date field holds its title.
        this.tradeList = tradeLists;
        // Order matters here: initAdapter creates the adapter that fillEchoInfo
        // notifies, so reversing the two calls leaves the adapter null on the first load.
        initAdapter();
        // 获取回显信息
        fillEchoInfo();
    }


    /*获取回显信息*/
    private void fillEchoInfo(){
        QlMobileApp instance = QlMobileApp.getInstance();
        // Rows are matched by title text against six account fields, and a row with any other
        // title keeps its placeholder; for example, a row titled 客户姓名 gets basicInfo.customerName.
        for (int i = 0; i < tradeList.size(); ++i) {

            if (tradeList.get(i).date.equals("资金账号")) {
                tradeList.get(i).placeholder = instance.stockAccountInfo.basicInfo.accountId;
            } else if (tradeList.get(i).date.equals("客户姓名")) {
                tradeList.get(i).placeholder = instance.stockAccountInfo.basicInfo.customerName;
            } else if (tradeList.get(i).date.equals("上次登录日期")) {
                tradeList.get(i).placeholder = instance.stockAccountInfo.basicInfo.lastLoginDate;
            } else if (tradeList.get(i).date.equals("上次登录时间")) {
                tradeList.get(i).placeholder = instance.stockAccountInfo.basicInfo.lastLoginTime;
            } else if (tradeList.get(i).date.equals("上次登录IP")) {
                tradeList.get(i).placeholder = instance.stockAccountInfo.basicInfo.lastLoginIp;
            } else if (tradeList.get(i).date.equals("上次登录MAC")) {
                tradeList.get(i).placeholder = instance.stockAccountInfo.basicInfo.lastLoginMac;
            }
        }
        // The values are written after the rows reached the adapter, so this redraw is what makes
        // them appear.
        adapter.notifyDataSetChanged();
    }




    @OnClick(R.id.btn_echo)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_echo:
                // Each tap inverts the stored choice, so true becomes false and false becomes
                // true. It then hides the button, so only one change can be made until the view is
                // rebuilt.
                if (QLSpUtils.getInstance().getBoolean("isNotAgain")) {
                    mBtnEcho.setText("下次登录显示");
                    QLSpUtils.getInstance().putBoolean("isNotAgain", false);
                    mBtnEcho.setVisibility(View.GONE);
                } else {

                    mBtnEcho.setText("下次登录不再显示");
                    QLSpUtils.getInstance().putBoolean("isNotAgain", true);
                    mBtnEcho.setVisibility(View.GONE);
                }
        }
    }



    /**
     * 初始化回显信息列表适配器
     */
    private void initAdapter() {
        // convert runs for each displayed row: the title goes into tv_name, and the bean becomes
        // the tag of et_data.
        adapter = new Adapter<TradeListBean>(context, R.layout.ql_item_echo_info) {
            @Override
            protected void convert(AdapterHelper adapterHelper, TradeListBean bean) {
                adapterHelper.setText(R.id.tv_name, bean.date);
                ((TextView) adapterHelper.getView(R.id.et_data)).setTag(bean);
                // A null or empty placeholder, or any value containing "---", renders as a blank
                // field; for example, "---" shows nothing, while a filled account ID shows as it
                // is.
                if (!TextUtils.isEmpty(bean.placeholder)) {
                    adapterHelper.setText(R.id.et_data,
                            !bean.placeholder.contains("---")
                            ? bean.placeholder : "");
                } else {
                    adapterHelper.setText(R.id.et_data, "");

                }
            }
        };
        // With a null or empty list the adapter is built but never attached, so the list view
        // keeps whatever adapter it had before.
        if (tradeList != null && tradeList.size() > 0) {
            adapter.addAll(tradeList);
            mListView.setAdapter(adapter);
        }
    }
}
