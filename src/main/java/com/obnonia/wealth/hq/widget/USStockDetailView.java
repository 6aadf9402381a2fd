/*
 * Shows a quote panel for a US stock, with the best ask and bid price and volume at the top and a
 * list of trade-by-trade details below, and serves as the IHq14View that a Hq14Presenter sends
 * detail lists to. init inflates the layout, binds the views, creates the presenter and builds the
 * adapter, so every field is set before setStockInfo, clearData or showDetails can run.
 * setStockInfo stores preClose, decimals and volumeScale, which the adapter reads each time it
 * binds a row, then asks the presenter for details. showDetails replaces the rows, and window
 * focus changes resume or pause the presenter while the view is visible.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.feng.skin.manager.loader.SkinManager;

import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.widget.autotv.AutofitTextView;
import com.obnonia.wealth.hq.bean.QQDetailList;
import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.obnonia.wealth.hq.presenter.Hq14Presenter;
import com.obnonia.wealth.hq.utils.StockProcess;
import com.obnonia.wealth.hq.view.IHq14View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.DateUtils;

public class USStockDetailView extends LinearLayout implements IHq14View {
    private static final String TAG = USStockDetailView.class.getSimpleName();
    @BindView(R2.id.tv_sell_price)
    AutofitTextView tvSellPrice;
    @BindView(R2.id.tv_buy_price)
    AutofitTextView tvBuyPrice;
    @BindView(R2.id.tv_buy_vol)
    AutofitTextView tvBuyVol;
    @BindView(R2.id.tv_sell_vol)
    AutofitTextView tvSellVol;
    @BindView(2131427682)
    ListView mListView;

    private Adapter<QQDetailResponse> adapter;
    private Hq14Presenter presenter;
    /**
     * Previous close in the raw units of StockInfo, passed to StockProcess.setPriceText as the
     * reference value for every price shown here.
     */
    private long preClose;
    private int decimals;
    /**
     * Taken from stockInfo.market, not from a volume unit, and passed as the scale argument of
     * CommonUtils.formatNumber for each row's volume.
     */
    private int volumeScale;
    /**
     * Position of the last ACTION_DOWN, used on later moves to tell a mostly horizontal drag from
     * a mostly vertical one.
     */
    private int lastTouchX;
    private int lastTouchY;

    public USStockDetailView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Example: down at (100,100) and a move to (130,110) gives |30| > |10|, so the parent may
        // still intercept. A move to (105,140) is vertical, so the parent is told not to intercept
        // and the drag reaches the inner ListView. In every case this view returns the
        // LinearLayout default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (event.getX() - lastTouchX);
                int deltaY = (int) (event.getY() - lastTouchY);
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    return super.onInterceptTouchEvent(event);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // While the view is hidden, focus changes leave the presenter as it is.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        QlgLog.debug(TAG, "hasWindowFocus--->" + hasWindowFocus);
        if (hasWindowFocus) {
            if (presenter != null) {
                presenter.resume();
            }
        } else {
            if (presenter != null) {
                presenter.pause();
            }
        }
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(SkinManager.getInstance().isDefaultSkin() ?
                R.drawable.bg_border_white : R.drawable.bg_border_black);
        // attachToRoot is true, so the children become part of this view and ButterKnife.bind on
        // the next line can find them; initAdapter runs last because it needs mListView to be
        // bound.
        LayoutInflater.from(context).inflate(R.layout.ql_view_usstock_detail, this, true);
        ButterKnife.bind(this);
        presenter = new Hq14Presenter(this);
        initAdapter();
    }

    private void initAdapter() {
        // Binding reads preClose and decimals at the moment each row is drawn, so rows drawn after
        // setStockInfo use the newest stock's values.
        adapter = new Adapter<QQDetailResponse>(getContext(), new int[]{R.layout.ql_item_listview_trend_detail}) {
            @Override
            protected void convert(AdapterHelper helper, final QQDetailResponse item) {
                // 时间
                helper.setText(R.id.tv_detail_time, "" + DateUtils.formatTime(item.time));
                // 价格
                StockProcess.setPriceText((TextView) helper.getView(R.id.tv_detail_price), item.price, preClose, decimals, 2);
                // 现手
                TextView tvVol = (TextView) helper.getView(R.id.tv_detail_vol);
                // direction picks the volume colour: 1 uses qlColorDown, 0 uses qlColorUp, and 2
                // uses a neutral colour that depends on the skin; any other value leaves the
                // TextView's current colour unchanged.
                if (item.direction == 1) {
                    tvVol.setTextColor(mContext.getResources().getColor(R.color.qlColorDown));
                } else if (item.direction == 0) {
                    tvVol.setTextColor(mContext.getResources().getColor(R.color.qlColorUp));
                } else if (item.direction == 2) {
                    if (SkinManager.getInstance().isDefaultSkin()) {
                        tvVol.setTextColor(mContext.getResources().getColor(R.color.qlColorTextmain));
                    } else {
                        tvVol.setTextColor(mContext.getResources().getColor(R.color.qlColorContent));
                    }
                }
                tvVol.setText(CommonUtils.formatNumber(item.volume, 1, volumeScale));
            }
        };
        mListView.setAdapter(adapter);
    }

    public USStockDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setStockInfo(StockInfo stockInfo) {
        // These fields are stored first because row binding and the price calls below read them.
        decimals = stockInfo.priceDecimals;
        preClose = stockInfo.preClose;
        volumeScale = stockInfo.market;
        // 卖一价
        StockProcess.setPriceText(tvSellPrice, stockInfo.sellPrices[0], preClose, decimals, 2);
        // 卖一量
        StockProcess.setVolumeText(tvSellVol, stockInfo.sellVolumes[0], stockInfo.volumeUnit, stockInfo.market);
        // 买一价
        StockProcess.setPriceText(tvBuyPrice, stockInfo.buyPrices[0], preClose, decimals, 2);
        // 买一量
        StockProcess.setVolumeText(tvBuyVol, stockInfo.buyVolumes[0], stockInfo.volumeUnit, stockInfo.market);

        // presenter is always set in init; resume runs only while the view is visible, but
        // requestDetails is sent either way.
        if (presenter != null && getVisibility() == View.VISIBLE) {
            presenter.resume();
        }
        presenter.requestDetails(stockInfo.code, stockInfo.market);
    }

    /**
     * Puts "--" in all four quote fields and empties the list; the presenter keeps running.
     */
    public void clearData() {
        tvSellPrice.setText("--");
        tvSellVol.setText("--");
        tvBuyPrice.setText("--");
        tvBuyVol.setText("--");
        adapter.clear();
    }

    @Override
    public void showDetails(QQDetailList datas) {
        // Null or empty input clears the list using the details of a new QQDetailList. Otherwise
        // the list scrolls to the newest row: with 20 details, index 19 is selected.
        if (null == datas || datas.details.size() == 0) {
            datas = new QQDetailList();
            adapter.replaceAll(datas.details);
        } else {
            adapter.replaceAll(datas.details);
            mListView.setSelection(datas.details.size() - 1);
        }
    }
}
