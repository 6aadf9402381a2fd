/*
 * Draws an intraday chart of three counts per time slot, limit-up, non-straight limit-up and
 * limit-down, as red, yellow and blue polylines over a horizontal grid, with count labels on the
 * left and time labels below. setRiseFallData stores the list and derives the shared Y-axis
 * maximum. Each onDraw first recomputes the layout sizes from the current view size, then draws
 * the grid, labels, curves and crosshair in that order. Touch events and the long-click listener
 * share touchX, touchY, selectedIndex, isShowLine and isLongPress: a tap toggles a crosshair with
 * a tip box, and a long press shows it and lets it follow the finger. setTradingDay switches
 * between a 241-slot layout with time labels and a 30-slot layout with more grid rows.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.RiseFallData;
import com.obnonia.wealth.hq.bean.RiseFallInfo;
import com.gallenor.base.logger.QlgLog;

public class RiseFallStateView extends View {
    private static final String TAG = RiseFallStateView.class.getSimpleName();
    private OnCurShowListener listener;
    private Context mContext;
    private Paint linePaint;
    private Paint gridPaint;
    private Paint crosshairPaint;
    private Paint textPaint;
    private RiseFallData riseFallData;
    private int leftMargin;
    private int tipWidth;
    private int bottomMargin;
    private int topMargin;
    private int viewWidth;
    private int viewHeight;
    private int chartWidth;
    private int chartHeight;
    /**
     * Index into riseFallData.list of the point under the crosshair; notifySelection and
     * updateSelectedIndex clamp it to 0..size-1 before drawCrosshair reads it.
     */
    private int selectedIndex;
    /**
     * Pixel distance between adjacent bottom labels; drawXLabels and drawBtmLabels each overwrite
     * it with their own spacing.
     */
    private float xStep;
    /**
     * Pixel height of one grid row, chartHeight / (gridRows + 1) in integer arithmetic, recomputed
     * on every onDraw.
     */
    private float yStep;
    private String[] yLabels;
    private int yellowColor;
    private int riseColor;
    private int blueColor;
    private int textColor;
    /**
     * List indices whose time strings become bottom labels in the non-trading layout; each entry
     * must be a valid index into riseFallData.list.
     */
    private int[] btmIndexes;
    private boolean isTradingDay = true;
    /**
     * Rows between the top and bottom grid lines; drawGrid draws gridRows + 2 lines, which is 3 on
     * a trading day and 5 otherwise.
     */
    private int gridRows = 1;
    private static String[] TIME_LABELS = {"09:30", "10:30", "11:30", "14:00", "15:00"};
    private String[] xLabels = TIME_LABELS;
    /**
     * Count mapped to the chart top; -1 means not computed yet, and drawYLabels draws nothing
     * while it is not positive.
     */
    private int maxValue = -1;
    /**
     * Number of x slots across chartWidth; list item i is drawn at leftMargin + chartWidth * i /
     * minuteCount.
     */
    private int minuteCount = 241;
    /**
     * True from the long click until the next ACTION_UP; while set, ACTION_MOVE drags the
     * crosshair.
     */
    private boolean isLongPress = false;
    private boolean isShowLine = false;
    /**
     * -1 means no touch has been recorded, which drawCrosshair treats as nothing to draw.
     */
    private float touchX = -1;
    private float touchY = -1;

    public RiseFallStateView(Context context) {
        this(context, null);
    }

    public RiseFallStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Receives the crosshair state: whether it is shown, its snapped x in pixels and the selected
     * list index; when a tap hides it, the call carries false, -1 and -1.
     */
    public interface OnCurShowListener {
        void onSelectionChanged(boolean isShowLine, float x, int index);
    }

    private void initView(Context context) {
        this.mContext = context;
        this.leftMargin = (int) this.getResources().getDimension(R.dimen.SPACE_40);
        this.bottomMargin = (int) this.getResources().getDimension(R.dimen.SPACE_20);
        this.topMargin = (int) this.getResources().getDimension(R.dimen.SPACE_10);
        this.tipWidth = (int) this.getResources().getDimension(R.dimen.SPACE_130);
        this.setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        this.yellowColor = SkinManager.getInstance().getColor(R.color.qlColorYellow);
        this.riseColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp);
        this.blueColor = SkinManager.getInstance().getColor(R.color.qlColorIndexBlue);
        this.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        this.initPaints();
        // The long click follows an ACTION_DOWN that already stored touchX and touchY, so
        // notifySelection snaps to the pressed position.
        this.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                RiseFallStateView.this.isLongPress = true;
                QlgLog.log(RiseFallStateView.TAG, "OnLongClick--->isShowLine:" + RiseFallStateView.this.isShowLine + "downX:" + RiseFallStateView.this.touchX, new Object[0]);
                RiseFallStateView.this.isShowLine = true;
                RiseFallStateView.this.notifySelection();
                RiseFallStateView.this.invalidate();
                return false;
            }
        });
    }

    /**
     * linePaint is shared by the curves and the tip-box outline, so its colour and stroke width
     * are set again before each use; the corner effect rounds polyline joins with a radius of 2.
     */
    private void initPaints() {
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        CornerPathEffect cornerPathEffect = new CornerPathEffect(2.0F);
        this.linePaint.setPathEffect(cornerPathEffect);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.gridPaint = new Paint();
        this.gridPaint.setAntiAlias(true);

        this.gridPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        this.gridPaint.setStrokeWidth(2.0F);
        this.crosshairPaint = new Paint();

        this.crosshairPaint.setStrokeWidth(this.getResources().getDimension(R.dimen.SPACE_1));

        this.crosshairPaint.setColor(this.textColor);
        this.crosshairPaint.setAntiAlias(true);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        // textPaint draws every label, and each draw method sets its own size and colour before
        // using it.
        Typeface typeface = Typeface.createFromAsset(this.getResources().getAssets(), "fonts/digital.ttf");
        this.textPaint.setTypeface(typeface);
    }


    public void setOnCurShowListener(OnCurShowListener listener) {
        this.listener = listener;
    }

    /**
     * Only drops the reference and requests no redraw; maxValue keeps its last value, so the left
     * labels still appear until setTradingDay resets it.
     */
    public void clearData() {
        this.riseFallData = null;
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 更新涨跌图的数据
     *
     * @param riseFallData 涨跌图的数据
     */
    public void setRiseFallData(RiseFallData riseFallData) {
        // Null or empty data is ignored, so the previously shown data stays on screen.
        if (riseFallData != null && riseFallData.list != null && !riseFallData.list.isEmpty()) {
            this.riseFallData = riseFallData;
            // The maximum is rounded according to the current isTradingDay, so setTradingDay has
            // to come before this call for the matching rounding; setTradingDay itself resets
            // maxValue to -1.
            this.maxValue = this.computeMaxValue(this.riseFallData);
            // With the crosshair visible, this re-snaps it to the new list so selectedIndex stays
            // within the new size.
            if (this.isShowLine) {
                this.updateSelectedIndex();
            }
            this.invalidate();
        }
    }

    public void setBtmIndex(int[] btmIndexes) {
        this.btmIndexes = btmIndexes;
    }

    public void setTradingDay(boolean isTradingDay) {
        this.isLongPress = false;
        this.isShowLine = false;

        this.isTradingDay = isTradingDay;
        // A trading day uses 1 interior row, the fixed time labels and 241 slots; otherwise 3
        // rows, no fixed labels and 30 slots.
        this.gridRows = isTradingDay ? 1 : 3;
        this.xLabels = isTradingDay ? TIME_LABELS : null;
        this.minuteCount = isTradingDay ? 241 : 30;
        // Hides the left labels until setRiseFallData computes a new maximum.
        this.maxValue = -1;

        this.invalidate();
    }

    /**
     * Overrides the slot count chosen by setTradingDay and requests no redraw, so call it after
     * setTradingDay.
     */
    public void setMinuteCount(int minuteCount) {
        this.minuteCount = minuteCount;
    }

    /**
     * Rounds up with ceil, whereas notifySelection truncates: with chartWidth 482, minuteCount 241
     * and a touch 101 px right of leftMargin, 50.5 gives 51 here and 50 there. It changes the
     * state only when the index differs or is out of range, and it never calls the listener.
     */
    private void updateSelectedIndex() {
        if (this.riseFallData != null && this.riseFallData.list.size() >= 0) {
            int currentSelectedIndex = (int) Math.ceil((double) ((this.touchX - (float) this.leftMargin) * (float) this.minuteCount / (float) this.chartWidth));
            if (this.selectedIndex != currentSelectedIndex || this.selectedIndex > this.riseFallData.list.size() - 1) {
                this.selectedIndex = currentSelectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }

                if (this.selectedIndex > this.riseFallData.list.size() - 1) {
                    this.selectedIndex = this.riseFallData.list.size() - 1;
                }

                // Snaps touchX to the slot's pixel column, e.g. index 51 * 482 / 241 = 102 px
                // right of leftMargin.
                this.touchX = (float) (this.selectedIndex * this.chartWidth / this.minuteCount) + (float) this.leftMargin;
                // Keeps the horizontal crosshair inside the grid band, from topMargin to the
                // bottom grid line at topMargin + yStep * (gridRows + 1).
                if (this.touchY < (float) this.topMargin) {
                    this.touchY = (float) this.topMargin;
                } else if (this.touchY > (float) this.topMargin + this.yStep * (float) (this.gridRows + 1)) {
                    this.touchY = (float) this.topMargin + this.yStep * (float) (this.gridRows + 1);
                }
            }

        }
    }

    /**
     * The sizes are recomputed from the current view size on every pass, and the touch methods use
     * the values from the last pass. Drawing order keeps the grid below the curves and the
     * crosshair and tip box on top.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
        this.chartWidth = this.viewWidth - this.leftMargin;
        this.chartHeight = this.viewHeight - this.bottomMargin - this.topMargin;
        this.yStep = this.chartHeight / (this.gridRows + 1);
        this.drawGrid(canvas);
        this.drawXLabels(canvas);
        this.drawBtmLabels(canvas);
        this.drawYLabels(canvas);
        this.drawRiseFallCurves(canvas);
        this.drawCrosshair(canvas);
    }

    /**
     * 绘制 X 轴标签
     */
    private void drawXLabels(Canvas canvas) {
        // Only the trading-day layout has fixed time labels; setTradingDay(false) also nulls
        // xLabels.
        if (this.xLabels != null && this.xLabels.length != 0 && this.isTradingDay) {
            this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));

            int length = this.xLabels.length;
            float textHeight;
            String label;
            int lastIndex = length - 1;
            // Five labels make four gaps, so xStep is chartWidth / 4 in integer division, e.g. 482
            // / 4 = 120.
            this.xStep = this.chartWidth / lastIndex;

            this.textPaint.setTextSize(this.getResources().getDimension(R.dimen.sub_text_10));
            textHeight = this.getTextHeight(this.textPaint);
            int space = (int) this.getResources().getDimension(R.dimen.SPACE_10);

            // The baseline sits below the chart bottom by one text height plus a spacing, inside
            // bottomMargin.
            float textY = (float) (this.viewHeight - this.bottomMargin) + textHeight + (float) space;
            for (int index = 0; index < length; ++index) {
                label = this.xLabels[index];
                // Centres each label on its tick; the first is clamped to the left edge of the
                // view and the last is pulled back so it ends at the right edge.
                float textX = (float) this.leftMargin - this.measureTextWidth(this.textPaint, label) / 2.0F + this.xStep * (float) index;
                if (textX < 0.0F) {
                    textX = 0.0F;
                }

                if (index == lastIndex && (float) this.viewWidth < this.measureTextWidth(this.textPaint, label) + textX) {
                    textX = (float) this.viewWidth - this.measureTextWidth(this.textPaint, label);
                }

                canvas.drawText(label, textX, textY, this.textPaint);
            }

        }
    }

    /**
     * 绘制Y轴左侧 标签
     */
    private void drawYLabels(Canvas canvas) {
        // Skipped until computeMaxValue has produced a positive maximum.
        if (this.maxValue <= 0) return;

        if (this.isTradingDay) {
            // One label per grid line, from top to bottom: a trading day with maxValue 40 gives
            // 40, 20 and 0 on rows 0, 1 and 2; otherwise maxValue 80 gives 80, 60, 40, 20 and 0.
            this.yLabels = new String[]{this.formatCount(this.maxValue), this.formatCount(this.maxValue / 2), this.formatCount(0)};
        } else {
            this.yLabels = new String[]{this.formatCount(this.maxValue), this.formatCount(this.maxValue * 3 / 4), this.formatCount(this.maxValue / 2), this.formatCount(this.maxValue / 4), this.formatCount(0)};
        }

        this.textPaint.setTextSize(this.getResources().getDimension(R.dimen.sub_text_12));
        this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));

        float textHeight = this.getTextHeight(this.textPaint);
        int space = (int) this.getResources().getDimension(R.dimen.SPACE_10);

        for (int index = 0; index < this.yLabels.length; ++index) {
            String label = this.yLabels[index];
            // Right-aligns each label one spacing to the left of the chart, and clamps it at the
            // view's left edge.
            float textX = (float) this.leftMargin - this.measureTextWidth(this.textPaint, label) - (float) space;
            // Moving the baseline down by a third of the text height puts the text roughly level
            // with its grid line.
            float textY = (float) this.topMargin + this.yStep * (float) index + textHeight / 3.0F;
            if (textX < 0.0F) {
                textX = 0.0F;
            }

            canvas.drawText(label, textX, textY, this.textPaint);
        }
    }

    /**
     * Rounds up to a multiple of 10 with headroom: 37 gives (3 + 1) * 10 = 40, and 1234 gives (123
     * + 5) * 10 = 1280. The result is at least 10 for any non-negative input.
     */
    private int roundAxisMax(int value) {
        int step = value > 1000 ? 5 : 1;
        return (value / 10 + step) * 10;
    }

    /**
     * Horizontal lines from leftMargin to the right edge, spaced by yStep and starting at
     * topMargin.
     */
    private void drawGrid(Canvas canvas) {
        for (int row = 0; row <= this.gridRows + 1; ++row) {
            float startX = (float) this.leftMargin;
            float startY = (float) this.topMargin + this.yStep * (float) row;
            float stopX = (float) this.viewWidth;
            float stopY = (float) this.topMargin + this.yStep * (float) row;

            canvas.drawLine(startX, startY, stopX, stopY, this.gridPaint);
        }

    }

    /*
    绘制各个区间数量
     */
    private void drawRiseFallCurves(Canvas canvas) {
        if (this.riseFallData == null) return;
        if (this.riseFallData.list == null || this.riseFallData.list.isEmpty()) return;

        Path redPath = new Path();
        Path yellowPath = new Path();
        Path bluePath = new Path();
        int index = 0;

        for (RiseFallInfo riseFallInfo : this.riseFallData.list) {
            float x = (float) this.leftMargin;
            // With minuteCount 0, every point stays at leftMargin.
            if (this.minuteCount != 0) {
                x = (float) (this.leftMargin + this.chartWidth * index / this.minuteCount);
            }

            // Maps a count linearly in integer arithmetic, so 0 lands on the bottom grid line and
            // maxValue on topMargin: with maxValue 40, count 10 and chartHeight 200, (40 - 10) *
            // 200 / 40 = 150 px below topMargin.
            float redY = (float) ((this.maxValue - riseFallInfo.limitUpCount) * this.chartHeight / this.maxValue + this.topMargin);
            float yellowY = (float) ((this.maxValue - riseFallInfo.nonStraightLimitUpCount) * this.chartHeight / this.maxValue + this.topMargin);
            // The same mapping as the two lines above, with the terms in a different order.
            float blueY = (float) (this.topMargin + this.chartHeight * (this.maxValue - riseFallInfo.limitDownCount) / this.maxValue);

            // The first point starts each path, and later points extend it.
            if (index == 0) {
                redPath.moveTo(x, redY);
                yellowPath.moveTo(x, yellowY);
                bluePath.moveTo(x, blueY);
            } else {
                redPath.lineTo(x, redY);
                yellowPath.lineTo(x, yellowY);
                bluePath.lineTo(x, blueY);
            }

            // Writes the pixel x of this frame back into the data item.
            riseFallInfo.x = x;

            index++;
        }

        this.linePaint.setStrokeWidth(5.0F);
        this.linePaint.setColor(this.riseColor);
        canvas.drawPath(redPath, this.linePaint);
        this.linePaint.setColor(this.yellowColor);
        canvas.drawPath(yellowPath, this.linePaint);
        this.linePaint.setColor(this.blueColor);
        canvas.drawPath(bluePath, this.linePaint);

    }

    /*
    绘制 下面x轴标签
     */
    private void drawBtmLabels(Canvas canvas) {
        if (this.btmIndexes == null) return;
        if (this.btmIndexes.length == 0) return;
        // Data-driven bottom labels are used only outside the trading-day layout, where xLabels is
        // null.
        if (isTradingDay) return;
        if (this.riseFallData == null) return;
        if (this.riseFallData.list == null || this.riseFallData.list.isEmpty()) return;

        this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));

        // Keeps the division below from failing, and writes the corrected value back into
        // minuteCount.
        if (this.minuteCount <= 0) {
            this.minuteCount = 1;
        }

        this.xStep = this.chartWidth / this.minuteCount;
        this.textPaint.setTextSize(this.getResources().getDimension(R.dimen.sub_text_10));

        float textHeight = this.getTextHeight(this.textPaint);
        int space = (int) this.getResources().getDimension(R.dimen.SPACE_10);
        float textY = (float) (this.viewHeight - this.bottomMargin) + textHeight + (float) space;
        int index = 0;

        for (int length = this.btmIndexes.length; index < length; index++) {
            String label = this.riseFallData.list.get(this.btmIndexes[index]).time;
            // Centres the label at its index's slot, xStep * index right of leftMargin, then
            // clamps it to the view edges the same way drawXLabels does.
            float textX = (float) this.leftMargin - this.measureTextWidth(this.textPaint, label) / 2.0F + this.xStep * (float) this.btmIndexes[index];
            if (textX < 0.0F) {
                textX = 0.0F;
            }

            if (index == this.btmIndexes.length - 1 && (float) this.viewWidth < this.measureTextWidth(this.textPaint, label) + textX) {
                textX = (float) this.viewWidth - this.measureTextWidth(this.textPaint, label);
            }

            canvas.drawText(label, textX, textY, this.textPaint);
        }
    }

    protected void drawCrosshair(Canvas canvas) {
        // Draws only while shown, after a touch has been recorded and while data exists.
        if (this.isShowLine && this.touchX != -1.0F && this.riseFallData != null && this.riseFallData.list != null && !this.riseFallData.list.isEmpty()) {
            // The vertical line runs from topMargin to the chart bottom; the horizontal one
            // follows the clamped touchY.
            canvas.drawLine(this.touchX - 1.0F, (float) this.topMargin, this.touchX - 1.0F, (float) (this.viewHeight - this.bottomMargin), this.crosshairPaint);
            canvas.drawLine((float) this.leftMargin, this.touchY, (float) this.viewWidth, this.touchY, this.crosshairPaint);
            this.textPaint.setTextSize(this.getResources().getDimension(R.dimen.sub_text_12));

            float textHeight = this.getTextHeight(this.textPaint);
            float smallSpace = this.getResources().getDimension(R.dimen.SPACE_5);
            // The box height fits four text lines with five gaps: the time row and three count
            // rows.
            int bigH = (int) (textHeight * 4.0F + smallSpace * 5.0F);
            int bigSpace = (int) this.getResources().getDimension(R.dimen.SPACE_20);
            // Puts the box bigSpace to the right of the crosshair, or to its left when it would
            // overflow the right edge of the view.
            int popLeft = (int) (this.tipWidth + this.touchX + (float) bigSpace > (float) this.viewWidth ? this.touchX - this.tipWidth - (float) bigSpace : this.touchX + (float) bigSpace);
            this.linePaint.setStrokeWidth(2.0F);
            this.linePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondBg));
            Path popPath;
            (popPath = new Path()).moveTo((float) popLeft, (float) this.topMargin);
            popPath.lineTo((float) popLeft, (float) (this.topMargin + bigH));
            popPath.lineTo((float) (popLeft + this.tipWidth), (float) (this.topMargin + bigH));
            popPath.lineTo((float) (popLeft + this.tipWidth), (float) this.topMargin);
            popPath.close();
            canvas.drawPath(popPath, this.linePaint);

            // A new fill bitmap is built every frame and recycled right after drawing it.
            Bitmap popBitmap = this.createTipBitmap(this.tipWidth, bigH);
            canvas.drawBitmap(popBitmap, (float) popLeft, (float) this.topMargin, this.linePaint);
            popBitmap.recycle();
            // selectedIndex is in range here because every path that sets isShowLine calls
            // notifySelection, and new data is re-clamped through updateSelectedIndex.
            RiseFallInfo popInfo = this.riseFallData.list.get(this.selectedIndex);

            this.textPaint.setTextSize(this.getResources().getDimension(R.dimen.sub_text_10));
            // The time goes in the first row, with its baseline smallSpace plus two thirds of a
            // text height below the box top.
            canvas.drawText(popInfo.time, (float) (bigSpace / 2 + popLeft), (float) this.topMargin + smallSpace + textHeight * 2.0F / 3.0F, this.textPaint);

            // each tip row is one text line plus its spacing
            float rowHeight = smallSpace + textHeight;

            // The count rows have baselines at rowHeight * 2, 3 and 4 below topMargin. Each dot's
            // top is placed 1.5 dot heights above the baseline, so the dot ends half its height
            // above it.
            Bitmap yellowBitMap = this.loadBitmap(R.drawable.bg_dot_yellow);
            canvas.drawBitmap(yellowBitMap, (float) (bigSpace / 2 + popLeft), (float) this.topMargin + rowHeight * 2.0F - yellowBitMap.getHeight() * 3 / 2, this.linePaint);
            this.textPaint.setTextSize(this.getResources().getDimension(R.dimen.sub_text_12));

            canvas.drawText("非一字涨停：", yellowBitMap.getWidth() + bigSpace * 3 / 4 + popLeft, (float) this.topMargin + rowHeight * 2.0F, this.textPaint);
            String yellow = "非一字涨停：";
            // The measured label width places the count value right after its label on the same
            // baseline.
            float yellowLen = this.measureTextWidth(this.textPaint, yellow);
            this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            canvas.drawText(popInfo.nonStraightLimitUpCount + "家", yellowBitMap.getWidth() + bigSpace * 3 / 4 + popLeft + yellowLen, (float) this.topMargin + rowHeight * 2.0F, this.textPaint);
            // Each dot bitmap is loaded fresh per frame by loadBitmap and belongs to this method.
            yellowBitMap.recycle();

            Bitmap redBitMap = this.loadBitmap(R.drawable.bg_dot_red2);
            canvas.drawBitmap(redBitMap, (float) (bigSpace / 2 + popLeft), (float) this.topMargin + rowHeight * 3.0F - redBitMap.getHeight() * 3 / 2, this.linePaint);

            this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
            canvas.drawText("涨停：", redBitMap.getWidth() + bigSpace * 3 / 4 + popLeft, (float) this.topMargin + rowHeight * 3.0F, this.textPaint);

            String red = "涨停：";
            float redLen = this.measureTextWidth(this.textPaint, red);
            this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            canvas.drawText(popInfo.limitUpCount + "家", redBitMap.getWidth() + bigSpace * 3 / 4 + popLeft + redLen, (float) this.topMargin + rowHeight * 3.0F, this.textPaint);
            Bitmap blueBitmap = this.loadBitmap(R.drawable.bg_dot_bule);
            canvas.drawBitmap(blueBitmap, (float) (bigSpace / 2 + popLeft), (float) this.topMargin + rowHeight * 4.0F - blueBitmap.getHeight() * 3 / 2, this.linePaint);
            this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
            canvas.drawText("跌停：", redBitMap.getWidth() + bigSpace * 3 / 4 + popLeft, (float) this.topMargin + rowHeight * 4.0F, this.textPaint);
            String blue = "跌停：";
            float blueLen = this.measureTextWidth(this.textPaint, blue);
            this.textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            canvas.drawText(popInfo.limitDownCount + "家", bigSpace * 3 / 4 + redBitMap.getWidth() + popLeft + blueLen, (float) this.topMargin + rowHeight * 4.0F, this.textPaint);
        }

    }

    /**
     * Maps touchX to a slot by truncation, clamps it to the list, snaps touchX and clamps touchY
     * as updateSelectedIndex does, then tells the listener. For example, chartWidth 482 and
     * minuteCount 241 give 2 px per slot, so a touch 101 px right of leftMargin selects index 50
     * and snaps back to 100 px.
     */
    protected void notifySelection() {
        if (this.riseFallData != null && this.riseFallData.list.size() >= 0) {

            this.selectedIndex = (int) ((this.touchX - (float) this.leftMargin) * (float) this.minuteCount / (float) this.chartWidth);
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }

            if (this.selectedIndex > this.riseFallData.list.size() - 1) {
                this.selectedIndex = this.riseFallData.list.size() - 1;
            }

            // Integer division by minuteCount, so minuteCount must be non-zero when a selection is
            // made.
            this.touchX = (float) (this.selectedIndex * this.chartWidth / this.minuteCount) + (float) this.leftMargin;
            if (this.touchY < (float) this.topMargin) {
                this.touchY = (float) this.topMargin;
            } else if (this.touchY > (float) this.topMargin + this.yStep * (float) (this.gridRows + 1)) {
                this.touchY = (float) this.topMargin + this.yStep * (float) (this.gridRows + 1);
            }

            QlgLog.log(TAG, "当前按下" + this.minuteCount + "分钟的 第几分钟" + this.selectedIndex + ",当前downx=" + this.touchX, new Object[0]);

            if (this.listener != null) {
                this.listener.onSelectionChanged(this.isShowLine, this.touchX, this.selectedIndex);
            }

        }
    }

    /**
     * A tap (DOWN then UP without a long click) toggles the crosshair at the pressed point. After
     * a long click, MOVE events drag it, and UP ends the drag but leaves it shown. Calling super
     * keeps View's own press handling, which is what detects the long click.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchX = motionEvent.getX();
                this.touchY = motionEvent.getY();
                QlgLog.log(TAG, "ACTION_DOWN--->isLongClick:" + this.isLongPress + " isShowLine:" + this.isShowLine + " downX:" + this.touchX, new Object[0]);
                break;
            case MotionEvent.ACTION_UP:
                QlgLog.log(TAG, "ACTION_UP--->isLongClick:" + this.isLongPress, new Object[0]);
                if (this.isLongPress) {
                    this.isLongPress = false;
                    // Hands scroll gestures back to the parent, which ACTION_MOVE had blocked
                    // during the drag.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    this.isShowLine = !this.isShowLine;
                    QlgLog.log(TAG, "ACTION_UP--->isShowLine:" + this.isShowLine, new Object[0]);
                    if (this.isShowLine) {
                        this.notifySelection();
                    } else if (this.listener != null) {
                        this.listener.onSelectionChanged(false, -1.0F, -1);
                    }

                    this.invalidate();
                    QlgLog.log(TAG, "ACTION_UP--->isShowLine:" + this.isShowLine + " downX:" + this.touchX, new Object[0]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.isLongPress) {
                    // Stops a scrolling parent from taking over the gesture while the crosshair is
                    // dragged.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    this.touchX = motionEvent.getX();
                    this.touchY = motionEvent.getY();
                    this.notifySelection();
                    this.invalidate();
                    QlgLog.log(TAG, "ACTION_MOVE--->isShowLine:" + this.isShowLine + " downX:" + this.touchX, new Object[0]);
                }
        }

        return super.onTouchEvent(motionEvent);
    }

    /**
     * From API 22 on, draws the drawable into a new ARGB_8888 bitmap of its intrinsic size, so any
     * drawable type works; below that the resource is decoded directly. The caller owns the result
     * and recycles it.
     */
    private Bitmap loadBitmap(int id) {
        Bitmap dst;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = this.mContext.getDrawable(id);
            dst = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(dst);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            dst = BitmapFactory.decodeResource(this.getResources(), id);
        }

        return dst;
    }

    /**
     * Allocates width * height pixels per call, all set to alpha 230, near-white on the default
     * skin and near-black otherwise, giving the tip box a translucent fill.
     */
    private Bitmap createTipBitmap(int width, int height) {
        int[] colors = new int[width * height];
        boolean isDefaultSkin = SkinManager.getInstance().isDefaultSkin();

        for (int i = 0; i < colors.length; ++i) {
            if (isDefaultSkin) {
                colors[i] = Color.argb(230, 250, 250, 250);
            } else {
                colors[i] = Color.argb(230, 16, 16, 16);
            }
        }

        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    private float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * The full line height from ascent to descent, used for row spacing.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }


    /**
     * Takes the largest limit-up or limit-down count, starting from 0, and rounds it up. Outside
     * the trading day it rounds half the peak and doubles it, e.g. 75 gives roundAxisMax(37) * 2 =
     * 80, a multiple of 20, so the quarter labels divide exactly. An empty list yields 10 or 20,
     * never 0, so the curve mapping never divides by zero.
     */
    private int computeMaxValue(RiseFallData data) {
        int rank = 0;

        for (RiseFallInfo info : data.list) {
            int max = Math.max(info.limitUpCount, rank);
            rank = Math.max(info.limitDownCount, max);
        }

        return this.isTradingDay ? this.roundAxisMax(rank) : this.roundAxisMax(rank / 2) * 2;
    }

    /**
     * Formats a count with the suffix used on the axis labels.
     */
    private String formatCount(int count) {
        return String.format("%d家", new Object[]{count});
    }

}
