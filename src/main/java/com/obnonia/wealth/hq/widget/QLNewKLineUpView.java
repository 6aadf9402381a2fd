/*
 * Draws the upper price pane of a candlestick chart on the grid that TrendGridChart provides, with
 * one of many overlays chosen by an integer indicator type. setDrawInfo stores a KLineDrawInfo and
 * invalidates the view. drawContent then runs drawByType, which picks the overlay and candle
 * drawing for the type, and drawPriceAxis, which labels the range. Every drawer maps a value v to
 * y = (maxValue - v) * viewHeight / (maxValue - minValue), and several overlays rewrite
 * priceDrawInfo.maxValue and minValue before their candles are drawn. Columns are candleWidth wide
 * with a 6-pixel gap. scheduleHideIndicator and clearSwitchIndicator turn touches into a selected
 * column or a listener call.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.BitmapManager;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.bean.jsonbean.KlineSetInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.MA;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlTipEvent;
import com.obnonia.wealth.hq.chart.hmzl.utils.HmzlUtils;
import com.obnonia.wealth.hq.chart.indic.CanvasParams;
import com.obnonia.wealth.hq.chart.indic.CommonDrawUtils;
import com.obnonia.wealth.hq.chart.indic.IndicCalcUtils;
import com.obnonia.wealth.hq.chart.indic.LINE_INFO;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.obnonia.wealth.manager.KlineSetManager;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;


public class QLNewKLineUpView extends TrendGridChart {
    /**
     * Tag for every debug and error log line written here; its text is the simple name of
     * KLineUpView.
     */
    private static final String TAG = KLineUpView.class.getSimpleName();
    /**
     * Shared by the candle, band, bar and OHLC drawers, each of which sets colour and style before
     * drawing; drawTyxLines changes its stroke width and drawHistogram replaces the object with
     * one of its own line paints.
     */
    private Paint paint;
    /**
     * Passed to KlineSetManager.getSettingByPeriod in drawMaSeries to fetch the colour of each
     * moving-average line.
     */
    private int klineSetIndex;
    /**
     * Null until setStockData runs; drawCandles and the axis text read it, and setDrawInfo updates
     * the bottom price text only when it is set.
     */
    private StockInfo stockInfo;
    /**
     * Called from clearSwitchIndicator after a tap; may be null.
     */
    private QLNewKLineDownView.OnClickSwitchIndicListener switchIndicListener;
    private OnWidthChangedListener widthChangedListener = null;

    /**
     * The default, 12, makes drawByType draw candles with their moving-average lines.
     */
    private int indicatorType = 12;

    /**
     * Replaced by the stock's priceDigits when that is positive.
     */
    private int priceDecimals = 2;
    /**
     * Left and right pixel bounds of the highlighted area over the newest candles; drawCandles
     * resets both to 0 on every pass, and clearSwitchIndicator tests touchX against them.
     */
    private float selectionStartX = 0;
    private float selectionEndX = 0;
    /**
     * When false, clearSwitchIndicator stops after the base class handling and no listener is
     * called.
     */
    private boolean clickSwitchEnabled = false;

    /**
     * Both constructors finish with initColors, so the grid row count and the shared paint exist
     * before the first draw.
     */
    public QLNewKLineUpView(Context context) {
        super(context);
        initColors();
    }

    public QLNewKLineUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    private void initColors() {
        // Three rows give drawPriceAxis five labels: max, three evenly spaced values and min.
        rowCount = 3;
        columnCount = 0;

        // The three getColor calls read skin colours; their results are not stored here.
        SkinManager skinManager = SkinManager.getInstance();
        skinManager.getColor(R.color.qlColorKlineMa5);
        skinManager.getColor(R.color.qlColorIndexYellow);
        skinManager.getColor(R.color.qlColorKlineMa20);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(thinLineWidth);
        // Turns on the bottom price rectangle that setDrawInfo fills through setBtmPriceRectText.
        setBtmRectVisiblity(true);
    }

    public void setOnWidthChangedListener(OnWidthChangedListener listener) {
        widthChangedListener = listener;
    }

    /**
     * Precondition: info and its kLineList must be non-null, because the debug log reads the list
     * size. Call setStockData first, or the bottom price text is not refreshed for this data. When
     * the crosshair is showing, scheduleHideIndicator snaps touchX to a column of the new data and
     * reports it again, so the selection stays on a real candle.
     */
    public void setDrawInfo(KLineDrawInfo info, int indicatorType, int klineSetIndex) {
        priceDrawInfo = info;
        this.indicatorType = indicatorType;
        this.klineSetIndex = klineSetIndex;
        // The bottom text needs the stock for its decimals, so it is skipped until a stock is set.
        if (null != stockInfo) {
            setBtmPriceRectText(info, stockInfo);
        }
        QlgLog.debug(TAG, "downX:" + touchX + " size:" + priceDrawInfo.kLineList.size(), new Object[0]);
        if (showLine) {
            scheduleHideIndicator();
        }
        invalidate();
    }

    /**
     * Any exception from the overlay or the axis is logged and swallowed, so a failing overlay
     * leaves a partly drawn frame instead of ending the draw pass with an error.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        try {
            drawByType(canvas);
            // The axis is drawn after the overlays on purpose. Several overlays (types 15, 16, 26,
            // 27, 33) rewrite maxValue and minValue, and the labels must show the range that was
            // finally used.
            drawPriceAxis(canvas);
        } catch (Exception e) {
            QlgLog.error(TAG, e.toString(), new Object[0]);
        }
    }

    /**
     * The usable width for candles is the view width less 2 pixels.
     */
    public int getKLineWidth() {
        return viewWidth - 2;
    }

    /**
     * Precondition: stockInfo is non-null. With priceDigits 3 the labels use 3 decimals; with 0 or
     * less the previous value stays, 2 at first.
     */
    public void setStockData(StockInfo stockInfo) {
        priceDecimals = stockInfo.priceDigits > 0 ? stockInfo.priceDigits : priceDecimals;
        this.stockInfo = stockInfo;
    }

    /**
     * Types 15, 17, 27, 33, 16 and 26 take one of the standalone ifs; none of them appears in the
     * else-if chain below, so each type reaches at most one drawer and candles are drawn once.
     * Those drawers draw the candles themselves, after their background, so the candles lie on
     * top. A type that matches nothing draws no content, only the axis.
     */
    private void drawByType(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }
        if (indicatorType == 15) {
            // The band starts from priceMax and priceMin, the plain price range, not the current
            // maxValue and minValue, and widens it from there.
            drawBand(canvas, priceDrawInfo.dyjlInfo, R.color.qlColorIndexOrange, priceDrawInfo.priceMax, priceDrawInfo.priceMin);
        }
        if (indicatorType == 17) {
            drawZlydBars(canvas);
        }
        if (indicatorType == 27) {
            drawTyxLines(canvas);
        }
        if (indicatorType == 33) {
            drawSarPoints(canvas);
        }
        if (indicatorType == 16) {
            drawIndicatorLines(canvas);
        }
        if (indicatorType == 26) {
            drawVerticalGrid(canvas);
        }

        // Type 12 draws the candles first so the moving-average lines are stroked over them.
        if (indicatorType == 12) {
            drawCandles(canvas);
            drawMaSeries(canvas);
        } else if (indicatorType == 45) {
            // Type 45 differs from plain candles only in the marker icons that drawCandles picks
            // for it.
            drawCandles(canvas);
        } else if (indicatorType == 6) {
            // For type 6 with no BOLL data, nothing is drawn at all, not even candles.
            if (priceDrawInfo.bollInfo == null) {
                return;
            }
            drawCandles(canvas);
            // All three lines use the same maxValue and minValue as the candles, so the band and
            // the prices share one scale.
            drawListLine(canvas, priceDrawInfo.bollInfo.upper, R.color.qlColorIndexOrange, priceDrawInfo.maxValue, priceDrawInfo.minValue);
            drawListLine(canvas, priceDrawInfo.bollInfo.middle, R.color.qlColorIndexGray, priceDrawInfo.maxValue, priceDrawInfo.minValue);
            drawListLine(canvas, priceDrawInfo.bollInfo.lower, R.color.qlColorIndexYellow, priceDrawInfo.maxValue, priceDrawInfo.minValue);
        } else if (indicatorType == 41 || indicatorType == 48 || indicatorType == 52 || indicatorType == 53) {
            // These four types share the same lines; only 52 and 53 also set the candle marks.
            drawBdwSignals(canvas);
        } else if (indicatorType == 43) {
            drawBdwLines(canvas);
        } else if (indicatorType == 44) {
            drawReferenceLine(canvas);
        } else if (indicatorType == 54) {
            drawCandles(canvas);
        }
    }

    /**
     * Draws nothing while maxValue is 0, which is the state before any range is set.
     */
    private void drawPriceAxis(Canvas canvas) {
        // Labels the range from top to bottom at x = 6. With maxValue 1200, minValue 1000 and
        // rowCount 3, space is 200 and the labels are 1200, 1150, 1100, 1050 and 1000. The step is
        // long arithmetic, so i * space / (rowCount + 1) truncates: a space of 201 still gives 50
        // for the first step.
        if (priceDrawInfo == null || priceDrawInfo.maxValue == 0) {
            return;
        }
        float textHeight = 0;
        float textY = 0;
        Paint textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_normal));
        textPaint.setAntiAlias(true);
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextYestady));
        List priceList = new ArrayList();
        priceList.add(priceDrawInfo.maxValue);
        long space = priceDrawInfo.maxValue - priceDrawInfo.minValue;
        for (int i = 1; i <= rowCount; i++) {
            // Each inner value sits on a grid row line, so the list holds rowCount + 2 prices.
            priceList.add(priceDrawInfo.maxValue - i * space / (rowCount + 1));
        }
        priceList.add(priceDrawInfo.minValue);
        int j = 0;
        for (Long price : (List<Long>) priceList) {
            // The first baseline is one text height down so the top label fits inside the view,
            // the last sits on the bottom edge, and each middle label has its baseline half a text
            // height below its row line.
            if (j == 0)
                textHeight = measureTextHeight(textPaint);
            else if (j == rowCount + 1)
                textHeight = rowHeight * j;
            else
                textHeight = rowHeight * j + measureTextHeight(textPaint) / 2.0F;
            textY = textHeight;
            canvas.drawText(NumConverter.formatPrice(price, priceDecimals, StockUtils.resolveDecimals(stockInfo)), 6, textY, textPaint);
            j++;
        }
    }

    /**
     * Draws series 0 and series 3 of the info as stepped levels over the visible columns: the
     * space above each series-0 level is filled down from the top, and the space below each
     * series-3 level is filled down to the bottom. Only positive values count as present. The
     * method first widens the range to fit both series and stores it in priceDrawInfo, then fills,
     * then strokes the edges, and ends with the candles. Without data it draws only candles on the
     * current range.
     */
    private void drawBand(Canvas canvas, qlHJJTInfo canvInfo, int colorId, float max, float min) {
        if (canvInfo == null || canvInfo.data == null || canvInfo.totalCount <= 0) {
            drawCandles(canvas);
            return;
        }

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(thinLineWidth);
        paint2.setColor(SkinManager.getInstance().getColor(colorId));

        long dwStart = System.currentTimeMillis();


        Path path = new Path();
        // Pixels per price unit on the incoming range, taken before widening, so the 20-pixel
        // padding uses the original scale. With viewHeight 400, max 1200 and min 1000 this is 2,
        // and the padding is 10 units on each side.
        float mHeight = viewHeight / (max - min);

        // widen the range so that both band lines fit
        int i = 0;
        // The loop covers drawCount + 1 columns from startIndex and stops at totalCount, so a
        // window at the end of the data stays inside the arrays.
        for (i = 0; i <= canvInfo.drawCount; i++) {
            if (i + canvInfo.startIndex >= canvInfo.totalCount)
                break;

            if (canvInfo.data[0][canvInfo.startIndex + i] > 0) {
                max = (float) Math.max(max, canvInfo.data[0][canvInfo.startIndex + i]);
                min = (float) Math.min(min, canvInfo.data[0][canvInfo.startIndex + i]);
            }

            if (canvInfo.data[3][canvInfo.startIndex + i] > 0) {
                max = (float) Math.max(max, canvInfo.data[3][canvInfo.startIndex + i]);
                min = (float) Math.min(min, canvInfo.data[3][canvInfo.startIndex + i]);
            }

        }

        // The widened range becomes the range for the candles and the axis. If series 0 peaks at
        // 1250 and series 3 dips to 980 with the scale above, maxValue becomes 1260 and minValue
        // 970.
        priceDrawInfo.maxValue = (long) (max + ((float) 20.0 / mHeight));
        priceDrawInfo.minValue = (long) (min - ((float) 20.0 / mHeight));

        float priceSpace = priceDrawInfo.maxValue - priceDrawInfo.minValue;
        // The scale used for all the drawing below, on the widened range.
        float mHeightTemp = viewHeight / priceSpace;
        float mDiff = 0;
        Rect btmRect = new Rect();
        for (i = 0; i <= canvInfo.drawCount; i++) {
            if (i + canvInfo.startIndex >= canvInfo.totalCount)
                break;

            if (canvInfo.data[0][canvInfo.startIndex + i] > 0) {
                long top = 0;

                top = (long) ((this.priceDrawInfo.maxValue - canvInfo.data[0][canvInfo.startIndex + i]) * mHeightTemp);
                if (i < canvInfo.drawCount - 1)
                    mDiff = this.priceDrawInfo.candleWidth;
                else
                    mDiff = this.priceDrawInfo.candleWidth;

                // A column spans the candle and the following gap. With candleWidth 10, column 2
                // runs from x = 32 to 47.
                float leftX = (mDiff * i + i * 6);
                float rightX = (leftX + this.priceDrawInfo.candleWidth + 6 - 1);


                paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorHjjtBg2));
                paint.setStyle(Paint.Style.FILL);

                // The fill ends 3 pixels above the level, leaving room for the edge line drawn
                // later.
                canvas.drawRect(leftX, 0, rightX, top - 3, paint);

            }

            if (canvInfo.data[3][canvInfo.startIndex + i] > 0) {
                long top = 0;
                long btm = 0;

                top = (long) ((this.priceDrawInfo.maxValue - canvInfo.data[3][canvInfo.startIndex + i]) * mHeightTemp);
                if (i < canvInfo.drawCount - 1)
                    mDiff = this.priceDrawInfo.candleWidth;
                else
                    mDiff = this.priceDrawInfo.candleWidth;

                float leftX = (mDiff * i + i * 6);
                float rightX = (leftX + this.priceDrawInfo.candleWidth + 6 - 1);
                // The range times its own scale is the full view height, so this fill reaches the
                // bottom.
                btm = (long) ((priceDrawInfo.maxValue - priceDrawInfo.minValue) * mHeightTemp);

                paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorHjjtBg1));
                paint.setStyle(Paint.Style.FILL);

                // Starts 3 pixels below the level to match the lower edge line.
                canvas.drawRect(leftX, top + 3, rightX, btm, paint);
            }
        }

        paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(thinLineWidth);
        paint2.setColor(SkinManager.getInstance().getColor(R.color.qlColorHjjtLine2));

        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(thinLineWidth);
        paint3.setColor(SkinManager.getInstance().getColor(R.color.qlColorHjjtLine1));

        // The same drawCount + 1 columns as the fill loops.
        int maxCount = canvInfo.drawCount + 1;
        for (i = 0; i < maxCount; i++) {
            if (i + canvInfo.startIndex >= canvInfo.totalCount)
                break;

            if (canvInfo.data[0][canvInfo.startIndex + i] > 0) {
                long top = 0;

                top = (long) ((this.priceDrawInfo.maxValue - canvInfo.data[0][canvInfo.startIndex + i]) * mHeightTemp);
                for (int j = 0; j < 3; j++) {
                    float leftX = 0;
                    float rightX = 0;

                    if (i < maxCount - 1) {
                        leftX = (i * this.priceDrawInfo.candleWidth + i * 6);
                        rightX = (leftX + this.priceDrawInfo.candleWidth + 6);
                    } else {
                        leftX = (i * priceDrawInfo.candleWidth + i * 6);
                        rightX = (leftX + priceDrawInfo.candleWidth + 6);
                    }
                    if (j == 0) {
                        canvas.drawLine(leftX, top - 3 - j, rightX, top - 3 - j, paint2);
                    }
                }
                // When the previous value is absent, the first column of a run gets two lines, 3
                // and 4 pixels above the level, which thickens its start.
                if (canvInfo.startIndex + i - 1 >= 0 && canvInfo.data[0][canvInfo.startIndex + i - 1] <= 0) {
                    for (int j = 0; j < 2; j++) {
                        float leftX = 0;
                        float rightX = 0;
                        leftX = (i * this.priceDrawInfo.candleWidth + i * 6);
                        rightX = (leftX + this.priceDrawInfo.candleWidth + 6);
                        canvas.drawLine(leftX, top - 3 - j, rightX, top - 3 - j, paint2);
                    }
                }
                // A vertical connector at the right edge of the column joins this level to the
                // next column's level when that value is present. Its far end is nextTop - 2 when
                // the next level is lower on screen, nextTop - 4 when higher, and top - 3 when
                // equal.
                if ((i < maxCount - 1) && (canvInfo.startIndex + i + 1 < canvInfo.totalCount) && (canvInfo.data[0][canvInfo.startIndex + i + 1] > 0)) {
                    float leftX = 0;
                    long nextTop = (long) ((priceDrawInfo.maxValue - canvInfo.data[0][canvInfo.startIndex + i + 1]) * mHeightTemp);
                    long nowTop;
                    if (nextTop > top) {
                        nowTop = nextTop - 2;
                    } else if (nextTop < top) {
                        nowTop = nextTop - 4;
                    } else {
                        nowTop = top - 3;
                    }
                    // The connector is at the start of the next column, plus one pixel.
                    leftX = ((i + 1) * this.priceDrawInfo.candleWidth + (i + 1) * 6);
                    leftX += 1;
                    canvas.drawLine(leftX, top - 4, leftX, nowTop, paint2);
                }
            }


            if (canvInfo.data[3][canvInfo.startIndex + i] > 0) {
                long top = 0;

                // The lower series mirrors the upper one with offsets below the level and the
                // other line paint.
                top = (long) ((priceDrawInfo.maxValue - canvInfo.data[3][canvInfo.startIndex + i]) * mHeightTemp);
                for (int j = 0; j < 3; j++) {
                    float leftX = 0;
                    float rightX = 0;

                    leftX = (i * priceDrawInfo.candleWidth + i * 6);
                    rightX = (leftX + priceDrawInfo.candleWidth + 6);
                    if (j == 0) {
                        canvas.drawLine(leftX, top + 3 + j, rightX, top + 3 + j, paint3);
                    }
                }
                if (canvInfo.startIndex + i - 1 >= 0 && canvInfo.data[3][canvInfo.startIndex + i - 1] <= 0) {
                    for (int j = 0; j < 2; j++) {
                        float leftX = 0;
                        float rightX = 0;
                        leftX = (i * priceDrawInfo.candleWidth + i * 6);
                        // Here the doubled start line ends one pixel short of the column edge.
                        rightX = leftX + priceDrawInfo.candleWidth + 6 - 1;
                        canvas.drawLine(leftX, top + 3 + j, rightX, top + 3 + j, paint3);
                    }
                }
                if ((i < maxCount - 1) && (canvInfo.startIndex + i + 1 < canvInfo.totalCount) && (canvInfo.data[3][canvInfo.startIndex + i + 1] > 0)) {
                    float leftX = 0;
                    long nextTop = (long) ((priceDrawInfo.maxValue - canvInfo.data[3][canvInfo.startIndex + i + 1]) * mHeightTemp);
                    long nowTop;
                    if (nextTop > top) {
                        nowTop = nextTop + 2;
                    } else if (nextTop < top) {
                        nowTop = nextTop + 4;
                    } else {
                        nowTop = top + 3;
                    }
                    leftX = ((i + 1) * priceDrawInfo.candleWidth + (i + 1) * 6);
                    leftX += 1;
                    canvas.drawLine(leftX, top + 4, leftX, nowTop, paint3);
                }
            }
        }

        long dwEnd = System.currentTimeMillis();



        dwEnd = System.currentTimeMillis();
        // The candles come last so they are drawn on top of the band fills and edges.
        drawCandles(canvas);
        dwEnd = System.currentTimeMillis();
    }

    /**
     * Draws every candle in kLineList with its wicks and any marker icon, then, when allowed, a
     * bitmap over the newest candles. The first candle sits at x = 6, and candle n spans n *
     * candleWidth + (n + 1) * 6 to (n + 1) * (candleWidth + 6). maxValue must exceed minValue for
     * the vertical mapping to give finite coordinates.
     */
    private void drawCandles(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        List<KLineInfo> rectangleList = priceDrawInfo.kLineList;
        if (rectangleList == null || rectangleList.size() == 0) {
            return;
        }
        boolean entrustAuth = HQmenuAuthManager.hasTradePerm();
        // With trade permission, except for types HmzlUtils treats as its own codes, marks use the
        // icon_r and icon_g icons whatever the type.
        entrustAuth = entrustAuth && !HmzlUtils.isHmzlCode(indicatorType);

        boolean authHMZL = HmzlUtils.isMenuItemVisible(3, true);
        // The highlighted area is drawn only when menu item 3 is visible and HmzlUtils.canUseHmzl
        // returns false for the stock.
        authHMZL = authHMZL && !HmzlUtils.canUseHmzl(stockInfo);

        Bitmap blueGuESS = null;
        Bitmap redGuESS = null;
        if (entrustAuth) {
            redGuESS = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_r);
            blueGuESS = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_g);

        } else if (indicatorType == 45) {
            // Without the trade branch the icons depend on the type; types 52 and 53 set only the
            // mark-1 icon, and other types set none, so their marks draw nothing.
            blueGuESS = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_ru);
            redGuESS = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_l);

        } else if (indicatorType == 52) {
            blueGuESS = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_tj);

        } else if (indicatorType == 53) {
            blueGuESS = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qn);

        } else if (indicatorType == 54) {
            blueGuESS = BitmapFactory.decodeResource(getResources(), R.mipmap.hmzl_b);
            redGuESS = BitmapFactory.decodeResource(getResources(), R.mipmap.hmzl_s);
        }

        Paint curvePaint = new Paint();


        QlgLog.debug(TAG, "drawKLine--->num：" + priceDrawInfo.kLineList.size(), new Object[0]);
        long itemHeight = priceDrawInfo.maxValue - priceDrawInfo.minValue;
        // Pixels per price unit. With maxValue 1200, minValue 1000 and viewHeight 400 it is 2, so
        // a close of 1150 lands at y = 100.
        float itemUp2DownHeight = viewHeight / (float) itemHeight;
        float itemDownWidth = priceDrawInfo.candleWidth;

        // Carries the colour of the previous candle, which decides the colour of a candle whose
        // close equals the previous close.
        int itemColor = columnRedColor;

        selectionStartX = 0;
        selectionEndX = 0;

        int index = 0;

        for (KLineInfo rectangle : priceDrawInfo.kLineList) {

            float itemUp2DownTop;
            float itemUp2DownBtm;
            // With candleWidth 10, candle 0 spans 6 to 16 and candle 1 spans 22 to 32.
            float itemLeft = index * this.priceDrawInfo.candleWidth + (index + 1) * 6;
            float itemRight = (index + 1) * this.priceDrawInfo.candleWidth + (index + 1) * 6;
            boolean isRed = true;
            // A rising candle is red and hollow, and its body runs from the close at the top to
            // the open.
            if (rectangle.open < rectangle.close) {
                isRed = true;
                paint.setColor(columnRedColor);
                paint.setStyle(Paint.Style.STROKE);
                itemUp2DownTop = (this.priceDrawInfo.maxValue - rectangle.close) * itemUp2DownHeight;
                itemUp2DownBtm = (this.priceDrawInfo.maxValue - rectangle.open) * itemUp2DownHeight;
                itemColor = columnRedColor;
            } else if (rectangle.open == rectangle.close) {
                // When open equals close, the colour follows the previous close: higher is red,
                // lower is green, and equal keeps the previous candle's colour; the first candle
                // is red. Red is stroked hollow and green is filled.
                isRed = true;
                if (index > 0) {
                    KLineInfo preRectangle = priceDrawInfo.kLineList.get(index - 1);
                    if (rectangle.close == preRectangle.close) {
                        isRed = (itemColor == columnRedColor);
                    } else {
                        isRed = (rectangle.close > preRectangle.close);
                    }
                }
                paint.setColor(isRed ? columnRedColor : columnGreenColor);
                paint.setStyle(isRed ? Paint.Style.STROKE : Paint.Style.FILL);

                itemUp2DownTop = (this.priceDrawInfo.maxValue - rectangle.close) * itemUp2DownHeight;
                itemUp2DownBtm = (this.priceDrawInfo.maxValue - rectangle.open) * itemUp2DownHeight;
                itemColor = isRed ? columnRedColor : columnGreenColor;
            } else {
                // A falling candle is green and filled, with the open at the top of its body.
                paint.setColor(columnGreenColor);
                paint.setStyle(Paint.Style.FILL);
                itemUp2DownBtm = (this.priceDrawInfo.maxValue - rectangle.close) * itemUp2DownHeight;
                itemUp2DownTop = (this.priceDrawInfo.maxValue - rectangle.open) * itemUp2DownHeight;
                itemColor = columnGreenColor;
            }

            QlgLog.debug(TAG, "TOP:" + itemUp2DownTop + " BTM:" + itemUp2DownBtm, new Object[0]);
            // A doji, or a body of 2 pixels or less, is drawn as one horizontal line at the body
            // top, so thin bodies stay visible.
            if ((rectangle.open == rectangle.close) || (Math.abs(itemUp2DownBtm - itemUp2DownTop) <= 2)) {
                canvas.drawLine(itemLeft, itemUp2DownTop, itemRight, itemUp2DownTop, paint);
            } else {
                canvas.drawRect(itemLeft, itemUp2DownTop, itemRight, itemUp2DownBtm, paint);
            }

            // the last 15 candles of the whole series form the highlighted area
            if (authHMZL) {
                // Counts in whole-series positions: with totalCount 100 the area starts at
                // position 85. The start is set only when that column is visible, 6 pixels left of
                // it and not below 0; if the window starts after 85, the start stays 0 and the
                // area begins at the left edge. The end is set only when the last visible candle
                // is within the last 15, one candle width past it and capped at the view width.
                if (priceDrawInfo.startIndex + index >= priceDrawInfo.totalCount - 15) {
                    if ((priceDrawInfo.totalCount - 15) == priceDrawInfo.startIndex + index) {
                        selectionStartX = Math.max(0, itemLeft - 6);
                    }
                    if (index == priceDrawInfo.kLineList.size() - 1) {
                        selectionEndX = Math.min(itemRight + priceDrawInfo.candleWidth, viewWidth);
                    }
                }
            }

            // Both wicks run down the candle centre, from the high to the body top and from the
            // body bottom to the low.
            float topX = itemRight - itemDownWidth / 2;
            float y0 = this.priceDrawInfo.maxValue - rectangle.high;
            float y1 = this.priceDrawInfo.maxValue - rectangle.low;
            canvas.drawLine(itemRight - itemDownWidth / 2, y0 * itemUp2DownHeight, itemRight - itemDownWidth / 2, itemUp2DownTop, paint);
            canvas.drawLine(itemRight - itemDownWidth / 2, itemUp2DownBtm, itemRight - itemDownWidth / 2, y1 * itemUp2DownHeight, paint);

            // Mark 1 puts its icon 3 pixels below the low and mark 2 puts its icon above the high;
            // if the type gave no bitmap for the mark, nothing is drawn.
            if (rectangle.mark == 1 && !(blueGuESS == null)) {
                canvas.drawBitmap(blueGuESS, topX - (blueGuESS.getWidth() / 2), y1 * itemUp2DownHeight + 3, curvePaint);
            } else if (rectangle.mark == 2 && !(redGuESS == null)) {
                canvas.drawBitmap(redGuESS, topX - (redGuESS.getWidth() / 2), y0 * itemUp2DownHeight - redGuESS.getHeight() - 3, curvePaint);
            }

            index++;
        }

        // The area's width is 0 when no highlight was found, so this ratio can be infinite, but it
        // is only used inside the check below, which requires a positive width.
        float scaleKY = viewHeight / (selectionEndX - selectionStartX);

        if (authHMZL && selectionEndX - selectionStartX > 0) {
            boolean hmzlOpen = HmzlUtils.isHmzlOpen();
            Bitmap hmzlBitmap = BitmapManager.getInstance().getHmzlBitmap();
            // The source rectangle comes from BitmapManager for this height-to-width ratio, and
            // the bitmap is stretched into the area over the full view height.
            Rect srcRect = BitmapManager.getInstance().getSrcRect(scaleKY, hmzlBitmap);


            canvas.drawBitmap(hmzlBitmap, srcRect, new RectF(selectionStartX, 0, selectionEndX, viewHeight), curvePaint);

            // The tip event goes out through the EventBus default bus only while HMZL is open and
            // HmzlUtils reports that the tip is due, so subscribers elsewhere show it.
            if (hmzlOpen && HmzlUtils.isTipDue()) {
                EventBus.getDefault().post(new HmzlTipEvent());
            }
        }
    }

    /**
     * Line i takes the colour of averageInfos entry i from the settings for klineSetIndex, so the
     * settings need at least as many entries as maLists. An empty or null list is skipped but
     * still uses up its index, keeping later colours matched to their lines. maLists itself must
     * be non-null.
     */
    private void drawMaSeries(Canvas canvas) {
        if (priceDrawInfo == null || priceDrawInfo.maLists.size() == 0) {
            return;
        }

        KlineSetInfo info = KlineSetManager.getInstance().getSettingByPeriod(klineSetIndex);
        int maNum = priceDrawInfo.maLists.size();
        for (int i = 0; i < maNum; i++) {
            List<MA> curMaList = priceDrawInfo.maLists.get(i);
            if (curMaList == null || curMaList.size() == 0) {
                continue;
            }
            int color = info.averageInfos.get(i).klineColor;
            drawMaLine(canvas, curMaList, color);
        }
    }

    /**
     * The point for entry n, counted from 1, is at x = n * (candleWidth + 6) - candleWidth / 2,
     * the candle centre: with candleWidth 10 the first point is at 11, the middle of the candle
     * from 6 to 16. An entry that is not valid or falls outside the range is skipped, but the path
     * still joins its neighbours; a breakPoint entry starts a new stroke.
     */
    private void drawMaLine(Canvas canvas, List<MA> curMaList, int maColor) {
        if (curMaList == null || curMaList.size() == 0) {
            return;
        }

        Paint curvePaint = new Paint();
        curvePaint.setPathEffect(new CornerPathEffect(2));
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(thinLineWidth);
        curvePaint.setColor(maColor);

        Path path = new Path();
        long height = this.priceDrawInfo.maxValue - this.priceDrawInfo.minValue;
        float up2DownHeight = (float) viewHeight / height;
        int count = 0;
        boolean firstPoint = true;
        for (MA ma : curMaList) {
            // The counter advances for every entry, skipped ones included, so each point stays
            // over its own candle.
            float startX = priceDrawInfo.candleWidth * ++count + 6 * count - priceDrawInfo.candleWidth / 2;
            float avgY = (float) (up2DownHeight * (this.priceDrawInfo.maxValue - ma.value));
            if (ma.valid && ma.value >= this.priceDrawInfo.minValue && ma.value <= this.priceDrawInfo.maxValue) {
                if (firstPoint) {
                    path.moveTo(startX, avgY);
                    firstPoint = false;
                } else {
                    if (ma.breakPoint) {
                        path.moveTo(startX, avgY);
                    } else {
                        path.lineTo(startX, avgY);
                    }
                }
            }
        }
        canvas.drawPath(path, curvePaint);
    }

    /**
     * Plots values at candle centres with the scale from max and min but the offset from
     * priceDrawInfo.maxValue; the type-6 call passes maxValue and minValue, so the two agree
     * there.
     */
    private void drawListLine(Canvas canvas, List<Double> values, int colorId, float max, float min) {
        if (values == null || values.size() == 0) {
            return;
        }

        Paint curvePaint = new Paint();
        curvePaint.setPathEffect(new CornerPathEffect(2));
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(thinLineWidth);
        curvePaint.setColor(SkinManager.getInstance().getColor(colorId));

        Path path = new Path();
        float up2DownHeight = viewHeight / (max - min);
        int lastIndex = values.size() - 1;
        // drawn from the newest value backwards
        for (int i = lastIndex; i >= 0; i--) {
            // Walking back from the newest value, the first positive-infinity value ends the line,
            // so older values before it are not drawn.
            float itemWidth = priceDrawInfo.candleWidth;
            float col = i + 1;
            float startX = itemWidth * col + col * 6 - itemWidth / 2;
            Double value = values.get(i);
            if (value.floatValue() == Double.POSITIVE_INFINITY) {
                break;
            }
            float startY = (float) (up2DownHeight * (priceDrawInfo.maxValue - value));
            // A point at or past an edge is moved 2 pixels inward, which keeps a line lying on the
            // border visible; points far outside stay outside.
            if (startY <= 0) {
                startY += 2;
            } else if (startY >= viewHeight) {
                startY -= 2;
            }
            if (i == lastIndex) {
                path.moveTo(startX, startY);
            } else {
                path.lineTo(startX, startY);
            }
        }
        canvas.drawPath(path, curvePaint);
    }

    /**
     * Stores the new width and passes it to the listener; the second debug line is written before
     * the assignment, so it logs the old width.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        QlgLog.debug(TAG, "onSizeChanged--->w:" + w + "oldw:" + oldw, new Object[0]);
        QlgLog.debug(TAG, "onSizeChanged--->viewW:" + viewWidth, new Object[0]);
        viewWidth = w;
        if (widthChangedListener != null) {
            widthChangedListener.onWidthChanged(viewWidth);
        }
    }

    public interface OnWidthChangedListener {
        public abstract void onWidthChanged(int viewWidth);
    }

    /**
     * Index is counted from 1 and touchX becomes the centre of that column: with candleWidth 10,
     * index 1 gives 11 and index 7 gives 107. priceDrawInfo must be set.
     */
    public void selectIndex(int index) {
        touchX = (6 + priceDrawInfo.candleWidth) * index - priceDrawInfo.candleWidth / 2;
    }

    public void setOnClickSwitchIndicListener(QLNewKLineDownView.OnClickSwitchIndicListener switchIndicListener) {
        this.switchIndicListener = switchIndicListener;
    }

    public void setClickSwitchEnabled(boolean enabled) {
        this.clickSwitchEnabled = enabled;
    }

    /**
     * After the base class handling, and only when click switching is enabled, a tap made while
     * the crosshair is hidden goes to onClickHmzlArea if it lies inside the highlighted area, and
     * to onSwitchIndic otherwise. With no highlight both bounds are 0, and the check needs touchX
     * above 0, so such taps always go to onSwitchIndic.
     */
    @Override
    protected void clearSwitchIndicator() {
        super.clearSwitchIndicator();
        if (!this.clickSwitchEnabled) {
            return;
        }
        switchIndicEnabled = true;
        // While the crosshair is showing, the tap only re-enables switching.
        if (this.showLine)
            return;
        if (this.touchX > 0 && this.selectionEndX >= this.touchX && this.touchX >= this.selectionStartX) {
            switchIndicListener.onClickHmzlArea();
        } else if (null != switchIndicListener) {
            switchIndicListener.onSwitchIndic();
        }

    }

    /**
     * Snaps touchX to the centre of a candle and reports the 0-based column to curShowListener.
     * total is the width of all columns: with candleWidth 10 and 50 candles it is 800. A touch at
     * or past that picks the last candle, and a touch inside the first column picks the first.
     */
    @Override
    protected void scheduleHideIndicator() {
        super.scheduleHideIndicator();
        if (priceDrawInfo == null || priceDrawInfo.kLineList.size() == 0) {
            return;
        }
        int index = 0;
        int itemCount = priceDrawInfo.kLineList.size();
        float total = (priceDrawInfo.candleWidth + 6) * itemCount;

        if (touchX >= total) {
            index = itemCount - 1;
            selectIndex(itemCount);
        }
        else if (touchX <= priceDrawInfo.candleWidth + 6) {
            index = 0;
            selectIndex(1);
        }
        else {
            // Otherwise the 1-based column is ceil(touchX * count / total): touchX 100 gives
            // ceil(6.25) = 7, so touchX moves to 107, the centre of the column from 102 to 112,
            // and the reported index is 6. A touch in a gap snaps to the column on its right.
            index = (int) Math.ceil(touchX * itemCount / total);
            selectIndex(index);
            index -= 1;
        }

        if (null != curShowListener) {
            curShowListener.onCurShow(showLine, touchX, index);
        }
    }

    /**
     * Strokes arrValue from dwInfo.startIndex for drawCount entries at candle centres, 3 pixels
     * wide, scaled on priceDrawInfo's range. With delay it uses the inherited dashEffect without
     * anti-aliasing, otherwise rounded corners with anti-aliasing. Values outside the range are
     * left out, and the path joins the in-range points on each side of them.
     */
    protected void drawPolyline(Canvas canvas, qlHJJTInfo dwInfo, double[] arrValue, int color, boolean delay) {
        if (arrValue == null) {
            return;
        }

        Paint curvePaint = new Paint();
        curvePaint.setColor(SkinManager.getInstance().getColor(color));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3);
        if (delay) {
            curvePaint.setPathEffect(dashEffect);
        } else {
            curvePaint.setPathEffect(new CornerPathEffect(2));
            curvePaint.setAntiAlias(true);
        }

        Path path = new Path();
        double height = this.priceDrawInfo.maxValue - this.priceDrawInfo.minValue;
        double up2DownHeight = this.viewHeight / height;

        int count = 0;
        boolean firstPoint = true;
        for (int i = dwInfo.startIndex; i < dwInfo.startIndex + dwInfo.drawCount && i < arrValue.length; i++) {
            // The counter steps for every index, drawn or not, so point k stays over candle k.
            float startX = priceDrawInfo.candleWidth * ++count + 6 * count - priceDrawInfo.candleWidth / 2;
            float startY = (float) (up2DownHeight * (this.priceDrawInfo.maxValue - arrValue[i]));
            if (arrValue[i] >= priceDrawInfo.minValue && arrValue[i] <= priceDrawInfo.maxValue) {
                if (firstPoint) {
                    path.moveTo(startX, startY);
                    firstPoint = false;
                } else {
                    path.lineTo(startX, startY);
                }
            }
        }

        canvas.drawPath(path, curvePaint);
    }

    /**
     * Draws arrValue as segments between visible columns, each one coloured by arrSec at its end:
     * 1 selects lines[0], -1 selects lines[1], and any other value keeps the previous paint. The
     * first valid value only starts the line, so segments begin at the second. Near-zero values
     * are written back as 0 into the caller's array, and y is clamped to the view height.
     */
    protected void drawDualLines(Canvas canvas, qlHJJTInfo dwInfo, double[] arrValue, double[] arrSec, LINE_INFO[] lines) {
        if (arrValue == null || lines == null) {
            return;
        }

        Paint curvePaint = new Paint();
        curvePaint.setColor(lines[0].color);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(lines[0].width);

        Paint curvePaint2 = new Paint();
        curvePaint2.setColor(lines[1].color);
        curvePaint2.setStyle(Paint.Style.STROKE);
        curvePaint2.setStrokeWidth(lines[1].width);


        Paint curPaint = curvePaint;

        long upMax = this.priceDrawInfo.maxValue;
        long upMin = this.priceDrawInfo.minValue;
        double up2DownHeight = (double) this.viewHeight / (double) (upMax - upMin);
        int leftX = 0;
        int leftY = 0;
        int startY = viewHeight;
        int itemWidth = (int) this.priceDrawInfo.candleWidth;
        boolean isDraw = false;
        // Integer column centres: with candleWidth 10 the first x is 11 and each step adds 16.
        int startX = itemWidth / 2 + 6;
        for (int i = dwInfo.startIndex; i < dwInfo.startIndex + dwInfo.drawCount && i < arrValue.length; i++) {
            boolean bInPage = IndicCalcUtils.isValid(arrValue[i]);

            if (bInPage) {
                if (IndicCalcUtils.isZero(arrValue[i]))
                    arrValue[i] = 0;
                // A value outside the range moves x on but keeps the previous point, so the next
                // segment joins across the skipped column.
                if (arrValue[i] < upMin || arrValue[i] > upMax) {
                    startX += itemWidth + 6;
                    continue;
                }

                startY = (int) ((upMax - arrValue[i]) * up2DownHeight);
                if (startY > viewHeight) startY = viewHeight;
                if (startY < 0) startY = 0;

            }

            if (i > 0 && isDraw && bInPage) {
                // An invalid value draws nothing, yet below it moves the start point to its own
                // column while keeping the previous y.
                if (IndicCalcUtils.isValid(arrValue[i])) {
                    // the paint keeps its last colour while arrSec is neither 1 nor -1
                    if (arrSec[i] == 1)
                        curPaint = curvePaint;
                    else if (arrSec[i] == -1)
                        curPaint = curvePaint2;
                    canvas.drawLine(leftX, leftY, startX, startY, curPaint);
                }
            } else {

                if (!isDraw && (i >= 0) && bInPage) {
                    isDraw = true;
                }
            }

            leftY = startY;
            leftX = startX;
            startX += itemWidth + 6;
        }
    }

    /**
     * Puts a dot over each column where data[1] is valid and data[0] is inside the range, at the
     * height of the larger of the two values. The dot is yellow when data[0] is at least data[1]
     * and blue otherwise, with radius candleWidth / 2.5, which is 4 for a candleWidth of 10.
     * Near-zero values are written back as 0 into the arrays.
     */
    protected void drawVolumeDots(Canvas canvas, qlHJJTInfo dwInfo) {
        double[] arrValue = dwInfo.data[0];
        double[] arrSec = dwInfo.data[1];

        if (arrValue == null || arrSec == null) {
            return;
        }

        long upMax = this.priceDrawInfo.maxValue;
        long upMin = this.priceDrawInfo.minValue;
        double up2DownHeight = (double) viewHeight / (double) (upMax - upMin);

        int itemDownWidth = (int) this.priceDrawInfo.candleWidth;
        int startX = itemDownWidth / 2 + 6;


        int color = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
        int color2 = SkinManager.getInstance().getColor(R.color.qlColorIndexBlue);

        Paint curvePaint = new Paint();
        curvePaint.setStyle(Paint.Style.FILL);

        for (int i = dwInfo.startIndex; i < dwInfo.startIndex + dwInfo.drawCount && i < arrValue.length; i++) {
            if (IndicCalcUtils.isValid(arrSec[i])) {
                if (IndicCalcUtils.isZero(arrValue[i]))
                    arrValue[i] = 0;
                if (IndicCalcUtils.isZero(arrSec[i]))
                    arrSec[i] = 0;
                if (!(arrValue[i] < upMin) && !(arrValue[i] > upMax)) {
                    // Only data[0] is range-checked; a larger data[1] can place the dot past the
                    // top, where the clamp holds it at y = 0.
                    double dotVolume = Math.max(arrValue[i], arrSec[i]);
                    int startY = (int) ((upMax - dotVolume) * up2DownHeight);
                    if (startY > viewHeight) startY = viewHeight;
                    if (startY < 0) startY = 0;
                    if (arrValue[i] >= arrSec[i]) {
                        curvePaint.setColor(color);
                    } else {
                        curvePaint.setColor(color2);
                    }
                    canvas.drawCircle(startX, startY, itemDownWidth / 2.5F, curvePaint);
                }
            }

            startX += itemDownWidth + 6;

        }
    }

    /**
     * Lacking bdwInfo data, only candles are drawn. Otherwise it draws the red and green pair from
     * data[0] and data[1], a yellow and blue pair from data[2] and data[3] when data[2] has at
     * least 50 entries, dashed green and red lines from data[4] and data[5], and the candles last.
     * Both pairs use 4-pixel lines.
     */
    private void drawBdwSignals(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        qlHJJTInfo dwInfo = priceDrawInfo.bdwInfo;
        if (dwInfo == null || dwInfo.data == null) {
            drawCandles(canvas);
            return;
        }

        LINE_INFO lines[] = new LINE_INFO[2];
        for (int i = 0; i < 2; i++) {
            lines[i] = new LINE_INFO();
            lines[i].width = 4;
        }

        // mark the candles that carry a signal so that drawCandles shows the icon
        if (indicatorType == 52 || indicatorType == 53) {
            // For types 52 and 53 with no candles, the method returns here and draws nothing.
            List<KLineInfo> kLineList = priceDrawInfo.kLineList;
            if (kLineList == null || kLineList.size() == 0) {
                return;
            }
            // Type 52 reads its signals from data[6] and type 53 from data[7]; a value of exactly
            // 1.0 sets mark 1 and every other value clears the mark, so drawCandles shows that
            // type's icon only on signal candles.
            double[] signals = dwInfo.data[indicatorType == 52 ? 6 : 7];
            int col = 0;
            // col pairs each visible data index with the candle at the same position, and stops at
            // the end of the signals, the window or the candle list.
            for (int i = dwInfo.startIndex; i < dwInfo.startIndex + dwInfo.drawCount && i < signals.length && col < priceDrawInfo.kLineList.size(); i++, col++) {
                KLineInfo kLineInfo = priceDrawInfo.kLineList.get(col);
                kLineInfo.mark = 0;
                if (signals[i] == 1.0) {
                    kLineInfo.mark = 1;
                }
            }
        }

        lines[0].color = SkinManager.getInstance().getColor(R.color.ql_bdw_red);
        lines[1].color = SkinManager.getInstance().getColor(R.color.ql_bdw_green);
        drawDualLines(canvas, dwInfo, dwInfo.data[0], dwInfo.data[1], lines);
        if (dwInfo.data[2].length >= 50) {
            lines[0].color = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
            lines[1].color = SkinManager.getInstance().getColor(R.color.qlColorIndexBlue);
            drawDualLines(canvas, dwInfo, dwInfo.data[2], dwInfo.data[3], lines);
        }
        drawPolyline(canvas, dwInfo, dwInfo.data[4], R.color.ql_bdw_green, true);
        drawPolyline(canvas, dwInfo, dwInfo.data[5], R.color.ql_bdw_red, true);

        // Candles are drawn after the lines so they sit on top, and they read the mark
        // values set above.
        drawCandles(canvas);
    }

    /**
     * Type 16 widens the dyltInfo range to include priceMax and priceMin, then draws series 2 up
     * to lineCount - 1 through CommonDrawUtils with colour i taken from a 12-entry table, so
     * lineCount must not exceed 12. Afterwards the candles and the axis take the dyltInfo range.
     * Without data it falls back to candles alone.
     */
    private void drawIndicatorLines(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        qlHJJTInfo dwInfo = priceDrawInfo.dyltInfo;
        if (dwInfo == null || dwInfo.data == null || dwInfo.totalCount <= 0) {
            drawCandles(canvas);
            return;
        }

        SkinManager skinManager = SkinManager.getInstance();
        int mHight1 = skinManager.getColor(R.color.qlColorKlineMa5);
        int mHight2 = skinManager.getColor(R.color.qlColorIndexYellow);
        int mHight3 = skinManager.getColor(R.color.qlColorKlineMa20);
        int mHight4 = skinManager.getColor(R.color.qlColorIndexGreen);
        int mHight5 = skinManager.getColor(R.color.qlColorIndexOrange);
        int mHight6 = skinManager.getColor(R.color.qlColorIndexPurple);
        int mHight7 = skinManager.getColor(R.color.qlColorIndexBlue);
        int mHight8 = skinManager.getColor(R.color.qlColorIndexGray);
        int mHight9 = skinManager.getColor(R.color.qlColorIndexBluegreen);
        int mHightA = skinManager.getColor(R.color.qlColorIndexRed);
        int mHightB = skinManager.getColor(R.color.qlColorIndexRoseate);
        int mHightC = skinManager.getColor(R.color.qlColorIndexIndigo);

        int colors[] = new int[]{mHight1, mHight2, mHight3, mHight4, mHight5, mHight6, mHight7, mHight8, mHight9, mHightA, mHightB, mHightC};

        LINE_INFO line = new LINE_INFO();
        line.width = thinLineWidth;
        // This widening is written into dyltInfo itself, so it persists in that object.
        dwInfo.maxValue = Math.max(dwInfo.maxValue, priceDrawInfo.priceMax);
        dwInfo.minValue = Math.min(dwInfo.minValue, priceDrawInfo.priceMin);

        CanvasParams cParam = new CanvasParams();
        cParam.height = viewHeight;

        for (int i = 2; i < dwInfo.lineCount; i++) {
            line.color = colors[i];
            line.width = thinLineWidth;
            CommonDrawUtils.drawIndicatorLine(canvas, cParam, priceDrawInfo, dwInfo, dwInfo.data[i], line, 0);
        }
        // The copy happens after the lines and before the candles, so the candles and the axis
        // labels use the widened range.
        priceDrawInfo.maxValue = (long) dwInfo.maxValue;
        priceDrawInfo.minValue = (long) dwInfo.minValue;


        drawCandles(canvas);
    }

    /**
     * Type 26 takes the hjjtInfo range as the chart range, draws series 4 to 9 with the S1 and S2
     * colours and series 10 to 15 with the L1 and L2 colours through drawHistogram, then the
     * candles. Series 4 goes first and also paints the column backgrounds, so every later line
     * lies over them.
     */
    private void drawVerticalGrid(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        qlHJJTInfo dwInfo = priceDrawInfo.hjjtInfo;
        if (dwInfo == null || dwInfo.data == null || dwInfo.totalCount <= 0) {
            drawCandles(canvas);
            return;
        }

        // Set before anything is drawn, so the lines, candles and axis share the hjjtInfo range.
        priceDrawInfo.maxValue = (long) dwInfo.maxValue;
        priceDrawInfo.minValue = (long) dwInfo.minValue;
        LINE_INFO lines[] = new LINE_INFO[2];
        for (int i = 0; i < 2; i++) {
            lines[i] = new LINE_INFO();
            lines[i].width = thinLineWidth;
        }
        lines[0].color = SkinManager.getInstance().getColor(R.color.CjhltS1);
        lines[1].color = SkinManager.getInstance().getColor(R.color.CjhltS2);

        int i = 0;
        for (i = 4; i < 10; i++) {
            drawHistogram(canvas, dwInfo, i, dwInfo.data[i], lines);
        }

        lines[0].color = SkinManager.getInstance().getColor(R.color.CjhltL1);
        lines[1].color = SkinManager.getInstance().getColor(R.color.CjhltL2);

        for (i = 10; i < 16; i++) {
            drawHistogram(canvas, dwInfo, i, dwInfo.data[i], lines);
        }

        drawCandles(canvas);
    }

    /**
     * Type 44 keeps the current range and draws the candles first, then the dots from data[0] and
     * data[1] and three solid lines from data[2], data[3] and data[4], so all of these lie over
     * the candles.
     */
    private void drawReferenceLine(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        qlHJJTInfo dwInfo = priceDrawInfo.hjztInfo;
        if (dwInfo == null || dwInfo.data == null) {
            drawCandles(canvas);
            return;
        }

        drawCandles(canvas);
        drawVolumeDots(canvas, priceDrawInfo.hjztInfo);
        drawPolyline(canvas, priceDrawInfo.hjztInfo, priceDrawInfo.hjztInfo.data[2], R.color.qlColorIndexRoseate, false);
        drawPolyline(canvas, priceDrawInfo.hjztInfo, priceDrawInfo.hjztInfo.data[3], R.color.qlColorIndexYellow, false);
        drawPolyline(canvas, priceDrawInfo.hjztInfo, priceDrawInfo.hjztInfo.data[4], R.color.qlColorIndexPink, false);
    }

    /**
     * Type 43 draws one red and green pair from nxxInfo data[0] and data[1] with 4-pixel lines,
     * then the candles over it.
     */
    private void drawBdwLines(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        qlHJJTInfo dwInfo = priceDrawInfo.nxxInfo;
        if (dwInfo == null || dwInfo.data == null) {
            drawCandles(canvas);
            return;
        }

        LINE_INFO lines[] = new LINE_INFO[2];
        for (int i = 0; i < 2; i++) {
            lines[i] = new LINE_INFO();
            lines[i].width = 4;
        }
        lines[0].color = SkinManager.getInstance().getColor(R.color.ql_bdw_red);
        lines[1].color = SkinManager.getInstance().getColor(R.color.ql_bdw_green);
        drawDualLines(canvas, dwInfo, dwInfo.data[0], dwInfo.data[1], lines);

        drawCandles(canvas);
    }

    /**
     * Type 27 joins the jsscInfo range with the price range, cuts it to int, then pads 20 pixels
     * on each side using the scale of that joined range. It draws thick segments from column
     * centre to column centre for data[4] in the TyxYlLine colour and data[1] in the TyxZcLine
     * colour, then the candles.
     */
    private void drawTyxLines(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        qlHJJTInfo dwInfo = priceDrawInfo.jsscInfo;
        if (dwInfo == null || dwInfo.data == null || dwInfo.totalCount <= 0) {
            drawCandles(canvas);
            return;
        }

        priceDrawInfo.maxValue = (int) Math.max(dwInfo.maxValue, priceDrawInfo.priceMax);
        priceDrawInfo.minValue = (int) Math.min(dwInfo.minValue, priceDrawInfo.priceMin);

        double dMax = (double) priceDrawInfo.maxValue;
        double dMin = (double) priceDrawInfo.minValue;

        // keep 20 pixels of space above and below
        double padding = 20.0 / (viewHeight / (dMax - dMin));
        // With viewHeight 400 and a joined range of 1000 to 1200, the scale is 2 and the padding
        // 10, so the range becomes 990 to 1210.
        priceDrawInfo.maxValue = (int) (dMax + padding);
        priceDrawInfo.minValue = (int) (dMin - padding);

        dMax = (double) priceDrawInfo.maxValue;
        dMin = (double) priceDrawInfo.minValue;
        double mHeight = viewHeight / (dMax - dMin);

        int showCount = dwInfo.drawCount;

        double[] sMid = dwInfo.data[1];
        double[] sSub = dwInfo.data[4];

        // This changes the shared paint. The thin stroke width is restored before drawCandles
        // runs.
        paint.setStrokeWidth(thickLineWidth);
        paint.setStyle(Paint.Style.STROKE);

        Paint tmpPaint = new Paint();
        tmpPaint.setStyle(Paint.Style.FILL);
        tmpPaint.setStrokeWidth(thinLineWidth);

        int count = 0;
        for (int a = dwInfo.startIndex; a < dwInfo.startIndex + dwInfo.drawCount && a < dwInfo.totalCount; a++) {
            // With this offset, leftX = count * candleWidth + (count + 1) * 6 + candleWidth / 2 is
            // the candle centre, and rightX is the next centre.
            float columnOffset = (count + 1) * 6.0F;

            // The last visible column has no next column, so it draws no segment.
            if (count < showCount - 1 && IndicCalcUtils.isValid(sSub[a])) {
                int next = a + 1;
                // A segment needs both ends valid and positive; a gap in either series leaves a
                // break in its line.
                if (IndicCalcUtils.isValid(sSub[next]) && sSub[a] > 0 && sSub[next] > 0) {
                    paint.setColor(SkinManager.getInstance().getColor(R.color.TyxYlLine));
                    float itemWidth = priceDrawInfo.candleWidth;
                    float leftX = itemWidth * count + columnOffset + itemWidth / 2;
                    float rightX = leftX + itemWidth + 6;
                    float startY = (int) ((dMax - sSub[a]) * mHeight);
                    if (startY > viewHeight) startY = viewHeight;
                    if (startY < 0) startY = 0;
                    float endY = (int) ((dMax - sSub[next]) * mHeight);
                    if (endY > viewHeight) endY = viewHeight;
                    if (endY < 0) endY = 0;
                    canvas.drawLine(leftX, startY, rightX, endY, paint);
                }
            }

            if (count < showCount - 1 && IndicCalcUtils.isValid(sMid[a])) {
                int next = a + 1;
                if (IndicCalcUtils.isValid(sMid[next]) && sMid[a] > 0 && sMid[next] > 0) {
                    paint.setColor(SkinManager.getInstance().getColor(R.color.TyxZcLine));
                    float itemWidth = priceDrawInfo.candleWidth;
                    float leftX = count * itemWidth + columnOffset + itemWidth / 2;
                    float rightX = leftX + itemWidth + 6;
                    float startY = (int) ((dMax - sMid[a]) * mHeight);
                    if (startY > viewHeight) startY = viewHeight;
                    if (startY < 0) startY = 0;
                    float endY = (int) ((dMax - sMid[next]) * mHeight);
                    if (endY > viewHeight) endY = viewHeight;
                    if (endY < 0) endY = 0;
                    canvas.drawLine(leftX, startY, rightX, endY, paint);
                }
            }

            count++;
        }

        tmpPaint.setColor(SkinManager.getInstance().getColor(R.color.TyxZcBg));
        paint.setStrokeWidth(thinLineWidth);
        drawCandles(canvas);
    }

    /**
     * For type 17, columns where data[8], data[9], data[10] or data[12] is positive get the InBg
     * colour, and columns where data[11] or data[13] is positive get the OutBg colour, which wins
     * when both apply. Each such column gets a block centred on the candle's midpoint, with a
     * half-height of 20% of the price range, clamped to the view, then the candles and moving
     * averages are drawn on top.
     */
    private void drawZlydBars(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        qlHJJTInfo dwInfo = priceDrawInfo.kdkxInfo;
        if (dwInfo == null || dwInfo.data == null || dwInfo.totalCount <= 0) {
            drawCandles(canvas);
            return;
        }

        // The vertical scale uses priceMax-priceMin, while the offset below uses maxValue.
        double height = priceDrawInfo.priceMax - priceDrawInfo.priceMin;
        // With priceMax 1200 and priceMin 1000, height is 200 and halfRange 40; on a 400-pixel
        // view with maxValue 1200, a candle from 1100 to 1150 has middle 1125 and gets a block
        // from y = 70 to 230.
        double up2DownHeight = viewHeight / height;

        int rectWidth = (int) priceDrawInfo.candleWidth;

        double[] sStart = dwInfo.data[8];
        double[] sMid = dwInfo.data[9];
        double[] sEnd = dwInfo.data[10];

        double[] sStart2 = dwInfo.data[11];
        double[] sMid2 = dwInfo.data[12];
        double[] sEnd2 = dwInfo.data[13];

        int maLen = dwInfo.drawCount;
        paint.setStyle(Paint.Style.FILL);
        // Integer x starts at the left edge of the first candle and steps by the truncated candle
        // width plus the gap.
        int x = 6;
        for (int i = 0; i < maLen && dwInfo.startIndex + i < dwInfo.totalCount; i++) {
            int pos = priceDrawInfo.kdkxInfo.startIndex + i;
            boolean bProtect = false;
            if (sStart[pos] > 0 || sMid[pos] > 0 || sEnd[pos] > 0 || sMid2[pos] > 0) {
                paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorZlydInBg));
                bProtect = true;
            }
            if (sStart2[pos] > 0 || sEnd2[pos] > 0) {
                paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorZlydOutBg));
                bProtect = true;
            }

            if (bProtect) {
                List<KLineInfo> kLineList = priceDrawInfo.kLineList;
                // A column with no candle at the same position ends the loop.
                if (kLineList == null || i >= kLineList.size()) {
                    break;
                }
                double middle = (priceDrawInfo.kLineList.get(i).high + priceDrawInfo.kLineList.get(i).low) / 2L;
                double halfRange = 0.2 * height;
                int itemTop = (int) ((this.priceDrawInfo.maxValue - middle - halfRange) * up2DownHeight);
                int itemBtm = (int) ((this.priceDrawInfo.maxValue - middle + halfRange) * up2DownHeight);
                itemTop = itemTop > viewHeight ? viewHeight : itemTop;
                itemTop = itemTop < 0 ? 0 : itemTop;
                itemBtm = itemBtm > viewHeight ? viewHeight : itemBtm;
                itemBtm = itemBtm < 0 ? 0 : itemBtm;
                canvas.drawRect(x, itemTop, x + rectWidth, itemBtm, paint);
            }
            x += rectWidth + 6;

        }

        drawCandles(canvas);
        drawMaSeries(canvas);
    }

    /**
     * Type 33 first draws OHLC bars with drawBLine in place of candles. When cdgfInfo has data and
     * there are candles, the range becomes the union of the cdgfInfo and price ranges, cut to int,
     * and a dot for each valid data[0] value is drawn in the SarUp colour when the candle's close
     * is at least that value and in SarDown otherwise.
     */
    private void drawSarPoints(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }

        qlHJJTInfo dwInfo = priceDrawInfo.cdgfInfo;
        drawBLine(canvas);
        if (dwInfo == null || dwInfo.data == null || dwInfo.totalCount <= 0
                || priceDrawInfo.kLineList == null
                || priceDrawInfo.kLineList.size() == 0) {
            return;
        }


        priceDrawInfo.maxValue = (int) Math.max(dwInfo.maxValue, priceDrawInfo.priceMax);
        priceDrawInfo.minValue = (int) Math.min(dwInfo.minValue, priceDrawInfo.priceMin);

        double dMax = (double) priceDrawInfo.maxValue;
        double dMin = (double) priceDrawInfo.minValue;
        double mHeight = viewHeight / (dMax - dMin);

        int rectHeight = (int) priceDrawInfo.candleWidth;
        // The radius is half the candle width but at least 2 pixels.
        int r = Math.max(2, rectHeight / 2);
        double[] sLine = dwInfo.data[0];
        Paint maPaint = new Paint();
        maPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
        maPaint.setStyle(Paint.Style.FILL);
        paint.setStyle(Paint.Style.FILL);
        int col = 0;
        int x = 6;
        int bottom = viewHeight;
        // Dot centres start at x = 6 and step by the candle width plus the gap, and drawing stops
        // once x passes the view width.
        for (int i = dwInfo.startIndex; i < dwInfo.startIndex + dwInfo.drawCount
                && i < dwInfo.totalCount; i++) {

            boolean valid = IndicCalcUtils.isValid(sLine[i]);
            if (valid) {
                bottom = (int) ((dMax - sLine[i]) * mHeight);
            }

            // The centre is clamped to stay at least one radius from the top and bottom, so the
            // whole dot is visible.
            bottom = bottom > viewHeight - r ? viewHeight - r : bottom;
            bottom = bottom < r ? r : bottom;

            if (i > 0 && valid) {
                double close = priceDrawInfo.kLineList.get(col).close;
                // On the last value of the whole series, the close compared is the previous
                // visible candle's.
                if (i == dwInfo.totalCount - 1) {
                    close = priceDrawInfo.kLineList.get(col - 1).close;
                }
                if (close >= sLine[i]) {
                    paint.setColor(SkinManager.getInstance().getColor(R.color.SarUp));
                } else {
                    paint.setColor(SkinManager.getInstance().getColor(R.color.SarDown));
                }
                canvas.drawCircle(x, bottom, r, paint);

            }
            x += rectHeight + 6;
            if (x > viewWidth) return;
            col++;
        }
    }

    /**
     * Draws sLine as segments between columns, scaled on dwInfo's own range; a segment takes
     * lines[0] when the value rises or holds and lines[1] when it falls. For indexId 4 only, each
     * column is first painted full height with the CjhltDszqBg colour where data[2] is exactly 1,
     * or else the CjhltDxhbBg colour where data[3] is exactly 1. Near-zero values are written back
     * as 0.
     */
    protected void drawHistogram(Canvas canvas, qlHJJTInfo dwInfo, int indexId, double[] sLine, LINE_INFO[] lines) {
        if (sLine == null || dwInfo == null || lines == null) {
            return;
        }

        double[] sLine2 = dwInfo.data[2];
        double[] sLine3 = dwInfo.data[3];

        Paint curvePaint = new Paint();
        curvePaint.setColor(lines[0].color);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(lines[0].width);

        Paint curvePaint2 = new Paint();
        curvePaint2.setColor(lines[1].color);
        curvePaint2.setStyle(Paint.Style.STROKE);
        curvePaint2.setStrokeWidth(lines[1].width);

        Paint fillPUp = new Paint();
        fillPUp.setColor(SkinManager.getInstance().getColor(R.color.CjhltDszqBg));
        fillPUp.setStyle(Paint.Style.FILL);
        fillPUp.setStrokeWidth(1);

        Paint fillPDow = new Paint();
        fillPDow.setColor(SkinManager.getInstance().getColor(R.color.CjhltDxhbBg));
        fillPDow.setStyle(Paint.Style.FILL);
        fillPDow.setStrokeWidth(1);

        double upMax = dwInfo.maxValue;
        double height = upMax - dwInfo.minValue;
        double up2DownHeight = this.viewHeight / height;
        int itemWidth = (int) priceDrawInfo.candleWidth;
        int startX = itemWidth / 2 + 6;
        int leftX = 0;
        int leftY = 0;
        int startY = viewHeight;
        int col = 0;
        boolean isDraw = false;

        // This replaces the shared paint field with the line paint, so later drawers in the same
        // pass set colour and style on this object.
        paint = curvePaint;
        for (int a = dwInfo.startIndex; a < dwInfo.startIndex + dwInfo.drawCount && a < dwInfo.totalCount; a++) {
            // background blocks are only drawn once, together with the first line
            if (indexId == 4) {
                // The block covers exactly the candle column, from 6 to 16 for column 0 with
                // candleWidth 10.
                float rectLeft = col * priceDrawInfo.candleWidth + (col + 1) * 6;
                float rectRight = (priceDrawInfo.candleWidth + 6) * (col + 1);
                float rectBottom = this.viewHeight;
                if (null != sLine2
                        && IndicCalcUtils.isValid(sLine2[a])
                        && sLine2[a] == 1.0) {
                    canvas.drawRect(rectLeft, 0, rectRight, rectBottom, fillPUp);
                } else if (null != sLine3
                        && IndicCalcUtils.isValid(sLine3[a])
                        && sLine3[a] == 1.0) {
                    canvas.drawRect(rectLeft, 0, rectRight, rectBottom, fillPDow);
                }
            }

            boolean bInPage = IndicCalcUtils.isValid(sLine[a]);
            if (bInPage) {
                if (IndicCalcUtils.isZero(sLine[a]))
                    sLine[a] = 0;

                startY = (int) ((upMax - sLine[a]) * up2DownHeight);
                if (startY > viewHeight) startY = viewHeight;
                if (startY < 0) startY = 0;
            }

            // As in drawDualLines, the first valid value only starts the line, and a segment also
            // needs the previous value valid.
            if (a > 0 && isDraw && bInPage) {
                if (IndicCalcUtils.isValid(sLine[a - 1])
                        && IndicCalcUtils.isValid(sLine[a])) {

                    if (sLine[a] >= sLine[a - 1]) {
                        paint = curvePaint;
                    } else if (sLine[a] < sLine[a - 1]) {
                        paint = curvePaint2;
                    }
                    canvas.drawLine(leftX, leftY, startX, startY, paint);
                }
            } else {
                if (!isDraw && (a >= 0) && bInPage) {
                    isDraw = true;
                }
            }

            leftX = startX;
            // The next x is one column step to the right of the point just drawn.
            startX = itemWidth + 6 + leftX;
            leftY = startY;
            col++;
        }
    }

    /**
     * Draws each entry of kLineList as an OHLC bar in the same columns and with the same red and
     * green rule as drawCandles, using the current range. A bar whose close equals its open takes
     * its colour from the previous close, or from the previous bar's colour when those closes
     * match too.
     */
    private void drawBLine(Canvas canvas) {
        if (priceDrawInfo == null) {
            return;
        }
        List<KLineInfo> kLineList = priceDrawInfo.kLineList;
        if (kLineList == null || kLineList.size() == 0) {
            return;
        }
        QlgLog.debug(TAG, "drawBLine--->num：" + priceDrawInfo.kLineList.size(), new Object[0]);
        float itemHeight = priceDrawInfo.maxValue - priceDrawInfo.minValue;
        float itemUp2DownHeight = viewHeight / itemHeight;
        // Holds the previous bar's colour for the equal-close case.
        int itemColor = columnRedColor;
        int index = 0;
        for (KLineInfo kLineInfo : priceDrawInfo.kLineList) {
            if (kLineInfo.open < kLineInfo.close) {
                paint.setColor(columnRedColor);
                itemColor = columnRedColor;
            } else if (kLineInfo.open == kLineInfo.close) {
                boolean isRed = true;
                if (index > 0) {
                    KLineInfo preRectangle = priceDrawInfo.kLineList.get(index - 1);
                    if (kLineInfo.close == preRectangle.close) {
                        isRed = (itemColor == columnRedColor);
                    } else {
                        isRed = (kLineInfo.close > preRectangle.close);
                    }
                }
                paint.setColor(isRed ? columnRedColor : columnGreenColor);
                itemColor = isRed ? columnRedColor : columnGreenColor;
            } else {
                paint.setColor(columnGreenColor);
                itemColor = columnGreenColor;
            }
            float closeY = (priceDrawInfo.maxValue - kLineInfo.close) * itemUp2DownHeight;
            float openY = (priceDrawInfo.maxValue - kLineInfo.open) * itemUp2DownHeight;

            float itemDownWidth = priceDrawInfo.candleWidth;
            float itemLeft = index * itemDownWidth + (index + 1) * 6;
            float itemRight = (6 + itemDownWidth) * (index + 1);
            float centerX = itemRight - itemDownWidth / 2;
            // OHLC bar: high-low stroke, open tick on the left, close tick on the right
            canvas.drawLine(centerX, itemUp2DownHeight * (priceDrawInfo.maxValue - kLineInfo.high), centerX, itemUp2DownHeight * (priceDrawInfo.maxValue - kLineInfo.low), paint);
            // The open tick runs from the column's left edge to the centre and the close tick from
            // the centre to the right edge.
            canvas.drawLine(itemLeft, openY, centerX, openY, paint);
            canvas.drawLine(centerX, closeY, itemRight, closeY, paint);
            index++;
        }

    }
}
