/*
 * Combines a minute-by-minute price chart (TrendUpView) above an indicator chart (TrendDownView),
 * with a popup row of average and latest price, time-axis labels and an indicator label.
 * updateTrend passes the same TrendData object and the trading unit to both charts. setStockInfo
 * then builds the price scale and the time labels, so it must come after updateTrend for the upper
 * chart to get a scale. A touch on either chart reports through its OnCurShowListener, which
 * refreshes the popup for that minute and mirrors the crosshair onto the other chart. Indicator
 * switches in the lower chart set indicatorIndex, which selects what updatePopInfo writes into the
 * label.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnonia.hstrade.common.utils.IndicTrendUtils;
import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;
import com.gallenor.trade.R2;

public class TrendLayout extends LinearLayout {
    private static final String TAG = TrendLayout.class.getSimpleName();

    @BindView(R2.id.tv_pop_avarage)
    TextView mTvPopAvarage;
    @BindView(R2.id.tv_pop_price)
    TextView mTvPopPrice;
    @BindView(R2.id.tv_pop_zf)
    TextView mTvPopZf;

    @BindView(R2.id.tvHkDelay)
    TextView mTvHkDelay;

    @BindView(R2.id.tv_time1)
    TextView tvTime1;

    @BindView(R2.id.tv_time2)
    TextView tvTime2;

    @BindView(R2.id.tv_time3)
    TextView tvTime3;

    @BindView(R2.id.ll_popInfo)
    RelativeLayout mLlPopInfo;
    @BindView(R2.id.trendUpView)
    TrendUpView mTrendUpView;
    @BindView(R2.id.trendDownView)
    TrendDownView mTrendDownView;

    @BindView(R2.id.tv_label)
    TextView tvLabel;

    @BindView(R2.id.tv_max)
    TextView tvMax;

    @BindView(R2.id.iv_switch_land)
    ImageView ivSwitchLand;

    private Context context;

    /**
     * Shares per trading unit, from StockInfo.tradeUnit; it is the volume divisor for the label,
     * and is clamped to at least 1 there so a zero or negative unit never reaches the formatter.
     */
    private int lotSize = 1;

    /**
     * Whether a crosshair is shown and which minute it points at; setStockInfo uses both to redraw
     * the popup at the same spot when new stock info arrives.
     */
    private boolean isCurShow;
    private int curIndex;
    private int market;

    private int precision;
    private StockInfo stockInfo;

    /**
     * Indicator chosen in the lower chart: 1 volume, 2 amount, 3 volume ratio, 4 main force; any
     * other value leaves the label empty.
     */
    private int indicatorIndex;

    /**
     * The same object handed to both charts' setTrendData, so clearing its list in reset empties
     * what the charts draw as well.
     */
    private TrendData trendData = null;

    public TrendLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Paint.setFlags replaces every flag, so anti-aliasing has to be switched back on after the
     * underline is applied; hiding the view leaves the paint unchanged.
     */
    public void setHkDelayVisiblity(int visiblity) {
        mTvHkDelay.setVisibility(visiblity);
        if (visiblity == View.VISIBLE) {
            mTvHkDelay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvHkDelay.getPaint().setAntiAlias(true);
        }
    }


    public void setSwtichLandVisibility(boolean isVisible) {
        if (ivSwitchLand != null) {
            ivSwitchLand.setVisibility(isVisible ?  View.VISIBLE : View.GONE);
        }
    }

    public void setTopViewVisiblity(boolean isVisibity) {
        mLlPopInfo.setVisibility(isVisibity ? View.VISIBLE : View.GONE);
    }

    private void clearPopText() {
        mTvPopAvarage.setText("");
        mTvPopPrice.setText("");
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);

        // Inflates into this layout and binds the annotated fields right away; every later method
        // relies on these views being bound.
        LayoutInflater.from(context).inflate(R.layout.ql_layout_trend_trade, this, true);
        ButterKnife.bind(this);

        // Each chart gets its own listener, so a touch on one moves the crosshair on the other.
        mTrendUpView.setOnCurShowListener(upCurShowListener);
        mTrendDownView.setOnCurShowListener(downCurShowListener);
        IndicTrendUtils.setDefaultDrawInfo(mTrendDownView);
        mTrendDownView.setOnIndicatorsListener(indicatorsListener);
    }


    public TrendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Touch on the price chart: records the crosshair state, refreshes the popup for curTime and
     * draws the same vertical line in the indicator chart at touchX.
     */
    private TrendGridChart.OnCurShowListener upCurShowListener = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onCurShow(boolean isCurShow, float touchX, int curTime) {
            TrendLayout.this.isCurShow = isCurShow;
            updatePopInfo(isCurShow, curTime);

            if (mTrendDownView != null) {
                mTrendDownView.setShowLine(isCurShow, touchX);
            }
        }
    };

    /**
     * Mirror of upCurShowListener, for touches on the indicator chart.
     */
    private TrendGridChart.OnCurShowListener downCurShowListener = new TrendGridChart.OnCurShowListener() {
        @Override
        public void onCurShow(boolean isCurShow, float touchX, int curTime) {
            TrendLayout.this.isCurShow = isCurShow;
            updatePopInfo(isCurShow, curTime);

            if (mTrendUpView != null) {
                mTrendUpView.setShowLine(isCurShow, touchX);
            }
        }
    };

    /**
     * Called by the lower chart when its indicator changes: stores the new index, shows its
     * maximum text and rebuilds the label through IndicTrendUtils with the current data, unit and
     * market.
     */
    private TrendDownView.OnIndicatorsListener indicatorsListener = new TrendDownView.OnIndicatorsListener() {
        @Override
        public void onIndicatorsChanged(int statusIndex, String max, boolean isCurShow) {
            QlgLog.d(TAG, "index:" + statusIndex + "  maxValue--->" + max, new Object[0]);
            indicatorIndex = statusIndex;
            tvMax.setText(max);
            IndicTrendUtils.updateTrendText(tvLabel, indicatorIndex, isCurShow, trendData, lotSize, market);
        }
    };

    /**
     * 数据到来
     */
    public void updateTrend(final TrendData trendData, StockInfo stockInfo) {
        // Unit and market reach the lower chart before its data is replaced.
        lotSize = stockInfo.tradeUnit;
        market = stockInfo.market;
        mTrendDownView.setUnit(lotSize, market);
        this.trendData = trendData;
        // Cleared before new data so the upper chart's next drawing pass is not skipped.
        mTrendUpView.skipDraw = false;
        mTrendUpView.setTrendData(trendData);
        mTrendDownView.setTrendData(trendData);
    }

    /**
     * 基本信息到来，开始渲染
     */
    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
        // The upper chart builds its price scale only if it already holds trend data, so this call
        // has its full effect only after updateTrend.
        mTrendUpView.setStockInfo(stockInfo);
        mTrendDownView.setYesterday(stockInfo.yesterdayClose);
        mTrendUpView.setMinuteCount(stockInfo.minuteCount);
        mTrendDownView.setMinuteCount(stockInfo.minuteCount);

        // Decimal count used for the latest-price text in updatePopInfo.
        precision = stockInfo.pricePrecision;
        //设置底部时间标识
        if ((stockInfo.timeType == 2)) {
            // timeType 2 has two sessions: start of the first, end of the first (left blank when
            // getPricePrecision gives 2 for the market), and end of the second.
            tvTime1.setText(stockInfo.startTimes[0]);
            tvTime2.setText(getPricePrecision(stockInfo.market) == 2 ? "" : stockInfo.endTimes[0]);
            if ((KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type) || KCBTradeUtil.isCybGgStock(stockInfo.market, stockInfo.type)
                    || KCBTradeUtil.isCybGgSpecial(stockInfo.market, stockInfo.type))
                    && KCBTradeUtil.isShowPanhouFenshi()) {
                // For these board stock types, when after-hours data is shown, the axis ends at
                // 15:30 instead of the second session's end.
                tvTime3.setText("15:30");
            } else {
                tvTime3.setText(stockInfo.endTimes[1]);
            }
        } else if (stockInfo.timeType == 1 || stockInfo.timeType == 3){
            tvTime1.setText(stockInfo.startTimes[0]);
            tvTime2.setText("");
            tvTime3.setText(stockInfo.endTimes[stockInfo.timeType - 1]);
        }

        //更新pop

        if (isCurShow) {
            // Restores the popup at the remembered minute; -1 otherwise selects the last point.
            updatePopInfo(true, curIndex);
        } else {
            updatePopInfo(false, -1);
        }
    }

    public void reset() {
        if (trendData != null) {
            // Clears the shared list in place, then hands it back so both charts redraw empty.
            trendData.infoList.clear();
            mTrendUpView.setTrendData(trendData);
            mTrendDownView.setTrendData(trendData);
        }
        mTrendUpView.resetTouch();
        mTrendDownView.resetTouch();
        tvLabel.setText("");
        clearPopText();
        setTopViewVisiblity(true);
    }

    /**
     * Fills the popup and label for one minute; curIndex -1 selects the latest point.
     */
    private void updatePopInfo(boolean isCurShow, int curIndex) {
        // Without data it returns early, and the popup keeps its old text.
        if (trendData == null || trendData.infoList.size() == 0) return;
        if (isCurShow) {
            // Remembered only while the crosshair is shown, so that setStockInfo can restore it.
            this.curIndex = curIndex;
        } else {
            this.curIndex = 0;
        }

        int index;
        // -1 means the latest point: with 200 points the index becomes 199.
        if (curIndex == -1) {
            index = trendData.infoList.size() - 1;
        } else {
            index = curIndex;
        }
        int showDigits = StockUtils.getPriceDigits(stockInfo);

        TrendInfo currInfo = trendData.infoList.get(index);
        // Puts this point's time into the upper chart's bottom box.
        mTrendUpView.setBtmRectText(currInfo.time);
        // For restricted board stocks the time is read as a number, so "15:05" becomes 1505. Any
        // time after 1500 shows the average as "--", and a time that does not parse also gives
        // "--".
        if (stockInfo != null && KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type)) {
            String digits = currInfo.time.replace(":", "");
            int time;
            try {
                time = Integer.parseInt(digits);
                if (time > 1500) {
                    mTvPopAvarage.setText("均价:--");
                } else {
                    mTvPopAvarage.setText("均价:" + NumConverter.format(currInfo.open, 4, showDigits));
                }
            } catch (Exception e) {
                mTvPopAvarage.setText("均价:--");
            }
        } else {
            mTvPopAvarage.setText("均价:" + NumConverter.format(currInfo.open, 4, showDigits));
        }

        // Without stock info the latest price is plain text. With it, StockUtils compares preClose
        // with yesterday's close and returns both the text (name) and the colour (itemId).
        if (stockInfo == null) {
            mTvPopPrice.setText("最新:" + NumConverter.format(currInfo.preClose, precision, showDigits));
        } else {
            StockItemData data = StockUtils.buildCompareItem(context, currInfo.preClose, stockInfo.yesterdayClose, precision, showDigits);
            mTvPopPrice.setText("最新:" + data.name);
            mTvPopPrice.setTextColor(data.itemId);
        }


        // When no crosshair is shown, the label always uses the last point, even if the popup
        // above used another index.
        if (!isCurShow) {
            currInfo = trendData.infoList.get(trendData.infoList.size() - 1);
        }
        StringBuilder sb = new StringBuilder();

        switch (indicatorIndex) {
            case 2:
                sb.append("金额:");
                String amount = "" + currInfo.last;
                sb.append(CommonUtils.formatAmount(amount, 100));
                break;
            case 3:
                String isRmb = "0.00";
                sb.append("量比:");
                isRmb = NumConverter.format(currInfo.count, 4, 2);
                sb.append(isRmb);
                break;
            case 1:
                sb.append(CommonUtils.isSpecialType(market) ? "量:" : "量(手):");
                // Guards the divisor: a trade unit of 0 or less becomes 1.
                lotSize = lotSize <= 0 ? 1 : lotSize;
                sb.append(CommonUtils.formatPrice(currInfo.high, lotSize, market));
                break;
            case 4 :
                sb.append("分时主力:");
                sb.append(currInfo.mainForce);
                break;
        }
        tvLabel.setText(sb.toString());
    }

    /**
     * Maps the listed market codes to 2, 3 or 1 digits; any other code gives 0. setStockInfo uses
     * a result of 2 to blank the middle time label.
     */
    public static int getPricePrecision(int market) {
        int precision = 0;
        switch (market) {
            case 3:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 21:
                precision = 2;
                break;

            case 5:
            case 6:
            case 10:
            case 16:
                precision = 3;
                break;

            case 1:
            case 2:
            case 4:
            case 7:
            case 9:
            case 18:
            case 19:
            case 20:
            case 100:
                precision = 1;
                break;

        }
        return precision;
    }
}
