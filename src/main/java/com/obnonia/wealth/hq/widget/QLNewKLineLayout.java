package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.ToastUtils;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.KLineBean;
import com.obnonia.wealth.hq.bean.KLineData;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.KLineTextHandle;
import com.obnonia.wealth.hq.chart.OnKLineListener;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;
import com.obnonia.wealth.hq.presenter.Hq32Presenter;
import com.obnonia.wealth.hq.presenter.KLinePresenter;
import com.obnonia.wealth.hq.view.IKLineView;
import com.obnonia.wealth.manager.KLineDataManager;

/**
 * The K-line chart of the stock page (QLNewKLineFragment): the price pane (QLNewKLineUpView) with
 * its line of values (the moving averages, or BOLL's bands), a middle pane (volume-type
 * indicators) and a bottom pane, each lower pane with a line of values above it. KLinePresenter
 * cuts the window and computes the indicators; dragging scrolls, pinching zooms. Reaching the
 * oldest candles asks for a longer series. Indicator ids follow KLineMenuManager's groups: 3 the
 * price pane, 4 the middle and 5 the bottom pane.
 */
public class QLNewKLineLayout extends ZoomLinearLayout implements IKLineView {

    /** Candles asked for at first; each reach of the oldest edge asks for one screen more. */
    private static final int FIRST_REQUEST_COUNT = 200;

    private final Context context;
    private final KLinePresenter presenter;
    private final QLNewKLineUpView upView;
    private final QLNewKLineDownView midView;
    private final QLNewKLineDownView bottomView;
    private final TextView maText;
    private final TextView midText;
    private final TextView bottomText;

    private OnKLineListener kLineListener;
    private Hq32Presenter reqHandle;
    private StockInfo stockInfo;
    private KLineData kLineData;
    private KLineDrawInfo drawInfo;
    private int market;
    private byte kLinePeriod = 1;
    private int upIndic = 12;
    private int midIndic = 1;
    private int bottomIndic = 3;
    private int requestCount = FIRST_REQUEST_COUNT;

    public QLNewKLineLayout(Context context) {
        this(context, null);
    }

