/*
 * Draws the upper price pane of a candlestick chart: candle bodies and wicks, moving-average or
 * BOLL overlay lines, price labels at the grid rows, a cost line and a box listing holding trades
 * for the candle under the crosshair. setDrawInfo supplies the KLineDrawInfo that the draw steps
 * read; maxValue and minValue map prices to y through viewHeight / (maxValue - minValue), and each
 * candle takes a horizontal slot of candleWidth + 6 pixels counted from the left edge. Holding
 * data is merged into each KLineInfo's mark and stocks list whenever holdings load or new data is
 * set, and drawReferenceLine and drawBorder read those fields. setDrawInfo refreshes the bottom
 * price box and loads holdings only for a stock given earlier through setStockData.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.holdingstock.HoldingStockResp;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.jsonbean.KlineSetInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.BOLLInfo;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.manager.KlineSetManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

public class KLineUpView extends TrendGridChart {

    private static final String TAG = KLineUpView.class.getSimpleName();

    // 12: 均线, 6: BOLL
    private int chartType = 12;

    /**
     * Current chart data; null until setDrawInfo is called, and most draw steps return early while
     * it is null or has no candles.
     */
    private KLineDrawInfo drawInfo;
    private Paint textPaint3;
    private Paint linePaint;
    /**
     * Period key passed to KlineSetManager.getSettingByPeriod to pick the colors of the
     * moving-average lines.
     */
    private int klineSetIndex;
    private StockInfo stockInfo3;
    private OnWidthChangedListener widthChangedListener = null;
    /**
     * Fallback precision of 2, kept when the stock reports zero or fewer decimal places.
     */
    private int decimalPlaces = 2;
    /**
     * Zero-based index of the candle under the crosshair, or -1 when there is none; written by
     * scheduleHideIndicator and read by drawBorder to choose which holding entries to show.
     */
    private int selectedIndex = -1;


    public KLineUpView(Context context) {
        super(context);
        initColors();
    }

    public KLineUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    @Override
    protected void scheduleHideIndicator() {
        super.scheduleHideIndicator();

        if (drawInfo == null || drawInfo.kLines.size() == 0) {
            selectedIndex = -1;
            return;
        }

        int size = drawInfo.kLines.size();
        // Right edge of the last slot, since every candle uses candleWidth plus a 6 px gap.
        float kLineInfoTotalWidth = (drawInfo.candleWidth + 6) * size;

        // Example with candleWidth 10 and 20 candles: the total is 320; touchX 100 gives ceil(100
        // * 20 / 320) = ceil(6.25) = 7, so selectedIndex is 6 and touchX moves to 16 * 7 - 5 =
        // 107. Touches at or beyond 320 clamp to the last candle, and touches within the first 16
        // px clamp to the first.
        if (touchX >= kLineInfoTotalWidth) {
            selectedIndex = size - 1;
            setCrosshairToIndex(size);
        } else if (touchX <= drawInfo.candleWidth + 6) {
            selectedIndex = 0;
            setCrosshairToIndex(1);
        } else {
            // 当前选中是第几个
            int count = (int) Math.ceil((touchX * size) / kLineInfoTotalWidth);
            selectedIndex = count - 1;
            setCrosshairToIndex(count);
        }
        // The listener receives the snapped touchX, not the raw touch position.
        if (curShowListener != null) {
            curShowListener.onCurShow(showLine, touchX, selectedIndex);
        }
    }

    /**
     * Sets the pane to three grid rows and no columns, and prepares the candle paint and the label
     * paint, which uses the bundled digital font.
     */
    private void initColors() {
        rowCount = 3;
        columnCount = 0;

        int ma5Color = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
        int averageLineColor = SkinManager.getInstance()
                .getColor(R.color.qlColorIndexYellow);
        int ma20Color = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        linePaint.setStrokeWidth(thinLineWidth);

        textPaint3 = new Paint();
        textPaint3.setTextSize(getResources().getDimension(R.dimen.font_normal));
        textPaint3.setAntiAlias(true);
        textPaint3.setStrokeWidth(2);
        Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint3.setTypeface(tf);

        setBtmRectVisiblity(true);
    }

    /**
     * Recomputes holding marks for every candle, but only when displayMode is 1; otherwise the
     * marks already stored on the candles are kept.
     */
    private void initPaints() {
        if (drawInfo != null && drawInfo.displayMode == 1) {
            for (KLineInfo kLineInfo : drawInfo.kLines) {
                updateDealState(kLineInfo);
            }
        }
    }

    /**
     * Rebuilds a candle's mark and stocks list from holdingListSecondary. mark is 1 when only
     * direction-1 (buy) entries match, 2 when only other-direction (sell) entries match, and 3
     * when both do. For example, a buy followed by a sell goes 0 -> 1 -> 3. With no holdings
     * loaded the candle is left unchanged.
     */
    private void updateDealState(KLineInfo kLineInfo) {
        if (holdingListSecondary == null) {
            return;
        }

        QlgLog.log("kLineInfo.dealState:" + kLineInfo.mark);
        // stocks and mark are both cleared on every call, so the merge below starts from the
        // current holdings only.
        kLineInfo.stocks.clear();
        kLineInfo.mark = 0;
        for (HoldingStockResp holding : holdingListSecondary) {
            // A holding belongs to this candle when its typeCode equals the candle's type written
            // as a decimal string.
            if (TextUtils.equals(holding.typeCode, String.valueOf(kLineInfo.type))) {
                StockItemData stockItemData = new StockItemData();
                if (holding.direction == 1) {
                    stockItemData.name = "买:" + holding.amount;
                    // itemId carries a color here; drawBorder uses it as the text color for this
                    // entry.
                    stockItemData.itemId = upColor;
                    if (kLineInfo.mark == 0) {
                        kLineInfo.mark = 1;
                    } else if (kLineInfo.mark == 2 || kLineInfo.mark == 3) {
                        kLineInfo.mark = 3;
                    } else {
                        kLineInfo.mark = 1;
                    }
                } else {
                    stockItemData.name = "卖:" + holding.amount;
                    stockItemData.itemId = downColor;
                    if (kLineInfo.mark == 0) {
                        kLineInfo.mark = 2;
                    } else if (kLineInfo.mark == 1 || kLineInfo.mark == 3) {
                        kLineInfo.mark = 3;
                    } else {
                        kLineInfo.mark = 2;
                    }
                }
                kLineInfo.stocks.add(stockItemData);
            }
        }
    }

    @Override
    protected void onHoldingSecondaryLoaded() {
        super.onHoldingSecondaryLoaded();

        initPaints();
        invalidate();
    }

    @Override
    protected void drawContent(Canvas canvas) {

        drawReferenceLine(canvas);
        drawVerticalGrid(canvas);
        drawHorizontalGrid(canvas);
        drawCostLine(canvas);
        drawCostInfo(canvas, textPaint3);
        drawBorder(canvas);
    }

    /**
     * 当前显示区域的宽度
     */
    public int getKLineWidth() {
        // Two pixels narrower than the view width.
        return viewWidth - 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        QlgLog.debug(TAG, "onSizeChanged--->w:" + w + "oldw:" + oldw, new Object[0]);
        QlgLog.debug(TAG, "onSizeChanged--->viewW:" + viewWidth, new Object[0]);
        // viewWidth is updated only after the logs, so the second log prints the old width; the
        // listener then receives the new one.
        viewWidth = w;
        if (widthChangedListener != null) {
            widthChangedListener.onWidthChanged(viewWidth);
        }
    }

    /**
     * Order matters: the data is stored first, because scheduleHideIndicator re-snaps the
     * crosshair against the new candle list, and initPaints then recomputes marks from the
     * holdings held at that moment. onHoldingSecondaryLoaded recomputes them again when new
     * holdings arrive. drawInfo must be non-null, because its kLines are read right away.
     */
    public void setDrawInfo(KLineDrawInfo drawInfo, int mode, int klineSetIndex) {
        this.drawInfo = drawInfo;
        this.chartType = mode;
        this.klineSetIndex = klineSetIndex;
        if (stockInfo3 != null) {
            setBtmPriceRectText(drawInfo, stockInfo3);
        }

        QlgLog.debug(TAG, "downX:" + touchX + " size:" + drawInfo.kLines.size(), new Object[0]);

        // selectedIndex is recomputed only while the crosshair is showing, so it always points
        // into the new list when drawBorder uses it.
        if (showLine) {

            scheduleHideIndicator();

        }
        boolean needLoadHolding = QlgHqApp.getInstance().holdingMarkEnabled;
        if (needLoadHolding) {
            loadData(stockInfo3);

        }

        initPaints();
        invalidate();
    }

    public void setOnWidthChangedListener(OnWidthChangedListener onWidthChangedListener) {
        widthChangedListener = onWidthChangedListener;
    }

    /**
     * A stock reporting zero or negative decimals keeps the current precision (initially 2). The
     * stock is stored for later use by setDrawInfo, the bottom price box and the labels.
     */
    public void setStockData(StockInfo stockInfo) {
        int decimals = stockInfo.decimalPlaces;
        decimalPlaces = decimals <= 0 ? decimalPlaces : decimals;
        stockInfo3 = stockInfo;
    }

    public interface OnWidthChangedListener {
        void onWidthChanged(int width);
    }

    /**
     * Draws one candle per KLineInfo: a body between the y of time and low, thin lines to the y of
     * open and high, optional marker bitmaps from subType, and a buy, sell or both icon from mark.
     */
    private void drawReferenceLine(Canvas canvas) {
        if (drawInfo == null || drawInfo.kLines.size() == 0) {
            return;
        }

        Bitmap left = BitmapFactory
                .decodeResource(KLineUpView.this.getResources(), R.mipmap.bsp_l);
        Bitmap right = BitmapFactory
                .decodeResource(KLineUpView.this.getResources(), R.mipmap.bsp_r);

        loadHoldingBitmaps();

        QlgLog.debug(TAG, "drawKLine--->num：" + drawInfo.kLines.size(), new Object[0]);

        // Pixels per price unit. For example, a viewHeight of 400 with maxValue 1000 and minValue
        // 600 gives k = 1, so price 800 lands at y = 200.
        float k = (float) viewHeight / (drawInfo.maxValue - drawInfo.minValue);

        int index = 0;
        int oldColor = columnRedColor;
        for (KLineInfo itemData : drawInfo.kLines) {
            float top;
            float bottom;
            int color;
            boolean fill;
            // time below low gives a red outlined body; time above low gives a green filled body.
            // The top and bottom are swapped between the two cases so top is always the smaller y.
            if (itemData.time < itemData.low) {
                fill = true;
                color = columnRedColor;
                linePaint.setColor(color);
                linePaint.setStyle(Paint.Style.STROKE);
                top = (drawInfo.maxValue - itemData.low) * k;
                bottom = (drawInfo.maxValue - itemData.time) * k;
                oldColor = color;
            } else if (itemData.time == itemData.low) {
                fill = true;
                if (index > 0) {
                    KLineInfo lastItemData = drawInfo.kLines.get(index - 1);
                    long currentLow = itemData.low;
                    long prevLow = lastItemData.low;
                    if (currentLow == prevLow) {
                        fill = oldColor == columnRedColor;
                    } else {
                        fill = currentLow > prevLow;
                    }
                }
                color = fill ? columnRedColor : columnGreenColor;
                linePaint.setColor(color);
                Paint.Style mode = fill ? Paint.Style.STROKE : Paint.Style.FILL;
                linePaint.setStyle(mode);
                top = (drawInfo.maxValue - itemData.low) * k;
                bottom = (drawInfo.maxValue - itemData.time) * k;
                oldColor = fill ? columnRedColor : columnGreenColor;
            } else {
                fill = false;
                color = columnGreenColor;
                linePaint.setColor(color);
                linePaint.setStyle(Paint.Style.FILL);
                top = (drawInfo.maxValue - itemData.time) * k;
                bottom = (drawInfo.maxValue - itemData.low) * k;
                oldColor = color;
            }

            // With candleWidth 10, index 0 spans x 6 to 16 and index 1 spans 22 to 32, so each
            // slot begins with its 6 px gap.
            float barLeft = (index * drawInfo.candleWidth) + (index + 1) * 6;
            float barRight = (index + 1) * (drawInfo.candleWidth + 6);
            QlgLog.debug(TAG, "TOP:" + top + " BTM:" + bottom, new Object[0]);

            // Equal time and low, or a body of 2 px or less, is drawn as a horizontal line at top
            // so it stays visible.
            if (itemData.time == itemData.low || Math.abs(bottom - top) <= 2.0f) {
                canvas.drawLine(barLeft, top, barRight, top, linePaint);
            } else {
                canvas.drawRect(barLeft, top, barRight, bottom, linePaint);
            }
            // center is the middle of the body. The lines run from the open y down to the body
            // top, and from the body bottom to the high y.
            float center = barRight - drawInfo.candleWidth / 2;
            float centerTop = (drawInfo.maxValue - itemData.open) * k;
            float centerBtm = (drawInfo.maxValue - itemData.high) * k;
            canvas.drawLine(center, centerTop, center, top, linePaint);
            canvas.drawLine(center, bottom, barRight - drawInfo.candleWidth / 2, centerBtm, linePaint);

            // subType 2 places the bsp_l bitmap centered above the open y; subType 1 places bsp_r
            // centered just below the high y.
            int subType = itemData.subType;
            if (subType == 2) {
                canvas.drawBitmap(left,
                        center - left.getWidth() / 2,
                        centerTop - left.getHeight(),
                        holdingPaint);
            } else if (subType == 1) {
                canvas.drawBitmap(right,
                        center - right.getWidth() / 2,
                        centerBtm,
                        holdingPaint);
            }

            // The holding icons sit at a fixed y of 10, centered on the candle, with one icon for
            // each mark value from 1 to 3.
            int mark = itemData.mark;
            if (mark == 1) {
                canvas.drawBitmap(buyBitmap,
                        center - buyBitmap.getWidth() / 2, 10, holdingPaint);
            } else if (mark == 2) {
                canvas.drawBitmap(sellBitmap,
                        center - sellBitmap.getWidth() / 2, 10, holdingPaint);
            } else if (mark == 3) {
                canvas.drawBitmap(transferBitmap,
                        center - transferBitmap.getWidth() / 2, 10, holdingPaint);
            }

            index++;
        }
    }

    /**
     * Draws the overlay lines for chartType: moving averages for 12, the upper, middle and lower
     * BOLL bands for 6, and nothing for any other value.
     */
    private void drawVerticalGrid(Canvas canvas) {
        if (drawInfo == null) {
            return;
        }
        if (chartType == 12) {
            drawMaLines(canvas);
        } else if (chartType == 6) {
            if (drawInfo.bollInfo == null) {
                return;
            }

            drawBollLine(canvas, drawInfo.bollInfo.upper, R.color.qlColorIndexOrange,
                    drawInfo.maxValue, drawInfo.minValue);
            drawBollLine(canvas, drawInfo.bollInfo.middle, R.color.qlColorIndexGray,
                    drawInfo.maxValue, drawInfo.minValue);
            drawBollLine(canvas, drawInfo.bollInfo.lower, R.color.qlColorIndexYellow,
                    drawInfo.maxValue, drawInfo.minValue);
        }
    }

    /**
     * The i-th moving-average list is drawn in the color of the i-th averageInfo from the period's
     * setting, so that setting needs at least as many entries as maLists. Empty or null lists are
     * skipped, but their color slot is still used up.
     */
    private void drawMaLines(Canvas canvas) {
        if (drawInfo == null || drawInfo.maLists.size() == 0) {
            return;
        }
        KlineSetInfo setInfo = KlineSetManager.getInstance().getSettingByPeriod(klineSetIndex);
        int n = drawInfo.maLists.size();
        for (int i = 0; i < n; i++) {
            List<MA> mas = drawInfo.maLists.get(i);
            if (mas == null || mas.size() == 0) {
                continue;
            }
            drawMaLine(canvas, mas, setInfo.averageInfos.get(i).klineColor);
        }
    }

    /**
     * Writes price labels at maxValue, at rowCount evenly spaced levels and at minValue. For
     * example, with max 1000, min 600 and three rows, b is 400 and the labels are 1000, 900, 800,
     * 700 and 600; long division truncates uneven steps. A maxValue of 0 means there is no data,
     * so no labels are drawn.
     */
    private void drawHorizontalGrid(Canvas canvas) {
        if (drawInfo == null || drawInfo.maxValue == 0) {
            return;
        }
        textPaint3.setColor(SkinManager.getInstance()
                .getColor(R.color.qlColorTextYestady));

        List<Long> values = new ArrayList<>();
        values.add(drawInfo.maxValue);
        long b = drawInfo.maxValue - drawInfo.minValue;
        for (int i = 1; i <= rowCount; i++) {
            values.add((drawInfo.maxValue - ((b * i) / (rowCount + 1))));
        }

        values.add(drawInfo.minValue);
        int i = 0;
        for (long value : values) {
            float valueY = 0;
            // The top label's baseline sits one text height down so it stays inside the view, the
            // bottom label's baseline sits on the last grid line, and the middle labels are
            // shifted down by half a text height.
            if (i == 0) {
                valueY = measureTextHeight(textPaint3);
            } else if (i == (rowCount + 1)) {
                valueY = rowHeight * i;
            } else {
                valueY =
                        rowHeight * i + measureTextHeight(textPaint3) / 2;
            }
            canvas.drawText(NumConverter.format(value, decimalPlaces,
                    StockUtils.resolveDecimals(stockInfo3)), 6, valueY, textPaint3);
            i++;
        }
    }

    /**
     * Shows up to three holding entries of the selected candle in a translucent box near the
     * crosshair, and only while the crosshair is shown and that candle has a mark.
     */
    private void drawBorder(Canvas canvas) {
        if (!showLine) {
            return;
        }
        if (selectedIndex == -1) {
            return;
        }

        KLineInfo kLineInfo = drawInfo.kLines.get(selectedIndex);
        if (kLineInfo.mark == 0) {
            return;
        }
        textPaint3.setStyle(Paint.Style.FILL);
        textPaint3.setColor(Color.parseColor("#dc7003"));
        textPaint3.setAlpha(65);
        float textHeight = measureTextHeight(textPaint3);
        float topY = 50;
        // The box is 198 px wide to the right of the touch; if that would pass viewWidth, it is
        // moved to the left side of the touch instead.
        float startX = touchX + 2;
        float endX = touchX + 200;
        if (endX > viewWidth) {
            startX = touchX - 200;
            endX = touchX - 2;
        }

        float btmY = topY + 4 * textHeight;
        canvas.drawRect(startX, topY, endX, btmY, textPaint3);
        int i = 0;
        for (StockItemData stockItemData : kLineInfo.stocks) {
            // Only the first three entries fit, since the box is four text heights tall.
            if (i > 2) {
                break;
            }
            i++;
            textPaint3.setColor(stockItemData.itemId);
            canvas.drawText(stockItemData.name, startX + 10, topY + i * textHeight + 20, textPaint3);
        }
    }

    /**
     * Strokes one moving-average series as a single path with slightly rounded corners, using a
     * new paint each call.
     */
    private void drawMaLine(Canvas canvas, List<MA> mas, int color) {
        if (mas == null || mas.size() == 0) {
            return;
        }
        Paint mPaint = new Paint();
        PathEffect effects = new CornerPathEffect(2);
        mPaint.setPathEffect(effects);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(TrendGridChart.thinLineWidth);
        mPaint.setColor(color);

        Path mPathAverage;
        mPathAverage = new Path();

        long rate = drawInfo.maxValue - drawInfo.minValue;
        float k = (float) viewHeight / rate;
        float left;

        int size = mas.size();
        boolean first = true;
        float x;
        float y;
        for (int i = 0; i < size; i++) {
            // (i + 1) * (candleWidth + 6) - candleWidth / 2, the same x as the center of candle i,
            // so the points line up with the candles.
            left = (i + 1) * drawInfo.candleWidth + (6 * (i + 1)) - drawInfo.candleWidth / 2;
            // Invalid points and points outside minValue to maxValue are skipped; the next drawn
            // point connects across the gap unless it is a break point.
            if (!mas.get(i).valid || mas.get(i).value < drawInfo.minValue
                    || mas.get(i).value > drawInfo.maxValue) {
                continue;
            }
            x = left;
            y = (float) ((drawInfo.maxValue - mas.get(i).value) * k);
            if (first) {
                mPathAverage.moveTo(x, y);
                first = false;
            } else if (mas.get(i).breakPoint) {
                mPathAverage.moveTo(x, y);
            } else {
                mPathAverage.lineTo(x, y);
            }
        }
        canvas.drawPath(mPathAverage, mPaint);
    }

    //boll
    private void drawBollLine(Canvas canvas, List<Double> value, int bolltype, float high, float low) {
        // Draws one BOLL band; bolltype is a color resource resolved through SkinManager, and high
        // and low set the vertical scale. An empty or null list draws nothing.
        if (value == null || value.size() == 0) {
            return;
        }

        Paint mPaint = new Paint();
        PathEffect effects = new CornerPathEffect(2);
        mPaint.setPathEffect(effects);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(TrendGridChart.thinLineWidth);
        int color;
        color = bolltype;
        mPaint.setColor(SkinManager.getInstance().getColor(color));

        Path mPathAverage;
        mPathAverage = new Path();

        float rate = high - low;
        float left;
        int size = value.size() - 1;
        float x;
        float y;
        // The points are walked from the last one back to the first, and the walk stops at the
        // first positive-infinity value, so only the unbroken run that ends at the last candle is
        // drawn.
        for (int i = size; i >= 0; i--) {
            left = (i + 1) * (drawInfo.candleWidth) + (6 * (i + 1)) - drawInfo.candleWidth / 2;
            if (value.get(i).floatValue() == Double.POSITIVE_INFINITY) {
                break;
            }
            x = left;
            y = (float) ((viewHeight / rate) * (drawInfo.maxValue - value.get(i)));
            // Points lying on or past the top or bottom edge are moved 2 px inward.
            if (y <= 0) {
                y += 2;
            } else if (y >= viewHeight) {
                y -= 2;
            }
            if (i == size) {
                mPathAverage.moveTo(x, y);
            } else {
                mPathAverage.lineTo(x, y);
            }
        }
        canvas.drawPath(mPathAverage, mPaint);
    }

    /**
     * 十字线定位到当前索引
     *
     * @param count 当前K线条数
     */
    public void setCrosshairToIndex(int count) {
        // count is one-based. With candleWidth 10, a count of 3 puts touchX at 16 * 3 - 5 = 43,
        // the center of the third candle.
        touchX = (drawInfo.candleWidth + 6) * count - drawInfo.candleWidth / 2;
    }

    /**
     * A cost price outside the visible range sets costLineY to -1; otherwise the price is mapped
     * with the same scale as the candles, plus 2 px. For example, with max 1000, min 600 and a
     * viewHeight of 400, a price of 800 gives y = 202.
     */
    @Override
    protected void onCostPriceChanged(float price) {
        super.onCostPriceChanged(price);
        if (price > drawInfo.maxValue || price < drawInfo.minValue) {
            costLineY = -1;
        } else {
            float rate = (drawInfo.maxValue - drawInfo.minValue);
            costLineY = 2 + ((drawInfo.maxValue - price) * viewHeight / rate);
        }
    }
}
