/*
 * Draws the lower pane of an intraday trend chart as one of four series, picked by indicatorType:
 * bars from each TrendInfo's high, bars from its last, a line from count, or a line from a
 * 5-period EMA of ddx. setStockInfo sets the minute count, the grid columns, the previous close
 * and the unit fields. setTrendData then computes the scale for the current type, sends the
 * formatted maximum to the OnIndicatorsListener and redraws. The parent's touch hooks cycle
 * through the list given to setDrawInfo, saving the chosen type under "indic_type", and snap a
 * touch to a minute index. Drawing reads fields filled by the calc step, so that step must run for
 * the current type before drawing.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.hstrade.common.utils.IndicTrendUtils;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendDownView extends TrendGridChart {
    private static final String TAG = TrendDownView.class.getSimpleName();
    /**
     * Values 1 to 4 select both the calculation in calcIndicatorValue and the drawing in
     * drawReferenceLine; any other value computes nothing and draws nothing.
     */
    private int indicatorType = 1;
    private Paint paint;
    private long maxAmount;
    private long maxVolume;
    /**
     * Divisor for every x position: sample i is drawn at 2 + viewWidth * i / minuteCount.
     * setStockInfo replaces it with the stock's trade minutes.
     */
    private int minuteCount = 241;
    private TrendData trendData;
    /**
     * 第一个采样点前一天的收盘价，用于计算涨跌颜色
     */
    private long yesterdayClose;
    /**
     * Scale bounds for type 3; minLb stays 0, so the line is scaled from zero up to the largest
     * count.
     */
    private int maxLb = 0;
    private int minLb = 0;
    /**
     * Smoothed ddx series for type 4, rebuilt by initPaints on each calculation; maxDdx and minDdx
     * hold its extremes.
     */
    private List<Double> ddxValues = new ArrayList<>();
    private double maxDdx;
    private double minDdx;
    private int unitDigits;
    private int unitType;
    private OnIndicatorsListener indicatorsListener;
    /**
     * Position in indicatorTypes of the shown type, kept in range by setDrawInfo and by the wrap
     * in clearSwitchIndicator.
     */
    private int indicatorPos = 0;
    private List<Integer> indicatorTypes = new ArrayList<>();

    public TrendDownView(Context context) {
        super(context);
        initPaint();
    }

    public TrendDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    /**
     * A null or empty list is ignored, so the earlier list stays. The saved type's position is
     * looked up before the list is replaced. Nothing is recalculated or redrawn here, so the new
     * type shows on the next setTrendData or switch.
     */
    public void setDrawInfo(List<Integer> types) {
        if (types == null || types.size() == 0) {
            return;
        }
        indicatorPos = findIndicatorPosition(types);
        QlgLog.debug(TAG, "setDrawInfo--->size:" + types.size() + " curPos:" + indicatorPos, new Object[0]);
        indicatorTypes.clear();
        indicatorTypes.addAll(types);
        indicatorType = indicatorTypes.get(indicatorPos);
    }

    /**
     * Returns the first position whose value equals the int saved under "indic_type", else 0. The
     * comparison unboxes each Integer, so a null element throws a NullPointerException.
     */
    private int findIndicatorPosition(List<Integer> types) {
        int pos = 0;
        for (Integer type : types) {
            if (type == QLSpUtils.getInstance().getInt("indic_type")) {
                return pos;
            }
            pos++;
        }
        return 0;
    }

    public void setOnIndicatorsListener(OnIndicatorsListener onIndicatorsListener) {
        this.indicatorsListener = onIndicatorsListener;
    }

    /**
     * The 8-column grid is used only when either market/type check passes and tradeMinutes exceeds
     * 241; for example, 241 minutes gives 3 columns. Compact mode is set only in that branch, from
     * the extra-type check alone.
     */
    public void setStockInfo(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        if ((HQmenuAuthManager.isMarketType110(stockInfo.market, stockInfo.type) || HqStockTypeUtil.isExtraType(stockInfo.market, stockInfo.type)) && stockInfo.tradeMinutes > 241) {
            columnCount = 8;
            setCompactMode(HqStockTypeUtil.isExtraType(stockInfo.market, stockInfo.type));
        } else {
            columnCount = 3;
        }
        setMinuteCount(stockInfo.tradeMinutes);
        setYesterday(stockInfo.yesterdayClose);
        // The second argument fills unitType, so unitType holds the market value.
        setUnit(stockInfo.unit, stockInfo.market);
    }

    public interface OnIndicatorsListener {
        public void onIndicatorChanged(int mType, String value, boolean needAnim);
    }


    /**
     * @param trendData
     */
    public void setTrendData(TrendData trendData) {
        this.trendData = trendData;
        // The scale must be computed before invalidate, because the draw methods read the maxima
        // set here.
        calcIndicatorValue(false);
        invalidate();
    }

    /**
     * Clears the maxima, runs the calculation for the current type and passes its text to the
     * listener. The text is "" when there is no data or the type is unknown. maxDdx and minDdx are
     * not cleared here; initPaints resets them itself.
     */
    private void calcIndicatorValue(boolean needAnim) {
        resetMaxValues();

        String maxValue = "";
        switch (indicatorType) {
            case 1:
                maxValue = calcVolumeMax();
                break;
            case 2:
                maxValue = initColors();
                break;

            case 3:
                maxValue = calcLbMax();
                break;
            case 4:
                maxValue = initPaints();
                break;

            default:
                break;
        }
        QlgLog.debug(TAG, "---calData--- maxValue:" + maxValue + " mType:" + indicatorType, new Object[0]);
        if (indicatorsListener != null) {
            indicatorsListener.onIndicatorChanged(indicatorType, maxValue, needAnim);
        }
    }

    /**
     * Re-enables switching after the parent's handling. While showLine is set, it stops without
     * switching. Otherwise it moves to the next type and wraps; with 3 types, position 2 goes to
     * 0. It then saves the type, recalculates with animation and redraws. It needs setDrawInfo to
     * have supplied a non-empty list first, or the get call throws.
     */
    @Override
    protected void clearSwitchIndicator() {
        super.clearSwitchIndicator();
        switchIndicEnabled = true;
        if (showLine) {
            return;
        }
        QlgLog.debug(TAG, "indic size:" + indicatorTypes.size(), new Object[0]);
        indicatorPos++;
        if (indicatorPos == indicatorTypes.size()) {
            indicatorPos = 0;
        }
        indicatorType = indicatorTypes.get(indicatorPos);
        QLSpUtils.getInstance().putInt("indic_type", indicatorType);
        calcIndicatorValue(true);
        invalidate();
    }

    /**
     * 将按下位置对齐到所在分钟，并通知监听者
     */
    @Override
    protected void scheduleHideIndicator() {
        super.scheduleHideIndicator();
        if (trendData != null && trendData.trendInfos.size() > 0) {
            // Maps the touch x to a minute index, clamps it, then snaps touchX back onto that
            // minute's x. Example: viewWidth 482, minuteCount 241, touchX 101 gives index 50 and
            // touchX 100.
            int index = (int) (touchX * minuteCount / viewWidth);
            // Clamped to the last sample received, not to minuteCount, so a touch past today's
            // data lands on the latest minute.
            if (index < 0) {
                index = 0;
            }
            if (index > trendData.trendInfos.size() - 1) {
                index = trendData.trendInfos.size() - 1;
            }
            touchX = viewWidth * index / minuteCount;
            QlgLog.debug(TAG, "\u5f53\u524d\u6309\u4e0b" + minuteCount + "\u5206\u949f\u7684 \u7b2c\u51e0\u5206\u949f" + index,
                    new Object[0]);
            if (curShowListener != null) {
                curShowListener.onCurShow(showLine, touchX, index);
            }
        }
    }

    /**
     * maxDdx and minDdx are left as they are; initPaints reseeds them from the series.
     */
    private void resetMaxValues() {
        maxLb = 0;
        maxVolume = 0;
        minLb = 0;
        maxAmount = 0;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // When resetFlag is set, one frame is drawn empty and the flag is cleared, so the next
        // frame draws again.
        if (!resetFlag) {
            drawReferenceLine(canvas);
        } else {
            resetFlag = false;
        }
    }

    /**
     * 按当前指标类型绘制下方图
     *
     * @param canvas
     */
    private void drawReferenceLine(Canvas canvas) {
        QlgLog.debug(TAG, "---drawLowerChart---mType:" + indicatorType, new Object[0]);
        switch (indicatorType) {
            case 1:
                drawVolumeBars(canvas);
                break;
            case 2:
                drawBorder(canvas);
                break;
            case 3:
                drawVerticalGrid(canvas);
                break;
            case 4:
                drawHorizontalGrid(canvas);
                break;
        }
    }

    /**
     * 绘制类型2的柱子
     *
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        // maxAmount 0 covers both no samples and samples whose last values are all zero or less.
        // The bar top is viewHeight * (maxAmount - last) / maxAmount; for viewHeight 100,
        // maxAmount 200 and last 50, that is 75.
        if (trendData == null || maxAmount == 0 || minuteCount == 0) {
            return;
        }
        paint.setStrokeWidth(2);
        // setPaintByPriceCompare overwrites this color before each bar is drawn.
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        int index = 0;
        for (TrendInfo trendInfo : trendData.trendInfos) {
            float startX = 2 + (viewWidth * index / minuteCount);
            double centerY = viewHeight * (maxAmount - trendInfo.last) / maxAmount;
            // 为上下颜色设置画笔
            setPaintByPriceCompare(paint, index, trendInfo);
            canvas.drawLine(startX, (float) centerY, startX, viewHeight, paint);
            index++;
        }
    }


    /**
     * 绘制成交量柱子
     *
     * @param canvas
     */
    private void drawVolumeBars(Canvas canvas) {
        if (trendData == null || maxVolume == 0) {
            return;
        }
        paint.setStrokeWidth(2);
        int index = 0;
        for (TrendInfo trendInfo : trendData.trendInfos) {
            // Stays 0 when minuteCount is 0, so every bar then falls on the left edge.
            float startX = 0;
            if (minuteCount != 0) {
                startX = 2 + (viewWidth * index / minuteCount);
            }
            // The tallest high reaches the top. For viewHeight 100, maxVolume 400 and high 100,
            // endY is 75.
            float endY = (float) (viewHeight * (maxVolume - trendInfo.high) / maxVolume);
            // 为上下颜色设置画笔
            setPaintByPriceCompare(paint, index, trendInfo);
            canvas.drawLine(startX, endY, startX, viewHeight, paint);
            index++;
        }
    }

    /**
     * 根据价格对比，设置paint
     *
     * @param paint
     * @param position
     * @param trendInfo
     */
    private void setPaintByPriceCompare(Paint paint, int position, TrendInfo trendInfo) {
        // The color comes from preClose, not from the bar value. The first sample is compared with
        // yesterdayClose and each later one with the sample before it. For example, 1020 after
        // 1010 is red, 1000 after 1010 is green, and an equal value is gray.
        if (position == 0) {
            if (trendInfo.preClose > yesterdayClose) {
                paint.setColor(columnRedColor);
            } else if (trendInfo.preClose < yesterdayClose) {
                paint.setColor(columnGreenColor);
            } else {
                paint.setColor(columnGrayColor);
            }
        } else {
            if (trendData.trendInfos.get(position - 1).preClose < trendInfo.preClose) {
                paint.setColor(columnRedColor);
            } else if (trendData.trendInfos.get(position - 1).preClose > trendInfo.preClose) {
                paint.setColor(columnGreenColor);
            } else {
                paint.setColor(columnGrayColor);
            }

        }
    }

    /**
     * 绘制DDX曲线
     *
     * @param canvas
     */
    private void drawHorizontalGrid(Canvas canvas) {
        // maxDdx == minDdx also catches an empty series, since both then keep their last values.
        // The series is flat or missing, so nothing can be scaled.
        if (ddxValues == null || maxDdx == minDdx || minuteCount == 0) {
            return;
        }
        QlgLog.debug(TAG, "drawDDX", new Object[0]);
        int index = 0;
        Path path = new Path();
        for (Double value : ddxValues) {
            float startX = 2 + (viewWidth * index / (minuteCount));
            // Maps maxDdx to the top and minDdx to the bottom. For viewHeight 100, max 4, min -1
            // and value 1.5, y is 100 * 2.5 / 5 = 50.
            float centerY = NumConverter.divide(viewHeight * (maxDdx - value), (maxDdx - minDdx), 2);
            // Points at the bottom or exactly at the top are moved 2 px inward, so the line is not
            // drawn on the pane's edge.
            if (centerY >= viewHeight) {
                centerY -= 2;
            }
            if (centerY == 0) {
                centerY += 2;
            }
            if (index == 0) {
                path.moveTo(startX, centerY);
            } else {
                path.lineTo(startX, centerY);
            }
            index++;
        }

        paint.setStrokeWidth(thinLineWidth);
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorYellow));
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制LB图
     *
     * @param canvas
     */
    private void drawVerticalGrid(Canvas canvas) {
        if (trendData == null || maxLb == minLb || minuteCount == 0) {
            return;
        }

        QlgLog.debug(TAG, "drawLB", new Object[0]);
        int index = 0;
        Path path = new Path();
        for (TrendInfo trendInfo : trendData.trendInfos) {
            float startX = 2 + (viewWidth * index / minuteCount);
            // Long arithmetic with integer division. For viewHeight 100, maxLb 3 and count 2, y is
            // 100 * 1 / 3 = 33, truncated.
            float startY = (long) viewHeight * (maxLb - trendInfo.count) / (maxLb - minLb);
            if (index == 0) {
                path.moveTo(startX, startY);
            } else {
                path.lineTo(startX, startY);
            }
            index++;
        }
        paint.setStrokeWidth(thinLineWidth);
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        canvas.drawPath(path, paint);
    }


    /**
     * 计算类型2的最大值
     *
     * @return
     */
    private String initColors() {
        if (trendData == null) {
            return "";
        }

        // The running maximum starts at 0 after resetMaxValues, so if all last values are negative
        // the result stays 0 and drawBorder draws nothing.
        for (TrendInfo info : trendData.trendInfos) {
            maxAmount = Math.max(maxAmount, info.last);
        }
        return CommonUtils.formatNumber(maxAmount, 100, false);
    }


    /**
     * 计算DDX及其最大最小值
     *
     * @return
     */
    private String initPaints() {
        // Cleared first, so a missing series leaves nothing to draw.
        ddxValues.clear();
        if (trendData == null || trendData.trendInfos.size() == 0) {
            return "";
        }
        List<Double> values = new ArrayList<>();

        for (TrendInfo info : trendData.trendInfos) {
            // ddx is scaled by 10 when StockUtils.isTypeThree(unitType) is true, otherwise by 100;
            // with 100, a ddx of 250 becomes 2.5. The results are then smoothed with a period-5
            // EMA.
            values.add(info.ddx / (StockUtils.isTypeThree(unitType) ? 10.0 : 100));
        }
        ddxValues.addAll(IndicTrendUtils.calcEma(trendData.trendInfos, values, 5));

        if (ddxValues == null || ddxValues.size() == 0) {
            return "";
        }
        // Seeding with the first value, not 0, keeps correct extremes for series that are all
        // negative or all positive.
        maxDdx = minDdx = ddxValues.get(0);
        for (Double value : ddxValues) {
            maxDdx = Math.max(maxDdx, value);
            minDdx = Math.min(minDdx, value);

        }
        QlgLog.debug(TAG, "maxDDX:" + maxDdx + "  minDDX:" + minDdx, new Object[0]);
        return String.valueOf(maxDdx);
    }

    /**
     * 计算LB最大值
     *
     * @return
     */
    private String calcLbMax() {
        if (trendData == null) {
            return "";
        }
        maxLb = 0;
        minLb = 0;
        for (TrendInfo info : trendData.trendInfos) {
            // Only the maximum is tracked; minLb stays 0, as drawVerticalGrid expects.
            maxLb = Math.max(maxLb, info.count);
        }
        QlgLog.debug(TAG, "maxLB:" + maxLb + "  minLB:" + minLb, new Object[0]);
        return NumConverter.toDecimalString(maxLb, 4, 2);
    }

    /**
     * 计算成交量最大值
     *
     * @return
     */
    private String calcVolumeMax() {
        if (trendData == null) {
            return "";
        }
        for (TrendInfo info : trendData.trendInfos) {
            maxVolume = Math.max(maxVolume, info.high);
        }
        QlgLog.debug(TAG, "maxVol:" + maxVolume, new Object[0]);
        // Forces at least 1 digit for formatting. The field keeps this value after the call.
        unitDigits = unitDigits > 0 ? unitDigits : 1;
        return String.valueOf(CommonUtils.formatPrice(maxVolume, unitDigits, unitType));
    }

    /**
     * Default layout is one row and three columns. Stroke style is shared by bars and paths. The
     * corner effect of radius 2 rounds the joints of the line series.
     */
    private void initPaint() {
        setMoveEnabled(false);//下图不可滑动
        rowCount = 1;
        columnCount = 3;
        paint = new Paint();
        CornerPathEffect effect = new CornerPathEffect(2);
        paint.setPathEffect(effect);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // 设置柱子宽度
        paint.setStrokeWidth(2);
        setBtmRectVisiblity(false);
    }

    private void setMinuteCount(int minuteCount) {
        this.minuteCount = minuteCount;
    }

    private void setYesterday(long priceClose) {
        yesterdayClose = priceClose;
    }

    private void setUnit(int unitDigits, int unitType) {
        this.unitDigits = unitDigits;
        this.unitType = unitType;
    }

}