    public QLNewKLineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        maText = addText();
        upView = new QLNewKLineUpView(context, null);
        addView(upView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));
        midText = addText();
        midView = new QLNewKLineDownView(context, null);
        addView(midView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));
        bottomText = addText();
        bottomView = new QLNewKLineDownView(context, null);
        addView(bottomView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(80)));

        presenter = new KLinePresenter(this);
        upView.setOnWidthChangedListener(new QLNewKLineUpView.OnWidthChangedListener() {
            @Override
            public void onWidthChanged(int viewWidth) {
                // The window depends on the width: lay the held series out again.
                if (kLineData != null) {
                    setKLineData(kLineData);
                }
            }
        });
        TrendGridChart.OnCurShowListener curShowListener = new TrendGridChart.OnCurShowListener() {
            @Override
            public void onCurShow(boolean isShowLine, float touchX, int position) {
                showCandleValues(isShowLine, position);
            }
        };
        upView.setOnCurShowListener(curShowListener);
        midView.setOnCurShowListener(curShowListener);
        bottomView.setOnCurShowListener(curShowListener);
        upView.setClickSwitchEnabled(true);
        upView.setOnClickSwitchIndicListener(new QLNewKLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitchIndic() {
                switchNext(3);
            }

            @Override
            public void onClickHmzlArea() {
                // the covered 黑马战略家 area: log in, unlock or buy it
                HmzlUtils.openHmzlLanding(context, stockInfo);
            }
        });
        midView.setOnClickSwitchIndicListener(new QLNewKLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitchIndic() {
                switchNext(4);
            }

            @Override
            public void onClickHmzlArea() {
            }
        });
        bottomView.setOnClickSwitchIndicListener(new QLNewKLineDownView.OnClickSwitchIndicListener() {
            @Override
            public void onSwitchIndic() {
                switchNext(5);
            }

            @Override
            public void onClickHmzlArea() {
            }
        });
    }

    private TextView addText() {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setSingleLine(true);
        text.setTextColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnKLineListener(OnKLineListener kLineListener) {
        this.kLineListener = kLineListener;
    }

    /** The presenter that loads the series; used to ask for older candles. */
    public void setReqHandle(Hq32Presenter reqHandle) {
        this.reqHandle = reqHandle;
    }

    public void setMarket(int market) {
        this.market = market;
    }

    public void setkLinePeriod(byte kLinePeriod) {
        this.kLinePeriod = kLinePeriod;
    }

    /** A null stock is ignored and the previous one stays. */
    public void setStockInfo(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        if (this.stockInfo == null || !stockInfo.stockCode.equals(this.stockInfo.stockCode)) {
            // Another stock starts again with the first request size.
            requestCount = FIRST_REQUEST_COUNT;
        }
        this.stockInfo = stockInfo;
    }

    public void setPriceTime(StockInfo stockInfo) {
        if (stockInfo != null) {
            upView.setStockData(stockInfo);
        }
    }

    /** A new quote of the stock: the price pane's labels follow it. */
    public void updateQuote(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        this.stockInfo = stockInfo;
        upView.setStockData(stockInfo);
    }

    /** How many candles to ask for. */
    public int getShowKlineNum() {
        return requestCount;
    }

    /** Null or empty data is ignored, so the last chart stays on screen. */
    public void setKLineData(KLineData kLineData) {
        if (kLineData == null || kLineData.list.isEmpty() || stockInfo == null) {
            return;
        }
        this.kLineData = kLineData;
        presenter.setData(kLineData, upView.getKLineWidth(), stockInfo);
    }

    /** Takes the three panes' indicators from the menu selections and redraws. */
    public void setAllIndic() {
        KLineMenuManager menu = KLineMenuManager.getInstance();
        upIndic = menu.getSelection(3);
        midIndic = menu.getSelection(4);
        bottomIndic = menu.getSelection(5);
        presenter.setTypeParamsAndRefresh(upIndic, bottomIndic, midIndic);
    }

    /** Back to the menu selections without redrawing. */
    public void resetIndic() {
        KLineMenuManager menu = KLineMenuManager.getInstance();
        upIndic = menu.getSelection(3);
        midIndic = menu.getSelection(4);
        bottomIndic = menu.getSelection(5);
        presenter.setTypeParams(upIndic, bottomIndic, midIndic);
    }

    /** Selects the price pane's indicator; the caller sets the data again. */
    public void setUpIndic(int indic) {
        KLineMenuManager.getInstance().setSelectionAndApply(3, indic);
        upIndic = indic;
        presenter.setTypeParams(upIndic, bottomIndic, midIndic);
    }

    public void showUpIndic(int indic) {
        upIndic = indic;
        presenter.setChartType(indic);
    }

    /** Selects the middle pane's indicator; the caller sets the data again. */
    public void setMidIndic(int indic) {
        KLineMenuManager.getInstance().setSelectionAndApply(4, indic);
        midIndic = indic;
        presenter.setTypeParams(upIndic, bottomIndic, midIndic);
    }

    public void showMidIndic(int indic) {
        midIndic = indic;
        presenter.setIndicatorType(indic);
    }

    public void showBottomIndic(int indic) {
        bottomIndic = indic;
        presenter.setSubIndicatorType(indic);
    }

    /** The indicator names changed: the value lines are written again. */
    public void onIndicChanged() {
        if (drawInfo != null) {
            showLatestValues();
        }
    }

    public void refresh() {
        presenter.refreshKLines();
    }

    /** The page is shown: follow drags again and redraw. */
    public void onShow() {
        registerEventBus();
        refresh();
    }

    /** Shows (or hides) the 黑马战略家 marks on the price pane. */
    public void openHmzl(boolean open) {
        if (drawInfo != null) {
            drawInfo.hmzlEnabled = open;
            upView.invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterEventBus();
    }

    private void switchNext(int group) {
        KLineMenuManager menu = KLineMenuManager.getInstance();
        KMenuBean next = menu.chooseNextMenu(group, market);
        if (next == null) {
            return;
        }
        menu.setSelectionAndApply(group, next.getOrder());
        if (group == 3) {
            showUpIndic(menu.getSelection(3));
        } else if (group == 4) {
            showMidIndic(menu.getSelection(4));
        } else {
            showBottomIndic(menu.getSelection(5));
        }
        if (kLineListener != null) {
            kLineListener.onIndexSelected(menu.getSelection(group));
        }
    }

    @Override
    public void zoomIn() {
        presenter.zoomIn();
    }

    @Override
    public void zoomOut() {
        presenter.zoomOut();
    }

    /** A drag to the right: older candles come in; at the oldest edge a longer series is asked for. */
    @Override
    public void moveForward(float x) {
        if (presenter.scrollByOffset(x) == 0) {
            requestOlder();
        }
    }

    /** A drag to the left: newer candles come in. */
    @Override
    public void moveBackward(float x) {
        presenter.scrollToNewest(x);
    }

    private void requestOlder() {
        if (reqHandle == null || stockInfo == null) {
            return;
        }
        KLineData shown = KLineDataManager.getInstance().getCachedData();
        int visible = (int) (upView.getKLineWidth() / presenter.getItemWidth());
        requestCount = Math.max(requestCount, shown != null ? shown.list.size() : 0) + Math.max(visible, 1);
        KLineBean bean = new KLineBean();
        bean.stockCode = stockInfo.stockCode;
        bean.market = stockInfo.market;
        bean.stockType = stockInfo.stockType;
        bean.cycle = (byte) KLineMenuManager.getInstance().getCycle();
        bean.count = requestCount;
        reqHandle.requestKLine(KLineDataManager.getInstance().createRequest(bean.build()));
    }

    @Override
    public void onKLineDrawInfo(KLineDrawInfo drawInfo) {
        if (drawInfo == null) {
            return;
        }
        this.drawInfo = drawInfo;
        upView.setDrawInfo(drawInfo, upIndic, kLinePeriod);
        midView.setDrawInfo(drawInfo, midIndic);
        bottomView.setDrawInfo(drawInfo, bottomIndic);
        showLatestValues();
    }

    private void showLatestValues() {
        if (stockInfo == null) {
            return;
        }
        int last = drawInfo.showKLines.size() - 1;
        showPriceValues(last);
        KLineTextHandle.showIndicatorLatest(midText, midIndic, drawInfo, stockInfo);
        KLineTextHandle.showIndicatorLatest(bottomText, bottomIndic, drawInfo, stockInfo);
    }

    /**
     * The price pane's line at a window position: BOLL's bands while it shows BOLL, SAR's value
     * while it shows SAR, else the MAs.
     */
    private void showPriceValues(int position) {
        if (upIndic == 6 && drawInfo.bollInfo != null && position < drawInfo.bollInfo.middle.size()) {
            KLineTextHandle.showBollValues(maText, stockInfo, kLinePeriod, drawInfo.bollInfo.middle.get(position),
                    drawInfo.bollInfo.upper.get(position), drawInfo.bollInfo.lower.get(position));
        } else if (upIndic == 33) {
            KLineTextHandle.showIndicatorAt(maText, drawInfo, position, upIndic, stockInfo);
        } else {
            KLineTextHandle.showMaValues(maText, stockInfo, kLinePeriod, drawInfo.maLists, position);
        }
    }

    /**
     * The crosshair is on candle position (in the window) or was hidden: the value lines and the
     * page's head follow it.
     */
    private void showCandleValues(boolean show, int position) {
        if (drawInfo == null || stockInfo == null) {
            return;
        }
        if (!show || position < 0 || position >= drawInfo.showKLines.size()) {
            showLatestValues();
            if (kLineListener != null) {
                kLineListener.onKLineInfoShown(false, stockInfo);
            }
            return;
        }
        showPriceValues(position);
        KLineTextHandle.showIndicatorAt(midText, drawInfo, position, midIndic, stockInfo);
        KLineTextHandle.showIndicatorAt(bottomText, drawInfo, position, bottomIndic, stockInfo);
        if (kLineListener != null) {
            KLineInfo k = drawInfo.showKLines.get(position);
            StockInfo candle = new StockInfo();
            candle.nowPrice = k.close;
            candle.openPrice = (int) k.open;
            candle.highPrice = (int) k.high;
            candle.lowPrice = k.low;
            candle.prevClosePrice = k.preClose;
            candle.dayVolume = k.volume;
            candle.totalAmount = k.amount;
            candle.decimalDigits = stockInfo.decimalDigits;
            candle.priceDigits = stockInfo.priceDigits;
            kLineListener.onKLineInfoShown(true, candle);
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showText(context, content);
    }
}
