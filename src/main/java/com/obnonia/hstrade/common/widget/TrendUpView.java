/*
 * Draws the upper chart: a price line with a filled area under it, an average line from each
 * point's open field, and price and percent labels on a five-level vertical scale. setTrendData
 * stores the data and redraws. setStockInfo does nothing until data is present; it then builds
 * yValues around yesterday's close, the percent labels and the line colours. drawLower draws the
 * paths and labels from these fields, and both of its drawing methods stop unless yValues holds
 * exactly rowCount + 2 values. Touches go through getCurrentTrend, which snaps the touch to a
 * minute and reports it to the listener.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.common.utils.KCBTradeUtil;
import com.obnonia.hstrade.common.utils.StockUtils;
import com.obnonia.hstrade.trade.stocktrade.activity.utils.HqPledgedUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 分时上方的走势图
 */

public class TrendUpView extends TrendGridChart{

    private static final String TAG = TrendUpView.class.getSimpleName();
    /**
     * Percent texts for each scale row, built in setStockInfo, with the same indices as yValues.
     */
    private List<String> labels;

    private int avgColor;
    private Paint linePaint;
    private Paint areaPaint;
    private Paint avgPaint;
    private float textSize;
    private Paint textPaint2;

    private TrendData trendData;

    private int precision;

    /**
     * Five scale prices from top to bottom, in the same units as highPrice and preClose; index 2
     * is yesterday's close, and indices 0 and 4 are equally far from it.
     */
    private List<Long> yValues;

    /**
     * Minutes across the full width; x positions and touch snapping divide by it.
     */
    private int minuteCount = 241;
    /**
     * Set for restricted board stock types; for these the average line stops after index 240.
     */
    private boolean isKcbStock = false;

    public TrendUpView(Context context) {
        super(context);
        initColors();
    }

    public TrendUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    /**
     * 初始化
     */
    private void initColors() {
        // Three inner rows give rowCount + 2 = 5 scale levels, the size yValues must have.
        rowCount = 3;
        colCount = 3;
        Resources res = getResources();

        avgColor = SkinManager.getInstance().getColor(R.color.qlColorYellow);
        textSize =res.getDimension(R.dimen.font_normal);

        textPaint2 = new TextPaint();
        textPaint2.setTextSize(textSize);
        textPaint2.setAntiAlias(true);
        Typeface tp = Typeface.createFromAsset(getResources().getAssets(),
                "fonts/digital.ttf");
        textPaint2.setTypeface(tp);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(2f);
        linePaint.setPathEffect(cornerPathEffect);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(thickWidth);

        avgPaint = new Paint();
        avgPaint.setAntiAlias(true);
        avgPaint.setPathEffect(cornerPathEffect);
        avgPaint.setStyle(Paint.Style.STROKE);
        avgPaint.setStrokeWidth(strokeWidth);

        /** 阴影 ***/
        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setStrokeWidth(strokeWidth);

        // Shows the bottom box where TrendLayout writes the selected minute's time.
        setBtmRectVisiblity(true);
    }

    private StockInfo stockInfo2;

