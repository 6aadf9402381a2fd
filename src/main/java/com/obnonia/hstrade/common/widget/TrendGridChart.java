/*
 * Abstract chart View that draws a bordered dashed grid, lets a subclass paint its data through
 * drawLower, and overlays a crosshair with optional value labels. onDraw reads the size each
 * frame, then draws grid, subclass content, the reference line and the crosshair, in that order.
 * Touch handling keeps touchX, touchY and showLine, which subclasses also read and change. A
 * horizontal swipe of more than 50 px without the crosshair posts a KLineMoveEvent, a long press
 * shows the crosshair and later moves drag it, and a plain tap either calls onIndicatorTap or
 * toggles the crosshair, depending on switchedIndic. notifyCurShowChanged is the hook subclasses
 * use to turn the touch position into data.
 */
package com.obnonia.hstrade.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hstrade.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.trade.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 盘面抽象类
 */
public abstract class TrendGridChart extends View {

    public TrendGridChart(Context context) {
        super(context);
        initColors();
    }

    public TrendGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    private static final String logTag = TrendGridChart.class.getSimpleName();

    protected static final Float thickWidth = 3f;
    /**
     * Inset of 2 px that keeps crosshair boxes, lines and text inside the view edges.
     */
    protected static final Float strokeWidth = 2f;
    /**
     * Dashes of 8 px on and 8 px off, phase 1; used by borderPaint for grid lines and by textPaint
     * for the crosshair's horizontal line.
     */
    private static final PathEffect dashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
    protected int viewWidth;//控件宽
    protected int viewHeight;//控件高
    /**
     * Both are recomputed in each onDraw from the current size and the row and column counts.
     */
    protected float colWidth;// 表格列宽
    protected float rowHeight;// 表格行高
    /**
     * Subclasses change these counts; each count is the number of interior grid lines drawn.
     */
    protected int colCount = 3;//表格列数
    protected int rowCount = 3;//表格行数
    protected int upColor, downColor, textColor,redColumnColor,greenColumnColor,grayColumnColor;//涨、跌、文字颜色及红、绿、灰柱颜色
    private Paint gridPaint, borderPaint, textPaint;
    private int dividerColor;//分割线颜色
    /**
     * -1 means no touch yet; drawCrosshair draws nothing while touchX is -1. Subclasses may snap
     * touchX to a data slot.
     */
    protected float touchX = -1, touchY = -1;// 触摸的xy位置
    protected boolean showLine = false;// 是否显示十字线
    /**
     * Set by resetTouch; a subclass's drawLower checks it and clears it to skip one indicator
     * draw.
     */
    public boolean skipDraw = false;//是否跳过一次指标绘图
    /**
     * True from a long press until ACTION_UP, so moves in between drag the crosshair.
     */
    private boolean longClicked = false;// 是否处于长按状态
    /**
     * onIndicatorTap overrides set this; ACTION_UP reads it to decide whether a tap opens the
     * crosshair.
     */
    protected boolean switchedIndic = false;// 用户切换了指标
    private String btmRectText;// 底部显示文本
    private StockInfo stockInfo;//股票信息
    /**
     * startIndex and endIndex give the values at the top and bottom edge for the crosshair's value
     * label, which is only drawn when this is non-null.
     */
    private KLineDrawInfo klineInfo;//当前绘制的信息
    protected OnCurShowListener curShowListener = null;
    protected boolean btmRectVisible = false;// 是否显示底部文本  默认不显示
    /**
     * 10 to this power, here 100, is passed to NumConverter.formatValue for the value label.
     */
    private int decimalDigits = 2;

    /**
     * Called in each onDraw after the grid and before the reference line and crosshair, so data
     * sits above the grid and below the crosshair.
     */
    protected abstract void drawLower(Canvas canvas);

    /**
     * Colors are read once from SkinManager into fields, and only the constructors call this.
     * Paints are built after the colors because they use dividerColor and textColor.
     */
    private void initColors() {//初始化颜色
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        dividerColor = SkinManager.getInstance().getColor(R.color.qlColorDivider);

        upColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
        downColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
        textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);

