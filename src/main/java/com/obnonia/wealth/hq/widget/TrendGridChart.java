/*
 * Abstract chart view that draws a subclass's content, then lays a dashed grid, a reference line
 * and a touch-driven crosshair with optional label boxes on top. Each onDraw re-reads the view
 * size and derives column width and row height from it before drawContent runs. Touch handling
 * posts a KLineMoveEvent on EventBus for horizontal drags past the touch slop, and toggles the
 * crosshair on a tap or long press; a Handler message hides it again after 3 seconds and tells the
 * listener. loadData asks the holding cache for a cost price and then one of two holding lists,
 * chosen by moveEnabled, and calls empty hooks that subclasses override. drawCostLine and
 * drawCostInfo draw nothing while costLineY is -1, and this class only ever sets it to -1, so a
 * subclass must set it.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.holdingstock.HoldingStockCacheManager;
import com.obnonia.wealth.holdingstock.HoldingStockResp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.event.KLineMoveEvent;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 走势图网格父类
 */
public abstract class TrendGridChart extends View {

    /**
     * Tag for the debug log lines written during touch handling.
     */
    private static final String TAG = TrendGridChart.class.getSimpleName();

    //粗线线宽
    public static final Float thickLineWidth = 3f;
    //细线线宽
    public static final Float thinLineWidth = 2f;
    //粗线线宽
    public static final Float highlightLineWidth = 6f;
    //虚线效果
    public static final PathEffect dashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);


    //行数
    protected int rowCount = 3;
    //列数
    protected int columnCount = 3;

    /**
     * Last touch position, with -1 meaning none; drawCrosshair skips drawing while touchX is -1,
     * and reset puts touchX back to -1.
     */
    protected float touchX = -1;
    protected float touchY = -1;
    /**
     * 是否显示十字线
     */
    protected boolean showLine = false;

    /**
     * 界面重置标志
     */
    protected boolean resetFlag = false;

    /**
     * Recomputed at the start of every onDraw, so it is 0 until the first draw.
     */
    protected float columnWidth;

    protected float rowHeight;

    /**
     * Copied from getHeight and getWidth in onDraw, so these are 0 before the first draw.
     */
    protected int viewHeight;

    protected int viewWidth;
    /**
     * 分割线颜色
     */
    private int dividerColor;


    /**
     * 分割线画笔
     */
    private Paint dividerPaint;

    /**
     * 上涨颜色
     */
    protected int upColor;
    /**
     * Read from the skin; computeProfit uses the up, down and text colors to tint the cost and
     * profit text.
     */
    protected int downColor;
    protected int textColor;
    /**
     * Set by setBtmPriceRectText and passed to StockUtils.resolveDecimals when the crosshair price
     * is formatted.
     */
    private StockInfo stockInfo;

    /**
     * 长按监听
     */
    private boolean isLongClick = false;

    /**
     * Supplies minValue and maxValue, which map the view height to a price; while it is null, no
     * price box is drawn.
     */
    protected KLineDrawInfo priceDrawInfo;


    /**
     * 是否切换指标
     */
    protected boolean switchIndicEnabled = false;


    protected int columnRedColor;
    protected int columnGreenColor;
    protected int columnGrayColor;
    /**
     * Told the crosshair is off (false, -1, -1) when the hide timer fires and when a tap takes the
     * non-timer branch.
     */
    protected OnCurShowListener curShowListener = null;
    /**
     * 底部矩形是否显示
     */
    protected boolean btmRectVisible = false;
    /**
     * Label drawn in a box under the crosshair, only when btmRectVisible is set and the text is
     * non-empty.
     */
    private String bottomRectText;

    /**
     * Shared by the border, grid and reference line; each of them sets its own path effect and
     * color and then restores them.
     */
    private Paint borderPaint;
    /**
     * Shared by all crosshair drawing; its style and color change on every draw, so each step sets
     * them before use.
     */
    private Paint textPaint;

    /**
     * name holds the cost price text exactly as the cache returned it, and itemId holds the color
     * chosen by computeProfit.
     */
    private StockItemData costData;

    /**
     * name holds the profit percentage text and itemId its color; both are rebuilt by every
     * computeProfit call.
     */
    private StockItemData profitData;

    /**
     * 精度
     */
    private int precision = 2;
    /**
     * Gates the EventBus move events, and also decides whether loadData fills holdingListSecondary
     * (true) or holdingList (false).
     */
    private boolean moveEnabled = true;
    /**
     * When set, columns are 30/266 of the width instead of width/(columnCount+1).
     */
    private boolean compactMode = false;

    /**
     * 滑动标志
     */
    private boolean moved = false;

    /**
     * Created lazily by loadHoldingBitmaps and null until it is called.
     */
    protected Paint holdingPaint;
    protected Bitmap buyBitmap;
    protected Bitmap sellBitmap;
    protected Bitmap transferBitmap;
    protected Bitmap buyRedBitmap;
    protected Bitmap sellRedBitmap;
    protected Bitmap transferRedBitmap;

    /**
     * Bound to the looper of the thread that builds the view; it handles the delayed hide message
     * queued by scheduleHideIndicator.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // -20 is the hide message id; the crosshair is hidden only if a listener is set,
            // otherwise the message is ignored.
            if (msg.what == -20) {
                if (null != curShowListener) {
                    showLine = false;
                    curShowListener.onCurShow(showLine, -1, -1);
                    invalidate();
                }
            }
        }
    };

    /**
     * Y of the cost price line, with -1 meaning no line; loadData sets it back to -1 when the
     * cache has no cost.
     */
    protected float costLineY = -1;
    /**
     * Cost price scaled by 10^decimalDigits; kept so a refresh can recompute profit without
     * querying again.
     */
    private float costPrice = 0;
    /*持仓数据*/
    protected List<HoldingStockResp> holdingList = new ArrayList<HoldingStockResp>();
    /*持仓功能开关*/
    private boolean holdingEnabled = true;
    /**
     * Filled by loadHoldingListSecondary when moveEnabled is true; holdingList is used otherwise.
     */
    protected List<HoldingStockResp> holdingListSecondary = new ArrayList<HoldingStockResp>();
    /**
     * Distance in pixels a finger must travel before a move counts as a horizontal drag.
     */
    private int touchSlop;

    /**
     * Called first in onDraw, so the grid, reference line and crosshair are painted over whatever
     * it draws.
     */
    protected abstract void drawContent(Canvas canvas);

    public TrendGridChart(Context context) {
        this(context, null);
    }

    public TrendGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before initColors, since the long-click listener and touch handling depend on the
        // drag state this slop decides.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.initColors();
    }

    /**
     * Outlines the whole view on its four edges using the current view size.
     */
    private void drawBorder(Canvas canvas) {
        canvas.drawLine(0, 0, viewWidth, 0, borderPaint);
        canvas.drawLine(0, 0, 0, viewHeight, borderPaint);
        canvas.drawLine(viewWidth, 0, viewWidth, viewHeight, borderPaint);
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, borderPaint);
    }

    //画水平面板网络线
    private void drawHorizontalGrid(Canvas canvas) {
        // Draws lines at rowHeight × i for i = 1..rowCount; e.g. with height 400 and 3 rows,
        // rowHeight is 100 and lines fall at 100, 200 and 300, leaving the bottom edge to the
        // border.
        for (int i = 1; i <= rowCount; i++) {
            borderPaint.setPathEffect(dashEffect);
            canvas.drawLine(0, rowHeight * i, viewWidth, rowHeight * i, borderPaint);
        }
        // Cleared so later users of borderPaint draw solid lines.
        borderPaint.setPathEffect(null);
    }

    //画垂直面板网络线
    private void drawVerticalGrid(Canvas canvas) {
        borderPaint.setPathEffect(dashEffect);
        for (int i = 1; i <= columnCount; i++) {
            // With 8 columns, only even indices are drawn; in normal mode columnWidth is width/9,
            // so lines land at 2/9, 4/9, 6/9 and 8/9 of the width.
            if (columnCount == 8 && i % 2 == 1) {
                continue;
            }
            canvas.drawLine(columnWidth * i, 0, columnWidth * i, viewHeight, borderPaint);
        }
        borderPaint.setPathEffect(null);
    }


    /**
     * Reads the colors from the skin manager, builds the paints, then installs the long-press
     * listener that turns the crosshair on.
     */
    private void initColors() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        dividerColor = SkinManager.getInstance().getColor(R.color.qlColorDivider);
        upColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
        downColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
        textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        columnRedColor = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        columnGreenColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        columnGrayColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGray);

        initPaints();
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press after a drag is ignored, so dragging the chart never shows the
                // crosshair.
                if (moved) {
                    return false;
                }
                // Marks long-press tracking, so ACTION_MOVE moves the crosshair with the finger
                // until ACTION_UP.
                isLongClick = true;
                QlgLog.debug(TAG, "OnLongClick--->isShowLine:" + showLine + "downX:" + touchX);
                showLine = true;
                scheduleHideIndicator();
                invalidate();

                return false;
            }
        });
    }

    /**
     * textPaint uses the fonts/digital.ttf asset at the sub_text_12 size; it is the paint for
     * every crosshair label and line.
     */
    private void initPaints() {
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(thinLineWidth);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        borderPaint.setStrokeWidth(thinLineWidth);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(thinLineWidth);

        textPaint = new Paint();
        textPaint.setStrokeWidth(getResources().getDimension(R.dimen.SPACE_1));
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(getResources().getDimension(R.dimen.sub_text_12));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending hide message, so it cannot fire after the view leaves the window.
        hideHandler.removeMessages(-20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // For example, a 532 px compact view gives 532 × 30 / 266 = 60 px, and a 400 px normal
        // view with 3 columns gives 400 / 4 = 100 px.
        columnWidth = compactMode ? viewWidth * 30 / 266f : viewWidth / (columnCount + 1f);
        rowHeight = viewHeight / (rowCount + 1f);

        // The content goes first and the crosshair last, so the crosshair stays on top of the
        // content, the grid and the reference line.
        drawContent(canvas);
        drawGrid(canvas);
        drawReferenceLine(canvas);
        drawCrosshair(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x;
        switch (action) {
            // A new gesture clears the drag flag and records the start point that later moves are
            // measured from.
            case MotionEvent.ACTION_DOWN:
                moved = false;
                touchX = event.getX();
                touchY = event.getY();
                QlgLog.debug(TAG, "ACTION_DOWN--->isLongClick:" + isLongClick + " isShowLine:" + showLine + " downX:" + touchX);
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag detection runs only while the crosshair is hidden; e.g. with slop 8, down
                // at 100 and a move to 90 gives 10 > 8, a left move with dx 10, and touchX becomes
                // 90, so the next delta is measured from there.
                if (!showLine) {
                    x = event.getX();
                    if (touchX - x > touchSlop) {
                        QlgLog.debug(TAG, "向左滑动");
                        float dx = touchX - x;
                        touchX = x;
                        moved = true;
                        if (moveEnabled) {
                            EventBus.getDefault().post(new KLineMoveEvent(false, dx));
                        }
                    } else if (x - touchX > touchSlop) {
                        QlgLog.debug(TAG, "向右滑动");
                        float dx = x - touchX;
                        touchX = x;
                        moved = true;
                        if (moveEnabled) {
                            EventBus.getDefault().post(new KLineMoveEvent(true, dx));
                        }
                    }
                }
                // While a long press is tracked, the crosshair follows the finger, the parent is
                // stopped from taking the gesture, and the 3-second hide timer restarts on each
                // move.
                if (isLongClick) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchX = event.getX();
                    touchY = event.getY();
                    scheduleHideIndicator();
                    invalidate();
                    QlgLog.debug(TAG, "ACTION_MOVE--->isShowLine:" + showLine + " downX:" + touchX);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag ends without toggling the crosshair; moved stays true until the next DOWN
                // or CANCEL.
                if (moved) {
                    break;
                }
                QlgLog.debug(TAG, "ACTION_UP--->isLongClick:" + isLongClick);
                // Ending a long press leaves the crosshair shown with its hide timer still
                // pending, and lets the parent intercept again.
                if (isLongClick) {
                    isLongClick = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (!showLine) {
                        clearSwitchIndicator();
                    }
                    QlgLog.debug(TAG, "ACTION_UP--->isSwitchIndic:" + switchIndicEnabled);
                    if (switchIndicEnabled && !showLine) {
                        break;
                    }
                    // A tap flips the crosshair; when it turns on with indicator switching off,
                    // the hide timer starts, and in every other case the listener is told it is
                    // off.
                    showLine = !showLine;
                    QlgLog.debug(TAG, "ACTION_UP--->isShowLine:" + showLine);
                    if (showLine && !switchIndicEnabled) {
                        scheduleHideIndicator();
                    } else if (null != curShowListener) {
                        curShowListener.onCurShow(false, -1, -1);
                    }
                    invalidate();
                    QlgLog.debug(TAG, "ACTION_UP--->isShowLine:" + showLine + " downX:" + touchX);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture counts as no drag, so the next long press is not blocked.
                moved = false;
                break;
            default:
                break;

        }

        // Returning super's result keeps the base view's click and long-click detection working;
        // the long-press listener depends on it.
        return super.onTouchEvent(event);
    }

    /**
     * 画网格
     */
    protected void drawGrid(Canvas canvas) {
        // 画边框
        drawBorder(canvas);
        // 画垂线
        drawVerticalGrid(canvas);
        // 画水平线
        drawHorizontalGrid(canvas);
    }

    protected void drawCrosshair(Canvas canvas) {
        // Draws only while shown and after an x position is known; the vertical line stops at the
        // top of the bottom label box when there is one.
        if (showLine && touchX != -1) {
            float bottomRectH = viewHeight;
            float rectLeft = 0;
            float rectRight = viewWidth;
            if (btmRectVisible && !TextUtils.isEmpty(bottomRectText)) {
                Rect rect = new Rect();
                textPaint.getTextBounds(bottomRectText, 0, bottomRectText.length(), rect);
                Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

                float textWidth = measureTextWidth(textPaint, bottomRectText);
                // Centers the label on the finger and keeps it inside the view; e.g. width 400,
                // label 60 and touchX 390 give 360, which is past 340, so it becomes 338 and the
                // box ends at 398.
                rectLeft = touchX - textWidth / 2;
                if (rectLeft > viewWidth - textWidth) {
                    rectLeft = viewWidth - textWidth - 2;
                } else if (rectLeft < 2) {
                    rectLeft = 2;
                }
                rectRight = rectLeft + textWidth;
                // The vertical line ends one text line-height above the bottom, where the label
                // box starts.
                bottomRectH = viewHeight - (fontMetricsInt.descent - fontMetricsInt.ascent);
                float btmRectY = viewHeight - 2;
                // Fill then stroke of the same rectangle: a background box first, then its outline
                // over the text.
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
                canvas.drawRect(rectLeft - 2, bottomRectH, rectLeft + textWidth, btmRectY, textPaint);
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
                canvas.drawText(bottomRectText, rectLeft, btmRectY - 2, textPaint);
                textPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rectLeft - 2, bottomRectH, rectLeft + textWidth, btmRectY, textPaint);
            }
            textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));

            canvas.drawLine(touchX, 0, touchX, bottomRectH, textPaint);

            // Stays empty unless the price box is drawn; the horizontal line below checks it to
            // decide whether to avoid the box.
            String priceStr = "";
            // For example, precision 2 gives 100, which is passed to formatNumber.
            int decimals = (int) Math.pow(10, precision);
            if (btmRectVisible && null != priceDrawInfo) {
                // touchY is clamped to the view and mapped linearly, bottom to min and top to max;
                // e.g. min 1000, max 2000, height 400 and touchY 100 give 1000 + 300/400 × 1000 =
                // 1750.
                float verticalValue = touchY < 0 ? 0 : touchY > viewHeight ? viewHeight : touchY;
                long minValue = priceDrawInfo.minValue;
                float value = minValue + (viewHeight - verticalValue) / viewHeight * (priceDrawInfo.maxValue - minValue);
                priceStr = NumConverter.formatNumber(value, decimals, StockUtils.resolveDecimals(stockInfo));
                Rect rect = new Rect();
                textPaint.getTextBounds(priceStr, 0, priceStr.length(), rect);
                Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

                float textWidth = measureTextWidth(textPaint, priceStr);
                float rectHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
                // The price box goes on the side away from the finger: at x 2 when the finger is
                // in the right half, otherwise flush to the right edge.
                rectLeft = touchX > viewWidth / 2 ? 2 : viewWidth - textWidth - 2;
                // The box is centered on the finger's y and kept between 2 px from the top and the
                // bottom edge.
                float rectTop = touchY - rectHeight / 2;
                if (rectTop > viewHeight - rectHeight) {
                    rectTop = viewHeight - rectHeight;
                } else if (rectTop < 2) {
                    rectTop = 2;
                }
                rectRight = rectLeft + textWidth;
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
                canvas.drawRect(rectLeft, rectTop, rectLeft + textWidth, rectTop + rectHeight - 2, textPaint);
                textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
                canvas.drawText(priceStr, rectLeft, rectTop + rectHeight - 4, textPaint);
                textPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rectLeft, rectTop, rectLeft + textWidth, rectTop + rectHeight - 2, textPaint);
            }

            // The horizontal crosshair line is drawn only for the subclass whose class name
            // matches this string; touchY itself is clamped to 1..viewHeight-1.
            if (TextUtils.equals(this.getClass().getName(), "com.obnonia.wealth.hq.widget.QLNewKLineUpView")) {
                if (touchY != -1) {
                    if (touchY > viewHeight - 1) {
                        touchY = viewHeight - 1;
                    } else if (touchY < 1) {
                        touchY = 1;
                    }
                    textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                    textPaint.setPathEffect(dashEffect);
                    if (btmRectVisible && !TextUtils.isEmpty(priceStr)) {
                        // 水平线避开价格框
                        float startX = touchX > viewWidth / 2 ? rectRight : 0;
                        float stopX = touchX > viewWidth / 2 ? viewWidth : rectLeft;
                        canvas.drawLine(startX, touchY, stopX, touchY, textPaint);
                    } else {
                        canvas.drawLine(0, touchY, viewWidth, touchY, textPaint);
                    }
                    // Cleared so the next draw's vertical line is solid.
                    textPaint.setPathEffect(null);
                }
            }
        }
    }

    public float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Line height from the float font metrics, descent minus ascent.
     */
    public float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }


    public void setOnCurShowListener(OnCurShowListener listener) {
        this.curShowListener = listener;
    }

    protected void setBtmRectText(String text) {
        this.bottomRectText = text;
    }

    /**
     * stockInfo is dereferenced here, so it must be non-null; its decimalDigits becomes the
     * precision of the price label.
     */
    protected void setBtmPriceRectText(KLineDrawInfo priceDrawInfo, StockInfo stockInfo) {
        this.priceDrawInfo = priceDrawInfo;
        precision = stockInfo.decimalDigits;
        this.stockInfo = stockInfo;
    }

    /**
     * Sets the crosshair state and redraws, without starting the hide timer.
     */
    protected void setShowLine(boolean showLine, float touchX) {
        this.showLine = showLine;
        this.touchX = touchX;
        invalidate();
    }


    /**
     * Takes effect on the next draw; it does not call invalidate.
     */
    public void setBtmRectVisiblity(boolean flag) {
        this.btmRectVisible = flag;
    }

    /**
     * Callers in this class always pass false, -1, -1.
     */
    public interface OnCurShowListener {
        void onCurShow(boolean isShowLine, float touchX, int position);
    }

    protected void setMoveEnabled(boolean enabled) {
        this.moveEnabled = enabled;
    }

    /**
     * 画参考线
     */
    private void drawReferenceLine(Canvas canvas) {
        // Only the second row line is drawn, and only for a TrendUpView, as a dashed line in the
        // reference color; with 3 rows it sits at half the height.
        for (int i = 1; i <= rowCount; i++) {
            if (i == 2 && this instanceof TrendUpView) {
                borderPaint.setPathEffect(dashEffect);
                borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorReferenceLine));
                canvas.drawLine(0, rowHeight * i, viewWidth, rowHeight * i, borderPaint);
                break;
            }
        }

        // Restores the border color and solid stroke that the grid and border expect.
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        borderPaint.setPathEffect(null);
    }

    /**
     * Hides the crosshair and forgets the x position; touchY keeps its value, and resetFlag is
     * left set for subclasses to read.
     */
    protected void reset() {
        showLine = false;
        touchX = -1;
        resetFlag = true;
        invalidate();
    }

    /**
     * Takes effect at the next onDraw, when columnWidth is recomputed.
     */
    protected void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }


    protected void clearSwitchIndicator() {
        switchIndicEnabled = false;
    }

    /**
     * 3秒后隐藏十字线
     */
    protected void scheduleHideIndicator() {
        // Removing the pending message first makes repeated calls push the hide out to 3000 ms
        // after the latest call.
        hideHandler.removeMessages(-20);
        hideHandler.sendEmptyMessageDelayed(-20, 3000);
    }

    protected void setHoldingEnabled(boolean enabled) {
        holdingEnabled = enabled;

    }

    /**
     * Does nothing when holdings are disabled; a refresh only recomputes profit from the cached
     * cost and the new price, and any other call queries the cache again.
     */
    protected void loadData(final StockInfo stockInfo) {
        if (!holdingEnabled) {
            return;
        }
        if (stockInfo.isRefresh) {
            computeProfit(costPrice, stockInfo.latestPrice);
            return;
        }
        HoldingStockCacheManager.getInstance().queryHoldType1(stockInfo, new IRealmHoldCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The holding list is fetched before the cost check, so it loads even when there
                // is no cost price.
                if (moveEnabled) {
                    loadHoldingListSecondary(stockInfo);
                } else {
                    loadHoldingList(stockInfo);
                }
                // With no cost price, the cost line is turned off and costData keeps its earlier
                // value.
                if (TextUtils.isEmpty(data)) {
                    costLineY = -1;
                    return;
                }
                costData = new StockItemData();
                costData.name = data;
                // Scaled to whole units before comparison with the long latestPrice; e.g. "12.34"
                // with 2 decimal digits gives 1234. The text must parse as a float, or parseFloat
                // throws.
                costPrice = Float.parseFloat(data) * (float) Math.pow(10, stockInfo.decimalDigits);
                computeProfit(costPrice, stockInfo.latestPrice);
                onCostPriceChanged(costPrice);
                invalidate();
            }

            @Override
            public void onFailed() {
                // Clears whichever list a success would have filled.
                if (moveEnabled) {
                    holdingListSecondary.clear();
                } else {
                    holdingList.clear();
                }
            }
        });
    }

    /**
     * The percentage is (latest − cost) × 100 over cost, to 2 decimals, plus "%"; e.g. cost 1000
     * and latest 1100 give 10. Both texts share one color, up, down or flat, and a zero cost
     * leaves the color unset and the text "0".
     */
    private void computeProfit(float costPrice, long latestPrice) {
        profitData = new StockItemData();
        if (costPrice != 0) {
            profitData.name = NumConverter.formatRatio((latestPrice - costPrice) * 100, costPrice, 2) + "%";
            if (latestPrice > costPrice) {
                costData.itemId = profitData.itemId = upColor;
            } else if (latestPrice < costPrice) {
                costData.itemId = profitData.itemId = downColor;
            } else {
                costData.itemId = profitData.itemId = textColor;
            }
        } else {
            profitData.name = "0";
        }
    }

    /**
     * Replaces holdingList with the results and reformats each date with DateUtils; a null result
     * leaves the old list in place and skips the hook.
     */
    protected void loadHoldingList(final StockInfo stockInfo) {
        HoldingStockCacheManager.getInstance().queryHoldType2(stockInfo, new IRealmHoldCallback<List<HoldingStockResp>>() {
            @Override
            public void onFailed() {
                holdingList.clear();
            }

            @Override
            public void onSuccess(List<HoldingStockResp> data) {
                if (null == data) {
                    return;
                }
                holdingList.clear();
                for (HoldingStockResp stockResp : data) {
                    stockResp.date = DateUtils.formatDate(stockResp.date);
                    holdingList.add(stockResp);
                }
                onHoldingLoaded();
            }
        });

    }

    /**
     * Hook called after a new cost price is parsed, before the redraw.
     */
    protected void onCostPriceChanged(float costPrice) {

    }

    /**
     * Hook called after holdingList has been replaced.
     */
    protected void onHoldingLoaded() {

    }

    /**
     * Creates the paint and the six marker bitmaps only if missing, so repeated calls decode each
     * bitmap only once.
     */
    protected void loadHoldingBitmaps() {
        if (null == holdingPaint) {
            holdingPaint = new Paint();
        }
        if (null == buyBitmap) {
            buyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_b);
        }
        if (null == sellBitmap) {
            sellBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_s);
        }
        if (null == transferBitmap) {
            transferBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_t);
        }
        if (null == buyRedBitmap) {
            buyRedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_b_r);
        }
        if (null == sellRedBitmap) {
            sellRedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_s_r);
        }
        if (null == transferRedBitmap) {
            transferRedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_t_r);
        }
    }

    /**
     * Like loadHoldingList, but copies the entries into holdingListSecondary without reformatting
     * dates.
     */
    private void loadHoldingListSecondary(final StockInfo stockInfo) {
        HoldingStockCacheManager.getInstance().queryHoldType3(stockInfo, new IRealmHoldCallback<List<HoldingStockResp>>() {
            @Override
            public void onFailed() {
                holdingListSecondary.clear();
            }

            @Override
            public void onSuccess(List<HoldingStockResp> data) {
                if (null == data) {
                    return;
                }
                holdingListSecondary.clear();
                for (HoldingStockResp resp :
                        data) {
                    holdingListSecondary.add(resp);
                }
                onHoldingSecondaryLoaded();
            }
        });

    }

    /**
     * Hook called after holdingListSecondary has been replaced.
     */
    protected void onHoldingSecondaryLoaded() {

    }

    /**
     * Draws only while the crosshair is shown and a cost line exists; it changes the caller's
     * paint width, typeface, size, style and color.
     */
    protected void drawCostInfo(Canvas canvas, Paint textPaint) {
        if (!showLine || costLineY == -1) {
            return;
        }
        String costInfo = "成本 " + costData.name + " 盈亏 " + profitData.name;
        textPaint.setStrokeWidth(getResources().getDimension(R.dimen.SPACE_1));
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(getResources().getDimension(R.dimen.S_Font));

        float textWidth = measureTextWidth(textPaint, costInfo);
        float textHeight = measureTextHeight(textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#FFCC99"));
        textPaint.setAlpha(65);
        float rectTop = costLineY - textHeight / 2 - 10;
        float rectBot = costLineY + textHeight / 2 + 10;
        if (rectTop < 0) {
            rectTop = 2;
            rectBot = rectTop + textHeight + 20;
        } else if (rectBot > viewHeight) {
            rectBot = viewHeight - 2;
            rectTop = rectBot - textHeight - 20;
        }
        canvas.drawRect(0, rectTop, textWidth, rectBot, textPaint);

        // The text is drawn in four pieces, each colored on its own, with x advanced by each
        // piece's measured width.
        float textY = rectTop + textHeight / 2 + 20;
        float textX = 0;
        textPaint.setColor(textColor);
        canvas.drawText("成本 ", textX, textY, textPaint);
        textX += measureTextWidth(textPaint, "成本 ");

        textPaint.setColor(costData.itemId);
        canvas.drawText(costData.name, textX, textY, textPaint);
        textX += measureTextWidth(textPaint, costData.name);

        textPaint.setColor(textColor);
        canvas.drawText(" 盈亏 ", textX, textY, textPaint);
        textX += measureTextWidth(textPaint, " 盈亏 ");

        textPaint.setColor(profitData.itemId);
        canvas.drawText(profitData.name, textX, textY, textPaint);
    }

    /**
     * Builds a new 4 px dashed paint on each call and draws it across the full width.
     */
    protected void drawCostLine(Canvas canvas) {
        if (costLineY == -1) {
            return;
        }
        Paint costPaint = new Paint();
        costPaint.setAntiAlias(true);
        costPaint.setColor(Color.parseColor("#dc7003"));
        costPaint.setStrokeWidth(4);
        costPaint.setPathEffect(dashEffect);
        canvas.drawLine(0, costLineY, viewWidth, costLineY, costPaint);
    }

    /**
     * Reloads the main skin colors after a theme change and repaints; borderPaint needs nothing
     * here because it re-reads its color on every draw.
     */
    public void refreshColors() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        dividerColor = SkinManager.getInstance().getColor(R.color.qlColorDivider);
        upColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
        downColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
        textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        if (null != dividerPaint) {
            dividerPaint.setColor(dividerColor);
        }
        if (null != textPaint) {
            textPaint.setColor(textColor);
        }
        invalidate();
    }
}
