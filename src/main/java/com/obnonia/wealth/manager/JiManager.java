/*
 * Shows the buy/sell point statistics popup for a K-line chart and decides when its trigger views
 * appear. One lazily created instance keeps the popup, its adapter and its two date views between
 * calls, so showPopup builds the window once and later only refreshes it, while clearPopup drops
 * the window so the next showPopup builds a new one. refreshViews and buildItems read the current
 * figures from BuySellPointCalc each time. loadConfig must run before setPointVisible can show
 * anything, because pointEnabled starts at 0.
 */
package com.obnonia.wealth.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.popupwindow.CommonPopupWindow;
import com.obnonia.wealth.hq.bspoint.JiItem;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.widget.HmzlPopupWindow;
import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;
import java.util.List;

public class JiManager {
    private static JiManager instance;
    private CommonPopupWindow popupWindow = null;
    private RecyclerAdapter<JiItem> adapter = null;
    /**
     * Copied from the config by loadConfig; only the value 1 shows the point view.
     */
    private int pointEnabled = 0;
    /**
     * Both date views are assigned inside the popup's view callback and stay null until that
     * callback runs.
     */
    private TextView startDateView;
    private TextView endDateView;

    private JiManager() {}

    /**
     * Created on the first call and reused after; the constructor is private, so this is the only
     * way to get one.
     */
    public static JiManager getInstance() {
        if (instance == null) {
            instance = new JiManager();
        }
        return instance;
    }

    /**
     * Builds a new list on each call, with four label/value rows in fixed order, so the adapter
     * always gets the latest figures.
     */
    private List<JiItem> buildItems() {
        List<JiItem> arrayList = new ArrayList<>();
        arrayList.add(new JiItem("操作次数:", BuySellPointCalc.getInstance().getOperationCount()));
        arrayList.add(new JiItem("成功率:", BuySellPointCalc.getInstance().getSuccessRate()));
        arrayList.add(new JiItem("获利率:", BuySellPointCalc.getInstance().getProfitRate()));
        arrayList.add(new JiItem("同期涨幅:", BuySellPointCalc.getInstance().getPeriodRise()));
        return arrayList;
    }

    public void setMarketVisible(TextView textView, StockInfo stockInfo) {
        // i is 1 only for K-line cycle 1; INVISIBLE keeps the view's space in the layout, unlike
        // the GONE used by setPointVisible.
        int i = KLineMenuManager.getInstance().getCycle() != 1 ? 0 : 1;
        boolean zIsQuickTradable = HQmenuAuthManager.isQuickTradable(stockInfo.market, stockInfo.type);
        if (i != 0 && zIsQuickTradable) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    public void setPointVisible(TextView textView, StockInfo stockInfo) {
        textView.setVisibility(this.pointEnabled == 1 && HqPermAuth.isSupportedStock(stockInfo) ? View.VISIBLE : View.GONE);
    }

    /**
     * Each part is null-checked, so calling this before the popup exists skips whatever is not yet
     * built.
     */
    public void refreshViews() {
        TextView textView = this.startDateView;
        if (textView != null) {
            textView.setText(BuySellPointCalc.getInstance().getStartDate());
        }
        TextView textView2 = this.endDateView;
        if (textView2 != null) {
            textView2.setText(BuySellPointCalc.getInstance().getEndDate());
        }
        RecyclerAdapter<JiItem> recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.replaceAll(buildItems());
        }
    }

    public void loadConfig() {
        this.pointEnabled = QlgHqApp.getInstance().getHqConfigFile().getInt("买卖点", "enable", 0);
    }

    public boolean isKLineActive() {
        return KLineMenuManager.getInstance().getCycle() == 1;
    }

    public void clearPopup() {
        this.popupWindow = null;
    }

    /**
     * Returns true only for a logged-in user holding trade permission 608; otherwise it opens the
     * login child page or a web page through the JS bridge and returns false.
     */
    public boolean checkLoginAndOpen(Context context) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageUtils.openHqChildPage(context);
            return false;
        }
        if (!HQmenuAuthManager.hasTradePerm()) {
            PageUtils.openJsBridgePage(context, "http://www.app.example/wap/pages/act/trafficLights.html", "示例红绿灯");
            return false;
        }
        return true;
    }

    public void showPopup(final Context context, View view) {
        if (this.popupWindow == null) {
            CommonPopupWindow.Builder builder = new CommonPopupWindow.Builder(context);
            builder.setView(R.layout.qlg_pwindow_ji);
            // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT values, giving a full-width
            // window sized to its content.
            builder.setWidthAndHeight(-1, -2);
            builder.setBackgroundLevel(1.0f);
            builder.setViewInterface((commonPopupWindow, i) -> {
                this.startDateView = (TextView) commonPopupWindow.findViewById(R.id.tv_startDate);
                this.endDateView = (TextView) commonPopupWindow.findViewById(R.id.tv_endDate);
                RecyclerView recyclerView = (RecyclerView) commonPopupWindow.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                this.adapter = new RecyclerAdapter<JiItem>(context, buildItems(), R.layout.qlg_recyclerview_item_ji) {

                    @Override
                    protected void convert(RecyclerAdapterHelper recyclerAdapterHelper, JiItem jiItem) {
                        recyclerAdapterHelper.setText(R.id.tv_label, jiItem.label);
                        TextView textView = (TextView) recyclerAdapterHelper.getView(R.id.tv_value);
                        textView.setText(jiItem.value.text);
                        textView.setTextColor(jiItem.value.color);
                    }
                };
                recyclerView.setAdapter(this.adapter);
                // Fills the dates and rows right after the views exist, so the first display
                // already shows the current figures.
                refreshViews();
            });
            builder.setOutsideTouchable(true);
            this.popupWindow = builder.create();
        } else {
            // On reuse the window keeps its views, so only the texts and rows are refreshed before
            // it is shown again.
            refreshViews();
        }
        this.popupWindow.showAsDropDown(view);
    }

    public void showStockPopup(Context context, View view, StockInfo stockInfo, boolean z) {
        // A new HmzlPopupWindow is built on every call; z and the stock are passed through
        // unchanged.
        new HmzlPopupWindow(context, z, stockInfo).show(view);
    }
}
