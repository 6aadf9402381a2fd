/*
 * Draws one bar per value from a shared middle line: positive values rise above it in one skin
 * color and negative values drop below it in another, each with its formatted amount as a label.
 * setData stores the array and the digit setting, then asks for a redraw. onDraw scales every bar
 * against the largest absolute value. The middle line is painted last so it lies over the bars.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.utils.CommonUtils;

public class MoneyFlowsChartsView extends View {

    private long[] values;
    /**
     * Passed to CommonUtils.formatAmount for each label; it stays 6 until setData replaces it.
     */
    private int digits = 6;

    /**
     * Keeps the array by reference, so later changes to it show on the next redraw.
     */
    public void setData(long[] values, int digits) {
        this.values = values;
        this.digits = digits;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    public MoneyFlowsChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyFlowsChartsView(Context context) {
        super(context);
    }

    private void drawChart(Canvas canvas) {

        if (values == null || values.length == 0) {
            return;
        }

        // The scale is the largest magnitude; null, empty or all-zero data draws nothing.
        long max = 0;
        for (long v : values) {
            max = Math.max(max, Math.abs(v));
        }

        if (max == 0) {
            return;
        }

        int ROW = values.length;

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(2);
        p.setAntiAlias(true);

        int w = this.getWidth();
        int h = this.getHeight();

        // The drawable height leaves SPACE_10 above and SPACE_5 below, and the middle line sits at
        // vh / 2 + SPACE_10.
        int vh = h - (int) (getResources().getDimension(R.dimen.SPACE_10));
        vh -= (int) (getResources().getDimension(R.dimen.SPACE_5));  //预留5dp底部空间

        int barWidth = (int) (getResources().getDimension(R.dimen.SPACE_20));
        // Each value gets an equal cell of w / ROW with its bar centred in it; a bar wider than
        // its cell gets a negative left inset.
        int cellWidth = w / ROW;
        int rectLeft = (cellWidth - barWidth) / 2;

        int upColor = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        int downColor = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_money_flow));
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(typeface);
        textPaint.setAntiAlias(true);
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));

        float textHeight = getTextHeight(textPaint);
        int cell = 0;
        for (long value : values) {
            float rectTop = 0;
            float rectBottom = 0;
            float textY = 0;

            // Half of vh stands for max, and the math is done in long integers. For example vh
            // 200, max 100 and value 50 give a top at 50 and a bottom at 100, each plus SPACE_10.
            // A value of -100 gives a top at 100 and a bottom at 200.
            if (value >= 0) {
                p.setColor(upColor);

                rectTop = ((vh * (max - value) / (2 * max)) + (int) getResources().getDimension(R.dimen.SPACE_10));
                rectBottom = vh / 2 + (int) getResources().getDimension(R.dimen.SPACE_10);
                // Positive labels sit one text height below the middle line.
                textY = rectBottom + textHeight;
            } else {
                p.setColor(downColor);
                // Negative labels use the middle line as their text baseline, so they appear just
                // above it.
                textY = vh / 2 + (int) getResources().getDimension(R.dimen.SPACE_10);
                rectBottom = ((vh * (max - value) / (2 * max)) + (int) getResources().getDimension(R.dimen.SPACE_10));
                rectTop = textY;
            }

            float rectLeft1 = cellWidth * cell + rectLeft;
            float rectRight = rectLeft1 + barWidth;
            canvas.drawRect(rectLeft1, rectTop, rectRight, rectBottom, p);

            String text = CommonUtils.formatAmount(String.valueOf(value), digits);

            float textWidth = measureTextWidth(textPaint, text);
            float textX = cellWidth * cell + (cellWidth - textWidth) / 2;

            // A label wider than its cell would start left of the view, so it is pinned to x = 0.
            if (textX < 0) {
                textX = 0;
            }

            canvas.drawText(text, textX, textY, textPaint);
            cell++;
        }

        //画中间分割线,覆盖在上
        p.setStrokeWidth(1);
        p.setColor(SkinManager.getInstance().getColor(R.color.qlColorDivider));
        float y_ = vh / 2 + (int) getResources().getDimension(R.dimen.SPACE_10);
        canvas.drawLine(0, y_, w, y_, p);



    }

    public float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public float getTextHeight(Paint paint) {

        Paint.FontMetrics fm = paint.getFontMetrics();

        return fm.descent - fm.ascent;
    }


}