    /**
     * 设置基本信息，计算纵坐标刻度和颜色
     */
    public void setStockInfo(StockInfo stockInfo) {
        // Returns before any work when data is missing, so the scale is built only if setTrendData
        // ran first.
        if (stockInfo == null || trendData == null) {
            return;
        }
        this.stockInfo2 = stockInfo;
        isKcbStock = KCBTradeUtil.isKcbRestricted(stockInfo.market, stockInfo.type) || KCBTradeUtil.isCybGgStock(stockInfo.market, stockInfo.type)
                || KCBTradeUtil.isCybGgSpecial(stockInfo.market, stockInfo.type);
        yValues = new ArrayList<>();

        precision = stockInfo.pricePrecision;
        // Open values carry 4 decimals, and dividing by 10^(4 - precision) puts them in price
        // units: with precision 2, multi is 100 and an open of 123400 becomes 1234.
        double multi = Math.pow(10, 4 - precision);

        long trendMaxY = 0;
        long trendMinY = 0;
        int index = 0;

        // Pledge types skip the open values and leave both bounds at 0, so their range comes only
        // from high, low and preClose.
        if (!HqPledgedUtils.isPledgeType(HqPledgedUtils.getPledgeType(stockInfo.stockCode))) {
            for (TrendInfo trendInfo : trendData.infoList) {
                trendMaxY = Math.max(trendMaxY, trendInfo.open);
                // The first open seeds the minimum; otherwise the starting 0 would always win.
                if (index == 0) trendMinY = trendInfo.open;
                trendMinY = Math.min(trendMinY, trendInfo.open);
                index++;
            }
            trendMaxY = (int) ((double) trendMaxY / multi);
            trendMinY = (int) ((double) trendMinY / multi);
        }

        long max = Math.max(trendMaxY, stockInfo.highPrice);
        // A minimum of 0 means no open was used, so the day's low alone starts the range.
        long min = trendMinY == 0 ? stockInfo.lowPrice : Math.min(trendMinY, stockInfo.lowPrice);
        for (TrendInfo trendInfo : trendData.infoList) {
            max = Math.max(max, trendInfo.preClose);
            min = Math.min(min, trendInfo.preClose);
        }

        long jerusalem, delta;
        long yesterday = stockInfo.yesterdayClose;
        // The wider of the up and down distances from yesterday's close sets both ends, so the
        // scale is symmetric. With yesterday 1000, max 1100 and min 950, delta 100 beats delta2
        // 50, and the ends become 1100 and 900.
        delta = max - yesterday;

        long delta2 = yesterday - min;
        if (delta >= delta2) {
            int number = NumConverter.divide(delta, 2);
            jerusalem = yesterday + number;

            yValues.add(max);
            yValues.add(jerusalem);
            yValues.add(yesterday);
            yValues.add(yesterday - number);
            yValues.add(yesterday - delta);
        } else {
            int number = NumConverter.divide(delta2, 2);
            jerusalem = yesterday + number;
            yValues.add(yesterday + delta2);
            yValues.add(jerusalem);
            yValues.add(yesterday);
            yValues.add(yesterday - delta2);
            yValues.add(min);
        }

        String value;
        labels = new ArrayList<>();
        // Labels are percentages against yesterday's close. Row 2 is that close itself, so its
        // label is fixed at 0.00%. In the example above, row 0 reads 10.00% and row 4 reads
        // -10.00%.
        value = getPercentLabel(0);
        labels.add(value);
        value = getPercentLabel(1);
        labels.add(value);
        labels.add("0.00%");
        value = getPercentLabel(3);
        labels.add(value);
        value = getPercentLabel(4);
        labels.add(value);
        // The latest price against yesterday's close picks the up, down or flat colours for the
        // line and the area.
        long close = stockInfo.latestPrice;
        if (close > yesterday) {
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp));
            areaPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendUpBg));
        } else if (close < yesterday) {
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown));
            areaPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendDownBg));
        } else {
            linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendPriceGray));
            areaPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTrendNormalBg));
        }

    }

    /**
     * After the base class updates the touch state, resolves the touch to a minute and tells the
     * listener.
     */
    @Override
    protected void notifyCurShowChanged() {
        super.notifyCurShowChanged();
        getCurrentTrend();
    }

    @Override
    protected void drawLower(Canvas canvas) {
        // skipDraw skips exactly one pass and is then cleared; TrendLayout clears it before
        // handing in new data so that data gets drawn.
        if (!skipDraw) {
            //绘制区域
            drawBorder(canvas);
            drawHorizontalLines(canvas);
        } else {
            skipDraw = false;
        }
    }

    /**
     * 画价格线、均价线和阴影
     *
     * @param canvas
     */
    private void drawBorder(Canvas canvas) {
        if (trendData == null || trendData.infoList == null
                || trendData.infoList.size() == 0) {
            return;
        }
        //有效范围
        float realHeight;
        // Both scale ends are needed. A zero range would divide by zero below, so a scale with
        // equal ends draws nothing.
        if (yValues == null || yValues.size() != rowCount + 2) {
            return;
        }
        long firstData = yValues.get(0);
        long outterMin = yValues.get(4);
        realHeight = (float) firstData - outterMin; // real 范围高度 - 数据值

        if (realHeight == 0) {
            QlgLog.w(TAG, "价格相等,无分时", new Object[0]);
            return;
        }

        //各个点的坐标值
        float x, y;
        int mWidth = viewWidth; // x占的相对长度
        int mHeight = viewHeight; // y占的相对高度
        Path path1 = new Path();
        Path path2 = new Path();
        Path areaPath = new Path();
        int i = 0;
        int size = trendData.infoList.size();
        for (TrendInfo tempInfo : trendData.infoList) {
            if (minuteCount != 0) {
                // The product and the division are in integers, then 1 is added: with width 482
                // and 241 minutes, point 10 lands at 482*10/241 + 1 = 21.
                x = (mWidth * i) / minuteCount + 1;//防除以0
            } else {
                x = 0;
            }
            // Price maps linearly from the top value at y 2 down to the bottom value at mHeight +
            // 2; points at or below the bottom edge move up by 4 to stay visible.
            y = 2 + (mHeight * (firstData - tempInfo.preClose)) / realHeight;
            //避免顶出
            if (y >= mHeight) {
                y = y - 4;
            }

            // The average line converts the open field the same way setStockInfo does, but without
            // the 2-pixel top offset.
            double value = 4 - Double.valueOf(precision);
            double pow = Math.pow(10, value);
            float open = (float) (mHeight * (firstData - (tempInfo.open / pow)) / realHeight);
            if (i == 0) {
                path1.moveTo(x, y);
                path2.moveTo(x, open);

                // The area starts at the bottom edge, runs one pixel under the price line and
                // closes back down at the last point.
                areaPath.moveTo(x, mHeight - 1);
                areaPath.lineTo(x, y + 1);
            } else if (i == size - 1) {
                path1.lineTo(x, y);
                // Restricted board stocks get no average segment past index 240.
                if (!isKcbStock || (isKcbStock && i < 241)) {
                    path2.lineTo(x, open);
                }
                areaPath.lineTo(x, y + 1);
                areaPath.lineTo(x, mHeight - 1);
                areaPath.close();//阴影封闭
            } else {
                path1.lineTo(x, y);

                if (!isKcbStock || (isKcbStock && i < 241)) {
                    path2.lineTo(x, open);
                }
                areaPath.lineTo(x, y + 1);
            }
            i++;
        }

        if (minuteCount != 0) {
            int lastX = (mWidth * i) / minuteCount;
        }
        canvas.drawPath(areaPath, areaPaint);//阴影
        canvas.drawPath(path1, linePaint);//价格

        // The average line is skipped for StockType 8 and for pledge codes; the area and the price
        // line are already drawn by then.
        avgPaint.setColor(avgColor);
        // 质押式回购不画均价
        if (null != stockInfo2
                && (StockType.getStockType(stockInfo2) == 8 ||
                HqPledgedUtils.isPledgeType(
                        HqPledgedUtils.getPledgeType(stockInfo2.stockCode)))) {
            return;
        }
        canvas.drawPath(path2, avgPaint);//均价
    }

    /**
     * 画y坐标轴的值
     *
     * @param canvas
     */
    private void drawHorizontalLines(Canvas canvas) {
        // Prices are drawn at the left for rows 0, 2 and 4, and percent labels at the right for
        // rows 0 and 4 only; rows 1 and 3 draw nothing.
        if (yValues == null || yValues.size() != rowCount + 2) {
            return;
        }
        int textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        int showDigits = StockUtils.getPriceDigits(stockInfo2);
        //每一行的y
        float y;
        //每一个标注距离右面的x
        float x;
        for (int i = 0; i < rowCount + 2; i++) {
            // Right-aligns the percent label with a 6-pixel margin.
            x = viewWidth - measureTextWidth(textPaint2, labels.get(i)) - 6;
            y = i * rowHeight + textHeight(textPaint2) / 2.0f - (textSize / 4);

            if (i == 0) {
                // The top row sits one text height down and the bottom row half a text height
                // above its line, so both stay inside the view.
                y = i * rowHeight + textHeight(textPaint2);
                textPaint2.setColor(upColor);
                canvas.drawText(NumConverter.format(yValues.get(i), precision, showDigits), 6, y, textPaint2);
            } else if (i == 2) {
                textPaint2.setColor(textColor);
                canvas.drawText(NumConverter.format(yValues.get(i), precision, showDigits), 6, y, textPaint2);
            } else if (i == rowCount + 1) {
                y = i * rowHeight - textHeight(textPaint2) / 2.0f;
                textPaint2.setColor(downColor);
                canvas.drawText(NumConverter.format(yValues.get(i), precision, showDigits), 6, y, textPaint2);
            }
            if (i == 0 || i == rowCount + 1) {
                // Uses the colour set just above for the same row.
                canvas.drawText("" + labels.get(i), x, y, textPaint2);
            }
        }
    }

    /**
     * 相对昨日价格的涨跌幅
     *
     * @param index 0-4索引
     */
    private String getPercentLabel(int index) {
        //注意这里g可能会为0; 会导致报异常，已经处理过。
        if (yValues == null || yValues.size() != 5) {
            return "";
        }
        // The result is (row - yesterday) * 100 / yesterday, rounded half up to two places, so
        // 1100 against 1000 gives 10.00%. A yesterday close of 0 makes the division throw, and the
        // method then returns 0.0%.
        long base, need;
        base = yValues.get(index);// -right上标值
        need = yValues.get(2);    // 昨日价格
        BigDecimal bBase = new BigDecimal(base - need);
        BigDecimal bNeed = new BigDecimal(need);
        try {
            bBase = bBase.multiply(new BigDecimal(100)).divide(bNeed, 2, BigDecimal.ROUND_HALF_UP);
            return bBase.toString() + "%";
        } catch (Exception e) {
            return "0.0%";
        }
    }

    public void getCurrentTrend() {
        if (trendData != null && trendData.infoList.size() > 0) {
            // Maps the touch to a minute: with width 482 and 241 minutes, touchX 101 gives index
            // 50. The index is clamped to the points present, and touchX is then snapped back to
            // 50*482/241 = 100.
            int realIndex = (int) ((touchX * minuteCount) / viewWidth);
            if (realIndex < 0) {
                realIndex = 0;
            }

            if (realIndex > trendData.infoList.size() - 1) {
                realIndex = trendData.infoList.size() - 1;
            }

            touchX = (realIndex * viewWidth) / minuteCount;
            QlgLog.d(TAG, "当前按下" + minuteCount + "分钟的 第几分钟" + realIndex, new Object[0]);

            if (curShowListener != null) {
                curShowListener.onCurShow(showLine, touchX, realIndex);
            }
        }
    }

    /**
     * 多少时间
     *
     * @param minuteCount
     */
    public void setMinuteCount(int minuteCount) {
        // A value of 0 is allowed in drawBorder, which then puts every point at x 0.
        this.minuteCount = minuteCount;
    }

    /**
     * 设置分时数据
     *
     * @param trendData
     */
    public void setTrendData(TrendData trendData) {
        // Keeps the reference and redraws; yValues is not rebuilt here, only in setStockInfo.
        this.trendData = trendData;
        invalidate();
    }

}