        redColumnColor = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        greenColumnColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        grayColumnColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGray);

        initPaints();

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press after a swipe is ignored. Otherwise longClicked is set so
                // ACTION_MOVE drags the crosshair and ACTION_UP does not treat the release as a
                // tap.
                if (touchSlided) return false; //滑动界面时不支持长按

                longClicked = true;
                QlgLog.debug(logTag, "OnLongClick--->isShowLine:" + showLine + "downX:" + touchX, new Object[0]);

                showLine = true;
                notifyCurShowChanged();
                invalidate();
                return false;
            }
        });
    }

    private void initPaints() {

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(dividerColor);
        gridPaint.setStrokeWidth(2);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        borderPaint.setStrokeWidth(2);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(dividerColor);
        gridPaint.setStrokeWidth(2);

        textPaint = new Paint();
        textPaint.setStrokeWidth(getResources().getDimension(R.dimen.SPACE_1));
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        // The font is loaded from the assets for each view instance and used for all crosshair
        // labels.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(getResources().getDimension(R.dimen.sub_text_12));
    }

    public float measureTextWidth(Paint mPaint, String str) {
        return mPaint.measureText(str);
    }

    /**
     * Hook that is empty here; it is called on long press, on each drag move and when a tap opens
     * the crosshair.
     */
    protected void notifyCurShowChanged() {// 十字线位置变化时由子类处理

    }

    private void drawReferenceLine(Canvas canvas) {
        for (int j = 1; j <= rowCount; j++) {
            // Only a TrendUpView with at least 2 rows gets a dashed line at row 2 in the reference
            // color; the loop stops after drawing it.
            if (j != 2 || !(this instanceof TrendUpView)) {//只在TrendUpView的第2行画参考线
                continue;
            }
            borderPaint.setPathEffect(dashEffect);
            borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorReferenceLine));
            canvas.drawLine(0, rowHeight * j, viewWidth, rowHeight * j, borderPaint);
            break;
        }
        // borderPaint is shared with the border and grid, so its normal color and solid stroke are
        // restored for the next frame.
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        borderPaint.setPathEffect(null);
    }

    protected void drawCrosshair(Canvas canvas) {// 绘制十字线
        if (!showLine || touchX == -1) {
            return;
        }
        // When the bottom text box is shown, the vertical line ends at the top of that box.
        float stopY = viewHeight;// 竖线的底端

        if (btmRectVisible && !TextUtils.isEmpty(btmRectText)) {// 底部显示文本
            Rect rect = new Rect();
            textPaint.getTextBounds(btmRectText, 0, btmRectText.length(), rect);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            float textWidth = measureTextWidth(textPaint, btmRectText) ;
            // The box is centered on the finger and then clamped: with textWidth 80, viewWidth
            // 1000 and touchX 980, startX is 940, which is past 920, so it becomes 918.
            float startX = touchX - textWidth / 2;

            if (startX > viewWidth - textWidth) {
                startX = viewWidth - textWidth - strokeWidth;
            } else if (startX < strokeWidth) {
                startX = strokeWidth;
            }
            // The box height is one line of text from the font metrics.
            stopY = viewHeight - (fm.descent - fm.ascent);
            float rectBottom = viewHeight - 2;

            // 绘制背景
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
            // The same rectangle is filled, written in and then stroked, changing textPaint's
            // style and color in place, so later drawing sets them again.
            canvas.drawRect(startX - strokeWidth, stopY, startX + textWidth, rectBottom, textPaint);

            textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
            canvas.drawText(btmRectText, startX, rectBottom - strokeWidth, textPaint);

            // 绘制边框
            textPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(startX - strokeWidth, stopY, startX + textWidth, rectBottom, textPaint);
        }
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        canvas.drawLine(touchX, 0, touchX, stopY, textPaint);// 绘制竖线

        // 绘制纵向数值
        String yValue = "";
        float bgLeft = 0;
        float bgRight = viewWidth;
        if (btmRectVisible && klineInfo != null) {
            float drawLineY = touchY;
            if (drawLineY < 0) {
                drawLineY = 0;
            } else if (drawLineY > viewHeight) {
                drawLineY = viewHeight;
            }

            // For decimalDigits 2 this is 100.
            int lineCount = (int) (Math.pow(10, decimalDigits));

            // Linear map with the top edge giving startIndex and the bottom edge endIndex; for
            // example, startIndex 12, endIndex 10, height 200 and y 50 give 10 + 150/200*2 = 11.5.
            // The y used is clamped to the view first.
            float lineInfo = klineInfo.endIndex + (viewHeight - drawLineY) / viewHeight * (klineInfo.startIndex - klineInfo.endIndex);// 触摸位置对应的数值

            yValue = NumConverter.formatValue(lineInfo, lineCount, StockUtils.getPriceDigits(stockInfo));

            // 数值文本框
            Rect rect = new Rect();
            textPaint.getTextBounds(yValue, 0, yValue.length(), rect);
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            float width = measureTextWidth(textPaint, yValue);
            float height = fm.descent - fm.ascent;
            // The label goes on the half away from the finger so it does not cover the touch
            // point.
            if (touchX > viewWidth / 2) {
                bgLeft = strokeWidth;
            } else {
                bgLeft = viewWidth - width - strokeWidth;
            }
            // The label is centered on the touch y, then kept between strokeWidth and the bottom
            // edge.
            float bgTop = touchY - height / 2;// 与横线居中对齐时的上边
            if (bgTop > viewHeight - height) {// 超过底部
                bgTop = viewHeight - height;
            } else if (bgTop < strokeWidth) {// 超过顶部
                bgTop = strokeWidth;
            }
            bgRight = bgLeft + width;
            float bgBottom = height + bgTop - strokeWidth;

            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
            canvas.drawRect(bgLeft, bgTop, bgRight, bgBottom, textPaint);

            textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
            canvas.drawText(yValue, bgLeft, bgBottom - strokeWidth, textPaint);

            // 绘制边框
            textPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(bgLeft, bgTop, bgRight, bgBottom, textPaint);
        }

        if (touchY != -1) {
            // The clamp writes back into touchY, so the stored position stays 1 px inside the
            // view.
            if (touchY > viewHeight - 1) {
                touchY = viewHeight - 1;
            } else if (touchY < 1) {
                touchY = 1;
            }
            textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));

            textPaint.setPathEffect(dashEffect);
            // With a value label, the dashed line runs only from the label to the far edge: from
            // bgRight to the right edge when the label is on the left, from 0 to bgLeft otherwise.
            if (btmRectVisible && !TextUtils.isEmpty(yValue)) {
                float startX = touchX > viewWidth / 2 ? bgRight : 0;
                float stopX = touchX > viewWidth / 2 ? viewWidth : bgLeft;
                canvas.drawLine(startX, touchY, stopX, touchY, textPaint);// 绘制虚线的横线
            } else {
                canvas.drawLine(0, touchY, viewWidth, touchY, textPaint);
            }
            textPaint.setPathEffect(null);
        }
    }

    /**
     * Hides the crosshair and makes the next frame skip the indicator once through skipDraw.
     */
    protected void resetTouch() {// 复原触摸状态
        showLine = false;
        touchX = -1;
        skipDraw = true;
        invalidate();
    }

    /**
     * Sets crosshair state and x from outside without snapping or notifying the listener.
     */
    protected void setShowLine(boolean showLine, float touchX) {
        this.showLine = showLine;
        this.touchX = touchX;
        invalidate();
    }

    /**
     * Clearing the flag means a subclass that keeps this version gets the crosshair opened by a
     * plain tap.
     */
    protected void onIndicatorTap() {// 发生单击事件(如果没有长摁)
        switchedIndic = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {// 绘制顺序:
        super.onDraw(canvas);
        // All draw methods read these fields, so they must be set before anything is drawn.
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Float division, so the lines stay evenly spaced. For example, width 1001 / (3 + 1)
        // = 250.25. Dividing by count + 1 leaves count interior lines.
        colWidth = viewWidth / (colCount + 1f);
        rowHeight = viewHeight / (rowCount + 1f);
        drawBackground(canvas);

        drawLower(canvas);
        drawReferenceLine(canvas);// 绘制参考线
        drawCrosshair(canvas);//长摁弹出后数值显示
    }

    protected void drawBackground(Canvas canvas) {// 绘制边框和网格
        drawBorder(canvas);// 绘制边框
        drawVerticalLines(canvas);
        drawHorizontalLines(canvas);
    }

    private void drawHorizontalLines(Canvas canvas) { // 绘制横向虚线
        for (int j = 1; j <= rowCount; j++) {
            // The dash effect is set for grid lines and removed after, because the border uses the
            // same paint solid.
            borderPaint.setPathEffect(dashEffect);//dash点划线
            canvas.drawLine(0, rowHeight * j, viewWidth, rowHeight * j, borderPaint);
        }
        borderPaint.setPathEffect(null);
    }

    private void drawVerticalLines(Canvas canvas) { // 绘制纵向虚线
        for (int j = 1; j <= colCount; j++) {
            borderPaint.setPathEffect(dashEffect);
            canvas.drawLine( colWidth * j, 0,colWidth * j, viewHeight, borderPaint);
        }
        borderPaint.setPathEffect(null);
    }

    private void drawBorder(Canvas canvas) { // 画边框
        canvas.drawLine(0, 0, viewWidth, 0, borderPaint);
        canvas.drawLine(0, 0, 0,  viewHeight, borderPaint);
        canvas.drawLine(viewWidth, 0, viewWidth,  viewHeight, borderPaint);
        canvas.drawLine(0,  viewHeight, viewWidth,  viewHeight, borderPaint);
    }

    /**
     * Set when a move passes the 50-px swipe threshold; it blocks the long press and tap handling
     * for that gesture.
     */
    private boolean touchSlided = false;//用户操作时是否有滑动

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchSlided = false;
                // The down position is the reference for swipe distance and the crosshair's first
                // position.
                touchX = event.getX();
                touchY = event.getY();
                QlgLog.debug(logTag, "ACTION_DOWN--->isLongClick:" + longClicked + " isShowLine:" + showLine + " downX:" + touchX, new Object[0]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!showLine) {
                    // 未显示十字线时，横向滑动切换K线
                    float moveX = event.getX();
                    // After each step of more than 50 px, touchX is moved to the new x, so a long
                    // swipe posts one event per further 50 px. false is sent for a leftward move
                    // and true for a rightward one.
                    if (touchX - moveX > 50) {// down x > move x
                        QlgLog.debug(logTag, "向左滑动", new Object[0]);
                        touchX = moveX;
                        touchSlided = true;
                        EventBus.getDefault().post( new KLineMoveEvent(false) );
                    } else if (moveX - touchX > 50) {// move x > down x
                        QlgLog.debug(logTag, "向右滑动", new Object[0]);
                        touchX = moveX;
                        touchSlided = true;
                        EventBus.getDefault().post( new KLineMoveEvent(true) );
                    }
                }
                if (longClicked) {// 长按后滑动，移动十字线
                    // Stops a scrolling parent from taking the gesture while the crosshair is
                    // dragged; ACTION_UP gives it back.
                    getParent().requestDisallowInterceptTouchEvent(true);// 不允许父控件截获touch事件

                    touchX = event.getX();
                    touchY = event.getY();
                    notifyCurShowChanged();
                    invalidate();
                    QlgLog.debug(logTag, "ACTION_MOVE--->isShowLine:" + showLine + " downX:" + touchX, new Object[0]);
                }
                break;
            case MotionEvent.ACTION_UP:
                //滑动后抬起不做处理
                if(touchSlided)
                    break;

                QlgLog.debug(logTag, "ACTION_UP--->isLongClick:" + longClicked, new Object[0]);
                if (longClicked) {// 长按结束，恢复父控件截获touch事件
                    longClicked = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                else {
                    // A tap with the crosshair hidden first goes to onIndicatorTap.
                    if (!showLine)
                        onIndicatorTap();// 切换指标

                    QlgLog.debug(logTag, "ACTION_UP--->isSwitchIndic:" + switchedIndic, new Object[0]);
                    // The crosshair toggles when no indicator switch happened or when it is
                    // already shown. It opens only on a tap where switchedIndic is false; every
                    // other toggle tells the listener to hide with -1, -1.
                    if (!switchedIndic || showLine) {// 切换了指标时不打开十字线
                        showLine = !showLine;
                        QlgLog.debug(logTag, "ACTION_UP--->isShowLine:" + showLine, new Object[0]);

                        // 显示底部指标数据
                        if (showLine && !switchedIndic) {
                            notifyCurShowChanged();
                        } else {// 通知隐藏当前数据
                            if (curShowListener != null) {
                                curShowListener.onCurShow(false, -1, -1);
                            }
                        }
                        invalidate();
                        QlgLog.debug(logTag, "ACTION_UP--->isShowLine:" + showLine + " downX:" + touchX, new Object[0]);
                    }
                }

                break;

        }
        // Every event is also passed to View.onTouchEvent, which is what detects the long press
        // for the listener set in initColors.
        return super.onTouchEvent(event);
    }

    protected void setBtmRectText(String time) {// 设置底部文本
        btmRectText = time;
    }


    public void setBtmRectVisiblity(boolean visible) {// 设置底部是否显示文本
        btmRectVisible = visible;
    }

    public float textHeight(Paint mPaint) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public void setOnCurShowListener(OnCurShowListener listener) {// 设置当前显示数据的监听器
        this.curShowListener = listener;
    }

    /**
     * A subclass reports the crosshair state, its x and a data index; hiding is reported as false,
     * -1, -1.
     */
    public interface OnCurShowListener {
        /**
         * @param isShow 显示虚线
         * @param x 虚线x坐标
         * @param value 当前值
         */
        void onCurShow(boolean isShow, float x, int value);
    }
}
