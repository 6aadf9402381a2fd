/*
 * Draws the lower indicator panel of an intraday trend chart on top of the grid from
 * TrendGridChart, showing one of four indicators at a time: volume bars, amount bars, a line of
 * each entry's count, or a smoothed DDX line. setTrendData stores the minute entries and calls
 * refreshIndicator, which resets the ranges, computes the maximum (and for DDX also the minimum)
 * of the active indicator and reports it to the OnIndicatorsListener. drawLower then scales each
 * entry into the view with those ranges. A tap moves to the next type in the list given to
 * setDrawInfo and saves it under the preference key indic_type, which setDrawInfo reads back to
 * pick the starting indicator.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.common.utils.IndicTrendUtils;
import com.obnonia.hstrade.common.utils.StockUtils;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.trade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘面下半部
 */
public class TrendDownView extends TrendGridChart {

    private static final String logTag3 = TrendDownView.class.getSimpleName();

    /**
     * Shared by all four draw methods, so each one sets stroke width and color itself before
     * drawing.
     */
    private Paint paint;// 画笔
    // 指标类型
    private int indicType = 1;
    private TrendData trendData;// 分时数据
    /**
     * Sets the horizontal scale: entry i is drawn at i*viewWidth/minuteCount + 2, so 241 slots
     * span the full width even while fewer entries have arrived.
     */
    private int minuteCount = 241;//分钟线的数量

    private int volumeUnit;//成交量单位
    private int stockType;//股票类型

    /**
     * Filled by calcVolumeText and read by drawVolumeBars; while it is 0 no bars are drawn, which
     * also keeps the scaling from dividing by zero.
     */
    private long maxVolume;// 成交量最大值
    private long maxAmount;// 成交额最大值
    private int minLb = 0;//  最小量比
    private int maxLb;//最大量比

    /**
     * Both come from the smoothed ddxValues; when they are equal drawDdxLine draws nothing.
     */
    private double maxDdx;// ddx最大值
    private double minDdx;// ddx最小值
    private List<Double> ddxValues = new ArrayList<>();// ddx值
    /**
     * Only the first entry is compared with this; later entries are compared with the entry before
     * them.
     */
    private long yesterdayClose;//昨收  用于判断颜色
    private OnIndicatorsListener indicatorsListener;// 指标监听

    // 底部指标信息改变监听
    public interface OnIndicatorsListener {
        void onIndicatorsChanged(int mType, String maxValue, boolean isForceDispChg);
    }

    /**
     * After setDrawInfo or a tap, indicType equals indicTypes.get(indicPos).
     */
    private int indicPos = 0;// 当前指标索引
    private List<Integer> indicTypes = new ArrayList<>();// 可供循环的指标列表

    public TrendDownView(Context context) {
        super(context);
        initPaint();
    }

    public TrendDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        rowCount = 1;
        colCount = 3;

