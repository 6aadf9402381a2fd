/*
 * Lets the user pick a quote method (`bjfs`) for a transfer-market stock and shows the stock's
 * transfer way and layer. Method options are loaded from the app's config manager under a title
 * key. The selector is enabled only for stocks whose `setBJFSClickEnable` check passes. A click
 * opens a dialog through `GZGGTradeUtil`, which reports the choice back through this view's
 * `setBJFS` (from GZBuySellListener). That method stores the code and forwards it to an optional
 * BJTypeLisenter. The validity checks read the stored method code together with the stock level
 * recorded by `setBJFSClickEnable`.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.utils.GZGGTradeUtil;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.stocktrade.guz.listener.GZBuySellListener;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

public class StockGzTypeView extends LinearLayout implements View.OnClickListener, GZBuySellListener {
    private List<TradeListBean> tradeTypes = new ArrayList<>();
    private TextView bjfsNameView;
    private BJTypeLisenter bjTypeListener;
    private QlMobileApp app;
    /**
     * "0" counts as "no method chosen" in `hasBjfs`, and it is the value restored when the
     * selector is disabled.
     */
    private String bjfs = "0";
    /**
     * Holds the stock level as a string and stays empty until `setBJFSClickEnable` runs. The two
     * validity checks pass it on together with `bjfs`.
     */
    private String stockType = "";
    private Drawable mArrowDrawable;

    private Context context;
    private TextView changeWayView;
    private TextView belongLevelView;

    public StockGzTypeView(Context context) {
        super(context);
        initView(context);
    }



    public StockGzTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockGzTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    private void initView(Context context) {
        this.context = context;
        app = QlMobileApp.getInstance();
        LayoutInflater.from(context).inflate(R.layout.ql_gz_type_view, this, true);
        bjfsNameView = (TextView) findViewById(R.id.tv_bjfs_name);
        View bjLayoutView = findViewById(R.id.ll_change_way);
        changeWayView = (TextView) findViewById(R.id.changge_way);
        View sscLayout = findViewById(R.id.ll_ssc);
        belongLevelView = (TextView) findViewById(R.id.suoshuceng);

        // Starts disabled with no arrow, so no dialog can open until a qualifying stock is set.
        bjfsNameView.setEnabled(false);
        bjfsNameView.setOnClickListener(this);
        // The arrow is loaded once and reused each time the selector is enabled.
        mArrowDrawable = this.context.getResources().getDrawable(R.mipmap.redarrow_down);
        loadTradeTypes("titles_市价委托_股转");

    }

    /**
     * Each call appends to `tradeTypes` without clearing it, and shows the first entry's `date`
     * field as the label. Nothing is loaded when the config manager is null or returns an empty
     * list.
     */
    public void loadTradeTypes(String titleKey) {
        if (app.configManager != null) {
            List<TradeListBean> typeLists = app.configManager.parseTradeListsBasic(titleKey);
            if (typeLists != null && typeLists.size() > 0) {
                tradeTypes.addAll(typeLists);
                bjfsNameView.setText(tradeTypes.get(0).date);
            }
        }
    }


    public void setBjTypeListener(BJTypeLisenter lisenter) {
        this.bjTypeListener = lisenter;
    }

    public interface BJTypeLisenter {
        void setBJFS(String bjfs);
    }

    @Override
    public void onClick(View v) {
        // The dialog receives this view as its callback, so a selection comes back through
        // `setBJFS` below.
        GZGGTradeUtil.TRADE.showBJFSDialog(tradeTypes, context, bjfsNameView, this);
    }

    @Override
    public void setBJFS(String bjfs) {
        this.bjfs = bjfs;
        if (bjTypeListener != null) {
            bjTypeListener.setBJFS(bjfs);
        }

    }

    public String getBjfs() {
        return bjfs;
    }

    /**
     * Must run for each newly selected stock. It records the level, decides whether the selector
     * is usable, and fills the transfer-way and layer texts.
     */
    public void setBJFSClickEnable(StockInfo info) {
        stockType = String.valueOf(info.level);
        //获取当前股转报价方式是否可用，如果不可用设置为不可以点击
        if (info.level == 'O' && TextUtils.equals(String.valueOf(info.transferWay), "B")) {
            bjfsNameView.setEnabled(true);
            // `setCompoundDrawables` draws a drawable using its existing bounds, so the bounds are
            // set to the intrinsic minimum size first.
            mArrowDrawable.setBounds(0, 0, mArrowDrawable.getMinimumWidth(), mArrowDrawable.getMinimumHeight());
            bjfsNameView.setCompoundDrawables(null, null, mArrowDrawable, null);
        } else {
            bjfsNameView.setCompoundDrawables(null, null, null, null);
            bjfsNameView.setEnabled(false);
            // The first loaded trade type is shown only when at least one was loaded.
            if (!tradeTypes.isEmpty()) {
                bjfsNameView.setText(tradeTypes.get(0).date);
            }
            // Falling back to "0" also notifies the listener, so the caller's method is reset as
            // well.
            setBJFS("0");
        }
        changeWayView.setText(GZGGTradeUtil.TRADE.getGzzrClassName(String.valueOf(info.transferWay)));
        belongLevelView.setText(GZGGTradeUtil.TRADE.getLayerName(info.level));
    }

    public boolean isBjfsValid(){
        return GZGGTradeUtil.TRADE.isOtherDefaultBjfs(stockType, bjfs);
    }

    public boolean isBjfsAllowed(){
        return GZGGTradeUtil.TRADE.isOtherNonDefaultBjfs(stockType, bjfs);
    }

    /**
     * True only for a non-empty code other than "0".
     */
    public boolean hasBjfs(){
        return !TextUtils.isEmpty(bjfs)&&!TextUtils.equals(bjfs, "0");
    }

    /**
     * Restores the disabled selector and blank texts but leaves `bjfs` and `stockType` as they
     * were.
     */
    public void resetView(){
        bjfsNameView.setEnabled(false);
        if (!tradeTypes.isEmpty()) {
            bjfsNameView.setText(tradeTypes.get(0).date);
        }
        bjfsNameView.setCompoundDrawables(null, null, null, null);
        changeWayView.setText("");
        belongLevelView.setText("");
    }

    public void setSellBg() {
        bjfsNameView.setBackgroundResource(R.drawable.bg_rectangle_blue_gray);
    }
}
