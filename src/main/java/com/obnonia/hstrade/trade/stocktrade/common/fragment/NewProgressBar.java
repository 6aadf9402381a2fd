/*
 * A ProgressBar that draws a text string centered over the bar after the bar itself is painted.
 * setProgress refreshes the text before updating the progress, and onDraw measures that text with
 * the shared Paint to center it.
 */
package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NewProgressBar extends ProgressBar {
    /**
     * The string that onDraw measures and draws; setText(int) assigns it.
     */
    String text;
    /**
     * Created in every constructor, so onDraw always has a Paint to measure and draw with.
     */
    Paint paint;

    public NewProgressBar(Context context) {
        super(context);
        System.out.println("1");
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
    }

    /**
     * 根据当前进度设置文字
     */
    private void setText() {
        setText(getProgress());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        paint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Subtracting the bounds' centerX puts the middle of the text at the middle of the view: a
        // width of 200 and a centerX of 30 give x = 70.
        int x = getWidth() / 2 - rect.centerX();
        // Text bounds lie mostly above the baseline, so centerY is negative: a height of 40 and
        // bounds from -20 to 0 give centerY = -10 and a baseline y of 30.
        int y = getHeight() / 2 - rect.centerY();

        canvas.drawText(this.text, x, y, this.paint); // 先画progressBar,后画上文字
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The text is updated before super.setProgress, so a redraw caused by the progress change
        // already sees the new text.
        setText(progress);
        super.setProgress(progress);

    }

    /**
     * 设置文字内容
     *
     * @param progress
     */
    private void setText(int progress) {
        int i = (progress * 100) / getMax();
        this.text = "";
    }

    public NewProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        System.out.println("2");
        initPaint();
    }

    public NewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        System.out.println("3");
        initPaint();
    }
}