        paint = new Paint();
        CornerPathEffect effect = new CornerPathEffect(2);
        paint.setPathEffect(effect);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        setBtmRectVisiblity(false);// TrendDownView不显示底部选择框
    }


    /**
     * skipDraw is set by resetTouch, so exactly one frame shows the grid without the indicator;
     * clearing it here lets the next frame draw normally.
     */
    @Override
    protected void drawLower(Canvas canvas) {// 画底部指标
        if (!skipDraw){
            drawLowerChart(canvas);
        }else {
            skipDraw = false;//跳过一次重绘, 见resetTouch()
        }
    }

    /**设置绘图相关信息*/
    public void setDrawInfo( List<Integer> indicTypes) {// 设置当前的指标显示、整个盘面可循环的指标列表
        // A null or empty list keeps the previous list, position and type.
        if (indicTypes == null || indicTypes.size() == 0) return;
        // 设置当前指标索引
        indicPos = findIndicatorIndex(indicTypes);
        QlgLog.debug(logTag3, "setDrawInfo--->size:" + indicTypes.size() + " curPos:"+ indicPos, new Object[0]);
        // 设置可循环的指标列表
        this.indicTypes.clear();
        this.indicTypes.addAll(indicTypes);
        // indicPos is found in the argument before the copy, so it indexes the same order. The
        // type changes here, but ranges are only recomputed in setTrendData and onIndicatorTap, so
        // call this before setTrendData for the new type to be drawn with its own range.
        this.indicType = this.indicTypes.get(indicPos);
    }

    /**
     * Returns the position of the first element equal to the int stored under indic_type, reading
     * the preference again on each pass; if none matches it returns 0 so the first type is used.
     * For example, with [1, 3, 4] and 4 stored the result is 2.
     */
    private int findIndicatorIndex(List<Integer> indicTypes) {// 查找用户保存的指标类型的索引
        int index = 0;
        for (Integer integer : indicTypes) {
            if (integer.intValue() == QLSpUtils.getInstance().getInt("indic_type")) {// 找到
                return index;
            }
            index++;
        }
        return 0;
    }

    /**设置分钟的数量*/
    public void setMinuteCount(int minuteCount) {
        this.minuteCount = minuteCount;
    }

    /**设置底部指标监听*/
    public void setOnIndicatorsListener(OnIndicatorsListener listener) {
        indicatorsListener = listener;
    }
    /**设置分时数据*/
    public void setTrendData(TrendData trendData) {
        this.trendData = trendData;
        // Ranges are recomputed before invalidate so the next onDraw scales with the new data;
        // false marks the change as not coming from a tap.
        refreshIndicator(false);
        invalidate();
    }
    /**设置单位和类型*/
    public void setUnit(int volumeUnit, int stockType) {
        // Nothing is recomputed here; the values are used at the next refresh, and a volume unit
        // of 0 or less is later stored back as 1 in calcVolumeText.
        this.volumeUnit = volumeUnit;
        this.stockType = stockType;
    }

    /**设置昨日收盘价*/
    public void setYesterday(long yesterday) {
        this.yesterdayClose = yesterday;
    }

    /**
     * 将虚线对齐到当前分钟，并通知监听
     */
    @Override
    protected void notifyCurShowChanged() {
        super.notifyCurShowChanged();

        // With no entries the base call still runs but the line is not snapped and the listener is
        // not told.
        if(trendData == null || trendData.trendInfos.size() <= 0){
            return;
        }

        // Maps the touch x to a minute slot, then moves touchX back onto that slot so the line
        // sits on a bar. For example, with viewWidth 1000, minuteCount 241 and touchX 500:
        // 500*241/1000 = 120.5, truncated to 120; then 1000*120/241 in int math gives 497. With
        // only 60 entries curMin is clamped to 59, so the line never passes the last entry.
        int curMin = (int) (touchX * minuteCount / viewWidth);
        if (curMin < 0) {
            curMin = 0;
        }
        if (curMin > trendData.trendInfos.size() - 1) {
            curMin = trendData.trendInfos.size() - 1;
        } // 当前分钟

        touchX = viewWidth * curMin / minuteCount; // 重新调整虚线的位置

        QlgLog.debug(logTag3, "当前按下" + minuteCount +"分钟的 第几分钟" + curMin, new Object[0]);

        if (curShowListener != null){
            // The listener receives the crosshair state, the snapped x and the minute index.
            curShowListener.onCurShow(showLine, touchX, curMin);
        }
    }

    /**重新计算当前指标*/
    private void refreshIndicator(boolean isUser) {// 重新计算最大值
        String result;

        // 清空最大值 或者最小值
        resetRange();

        // Each calc method fills the range fields its draw method reads and returns the maximum as
        // text. resetRange runs first because the volume, amount and count maxima are folded into
        // the current field with Math.max; without it an old larger maximum would survive smaller
        // new data.
        switch (indicType) {
            case 1:
                result = calcVolumeText();
                break;
            case 2:
                result = calcAmountText();
                break;
            case 3:
                result = calcLbText();
                break;
            case 4:
                result = calcDdxText();
                break;
            default:
                result = "";
                break;
        }
        QlgLog.debug(logTag3, "---calData--- maxValue:" + result + " mType:" + indicType, new Object[0]);

        if (indicatorsListener != null) {
            // isUser is true only when called from onIndicatorTap, and reaches the listener as
            // isForceDispChg.
            indicatorsListener.onIndicatorsChanged(indicType, result, isUser);// 把最大值通知监听
        }
    }

    /**计算成交量最大值*/
    private String calcVolumeText() {// 计算成交量最大值
        // With no data maxVolume stays 0 from resetRange, so drawVolumeBars draws nothing. The
        // maximum is taken over each entry's high field.
        if (trendData == null) return "";
        for (TrendInfo chartData : trendData.trendInfos) {
            maxVolume = Math.max(maxVolume, chartData.high);
        }
        QlgLog.debug(logTag3, "maxVol:" + maxVolume, new Object[0]);
        volumeUnit = volumeUnit <= 0 ? 1 : volumeUnit;
        return String.valueOf(CommonUtils.formatPrice(maxVolume,volumeUnit,stockType));
    }

    /**计算ddx数值及其范围*/
    private String calcDdxText() {// 初始化ddx数值
        // Cleared first so that with no data the line has no points to plot.
        ddxValues.clear();
        if (trendData == null || trendData.trendInfos.size() == 0) return "";

        List<Double> values = new ArrayList<>();
        for (TrendInfo data : trendData.trendInfos) {
            // Raw ddx is divided by 10 for index types and by 100 otherwise; for example 250
            // becomes 25.0 or 2.5.
            double value = data.ddx / (StockUtils.isIndexType(stockType) ? 10D : 100D);
            values.add(value);
        }
        ddxValues.clear();
        // The scaled series is smoothed by IndicTrendUtils.calcEma with 5 as its last argument,
        // and that result is what gets drawn.
        ddxValues.addAll(IndicTrendUtils.calcEma(trendData.trendInfos, values, 5));
        if (ddxValues == null || ddxValues.size() == 0) return "";

        // Min and max start from the first smoothed value rather than 0, so an all-positive series
        // keeps its real minimum; only the maximum is returned as text.
        maxDdx = minDdx = ddxValues.get(0);
        for (Double ddx : ddxValues) {
            maxDdx = Math.max(maxDdx, ddx);
            minDdx = Math.min(minDdx, ddx);
        }
        QlgLog.debug(logTag3, "maxDDX:" + maxDdx + "  minDDX:" + minDdx, new Object[0]);
        return String.valueOf(maxDdx);
    }
    /**计算成交额最大值*/
    private String calcAmountText() { // 初始化成交额

        if (trendData == null) return "";

        for (TrendInfo chartData : trendData.trendInfos) {
            // The maximum is taken over each entry's last field, then formatted by
            // CommonUtils.formatAmount with 100.
            maxAmount = Math.max(maxAmount, chartData.last);
        }
        return CommonUtils.formatAmount(maxAmount+"",100);
    }

    /**重置范围*/
    private void resetRange() {// 清空范围值
        // The DDX range is not reset here because calcDdxText sets both ends from the data itself.
        maxVolume = 0;
        maxAmount = 0;
        maxLb = 0;
        minLb = 0;
    }

    /**绘制成交量柱*/
    private void drawVolumeBars(Canvas canvas) {// 绘制成交量走势图
        // A zero maximum means nothing to draw and would make the scaling below divide by zero.
        if (trendData == null || maxVolume == 0) {
            return;
        }
        paint.setStrokeWidth(2);

        int idx = 0;
        for (TrendInfo chartData : trendData.trendInfos) {
            float startX = 0;
            if (minuteCount != 0) {
                // Int math, so positions land on whole pixels: idx 120 with width 1000 and 241
                // minutes gives 120000/241 = 497, plus 2 is 499. When minuteCount is 0 every bar
                // stays at x 0.
                startX = idx*viewWidth/minuteCount+2;

            }
            float stopX = startX;
            // Long arithmetic: the bar top is viewHeight scaled by how far high is below the
            // maximum. For example, viewHeight 200, maxVolume 1000 and high 250 give 200*750/1000
            // = 150, so the bar spans y 150 to 200; the largest entry reaches y 0.
            float startY = viewHeight*(maxVolume-chartData.high)/maxVolume;
            float stopY = viewHeight;
            setPaintByPriceCompare(paint, idx,chartData);
            canvas.drawLine(startX, startY, stopX, stopY, paint);
            idx++;
        }
    }

    /**绘制成交额柱*/
    private void drawAmountBars(Canvas canvas) {// 绘制成交额走势图
        if (trendData == null || maxAmount == 0) {
            return;
        }
        paint.setStrokeWidth(2);
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));

        int idx = 0;
        for (TrendInfo chartData : trendData.trendInfos) {
            float startX = idx*viewWidth/minuteCount+2;
            // Same scaling as the volume bars, using each entry's last field against maxAmount.
            float startY = viewHeight*(maxAmount-chartData.last)/maxAmount;
            setPaintByPriceCompare(paint, idx,chartData);
            canvas.drawLine(startX, startY, startX, viewHeight, paint);
            idx++;
        }
    }

    /**设置绘量时的颜色*/
    private void setPaintByPriceCompare( Paint paint, int idx,TrendInfo chartData) {// 根据分时线的价格走势比较，设置画笔颜色
        // The first bar compares its preClose with yesterdayClose; each later bar compares with
        // the previous entry's preClose. Higher is red, lower green, equal gray; for example 1005
        // after 1000 is red.
        if (idx == 0) {
            if (chartData.preClose > yesterdayClose) {
                paint.setColor(redColumnColor);
            } else if (chartData.preClose < yesterdayClose) {
                paint.setColor(greenColumnColor);
            } else {
                paint.setColor(grayColumnColor);
            }
        } else {
            if (trendData.trendInfos.get(idx - 1).preClose < chartData.preClose) {
                paint.setColor(redColumnColor);
            } else if (trendData.trendInfos.get(idx - 1).preClose > chartData.preClose) {
                paint.setColor(greenColumnColor);
            } else {
                paint.setColor(grayColumnColor);
            }
        }
    }

    /**绘制DDX指标*/
    private void drawDdxLine(Canvas canvas) { // 绘制DDX指标
        // Equal ends, including a flat series, skip drawing and also avoid a zero divisor below.
        if (ddxValues == null || maxDdx == minDdx) {
            return;
        }
        QlgLog.debug(logTag3, "drawDDX", new Object[0]);
        Path path = new Path();

        for (int i = 0, count = ddxValues.size(); i < count; i++) {// 绘制ddx指标
            Double ddxValue = ddxValues.get(i);

            float startX = i*viewWidth/minuteCount+2;

            // Puts the maximum at the top: y = (maxDdx - v)*viewHeight/(maxDdx - minDdx), via
            // NumConverter.divide with 2 as its last argument. For example, max 2, min -2, v 0 and
            // height 200 give 100.
            float startY = NumConverter.divide((maxDdx-ddxValue)*viewHeight, maxDdx - minDdx, 2);

            // A point at the bottom edge or exactly at the top is moved inward by strokeWidth (2
            // px) so the 2-px line is not cut off by the view edge.
            if (startY >= viewHeight) startY -= strokeWidth;
            if (startY == 0) startY += strokeWidth;

            if (i == 0) {
                path.moveTo(startX, startY);
            } else {
                path.lineTo(startX, startY);
            }
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorYellow));
        canvas.drawPath(path, paint);
    }

    /**绘制量比指标*/
    private void drawLbLine(Canvas canvas) { // 绘制量比指标
        // minLb stays 0 from calcLbText, so equal ends mean maxLb is 0 and there is nothing to
        // scale.
        if (trendData == null || maxLb == minLb) return;

        QlgLog.debug(logTag3, "drawLB", new Object[0]);
        Path path = new Path();

        int idx = 0;
        for (TrendInfo chartData : trendData.trendInfos) {
            float startX = idx*viewWidth/minuteCount + 2;
            int diff = maxLb - minLb;
            // Int math: viewHeight 200, maxLb 400 and count 100 give 200*300/400 = 150.
            float startY = viewHeight*(maxLb-chartData.count)/diff;
            if (idx == 0) {
                path.moveTo(startX, startY);
            } else {
                path.lineTo(startX, startY);
            }
            idx++;
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        canvas.drawPath(path, paint);
    }

    /**计算量比最大值*/
    private String calcLbText() {
        if (trendData == null) return "";
        // Only the maximum is searched; the minimum stays 0, so the line is scaled from zero up to
        // the largest count.
        maxLb = 0;
        minLb = 0;
        for (TrendInfo chartData : trendData.trendInfos) {
            maxLb = Math.max(maxLb, chartData.count);
        }
        QlgLog.debug(logTag3, "maxLB:" + maxLb + "  minLB:" + minLb, new Object[0]);
        return NumConverter.formatScaled(maxLb, 4, 2);
    }

    /**绘制底部指标*/
    private void drawLowerChart(Canvas canvas) { // 绘制成交量(或者其他指标)
        QlgLog.debug(logTag3, "---drawLowerChart---mType:" + indicType, new Object[0]);

        // An unknown type draws nothing, leaving only the grid.
        switch (indicType) {
            case 1:// 绘制成交量图
                drawVolumeBars(canvas);
                break;
            case 2:// 显示成交额
                drawAmountBars(canvas);
                break;
            case 3:// 显示量比
                drawLbLine(canvas);
                break;
            case 4:// 显示DDX
                drawDdxLine(canvas);
                break;
        }
    }
    /**单击后切换到下一个指标*/
    @Override
    protected void onIndicatorTap() {// 发生单击事件(如果没有长摁)
        super.onIndicatorTap();
        // The base call clears the flag and this sets it again, so TrendGridChart's ACTION_UP does
        // not open the crosshair on the same tap.
        switchedIndic = true;

        if (showLine ) return;  // 如果正在显示十字线，就不切换指标

        QlgLog.debug(logTag3,"indic size:"+indicTypes.size(),new Object[0]);

        // Wraps around the list; for example, with [1, 2, 3, 4] and position 3, the position
        // becomes 0 and the type 1.
        indicPos++;
        if (indicPos == indicTypes.size()) {
            indicPos = 0;
        }
        indicType = indicTypes.get(indicPos);

        // Saved so that a later setDrawInfo starts from this type.
        QLSpUtils.getInstance().putInt("indic_type", indicType);

        // true tells the listener that the change came from the user.
        refreshIndicator(true);
        invalidate();
    }
}
