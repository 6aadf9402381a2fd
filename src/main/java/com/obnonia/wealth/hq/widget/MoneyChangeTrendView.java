/*
 * Draws a grid with value labels down the left edge and, on top of it, a line through dataPoints
 * with a translucent fill between the line and a baseline. onDraw stores the view size in
 * viewWidth and viewHeight, then runs drawGrid, drawYLabels and drawCurve in that order, so each
 * later layer paints over the earlier ones. values holds yDivisions + 1 label values, from the top
 * row to the bottom row, and also sets the vertical scale of the curve. Paints are built only in
 * the two-argument constructor.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

public class MoneyChangeTrendView extends View {

    private int viewHeight, viewWidth;
    /**
     * Three vertical bands give four horizontal lines and four label rows; four horizontal bands
     * give five vertical lines.
     */
    private int yDivisions = 3;
    private int xDivisions = 4;

    private TextPaint textPaint;
    private Paint linePaint;
    private Paint fillPaint;

    /**
     * One value per horizontal grid line, with index 0 at the top; its length is fixed when the
     * field is set, so changing yDivisions later does not resize it.
     */
    private float[] values = new float[yDivisions + 1];

    private List<Float> dataPoints = new ArrayList<>();

    private void initPaints(Context context) {

        //画笔
        textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_normal));
        textPaint.setAntiAlias(true);
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        textPaint.setTypeface(typeface);
        textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorOrange));
        textPaint.setColor(Color.parseColor("#FF8000"));

        linePaint = new Paint();
        linePaint.setStrokeWidth(2f);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(android.R.color.holo_orange_dark));

        fillPaint = new Paint();
        fillPaint.setStrokeWidth(1f);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#22AF8800"));


    }

    private void drawCurve(Canvas canvas) {

        // Span from the top label to the bottom label; every point's y is divided by it, so a zero
        // span or an empty point list draws nothing.
        float range = values[0] - values[yDivisions];

        if (dataPoints.size() == 0 || range == 0) {
            return;
        }

        float y0 = 0f;

        float minAbs = 0f;

        // Finds the smallest absolute label value; for example values {30, 10, -10, -30} give
        // minAbs 10.
        for (int i = 0; i < values.length; i++) {
            if (i == 0) {
                minAbs = Math.abs(values[0]);
            } else {

                minAbs = Math.min(Math.abs(minAbs), Math.abs(values[i]));
            }
        }

        //找到最小值对应的y坐标
        for (int i = 0; i < values.length; i++) {

            // The first row whose absolute value equals minAbs sets the fill baseline y0, from its
            // row index over yDivisions times viewHeight; in the example row 1 matches before row
            // 2, about a third of the way down.
            if (Math.abs(values[i]) == Math.abs(minAbs)) {
                y0 = NumConverter.divideToScale(i, yDivisions, 2) * viewHeight;
                break;
            }

        }

        Path fillPath = new Path();
        Path linePath = new Path();

        int index = 0;
        for (Float point : dataPoints) {
            // The y below maps each point linearly between the labels: a point equal to values[0]
            // lands at the top, and one equal to values[yDivisions] lands at viewHeight.
            float x = NumConverter.divide(getWidth() * index, viewWidth);
            //换算y坐标
            float y = NumConverter.divideFloatToScale(values[0] - point, range, 2) * viewHeight;

            // The fill starts on the baseline, climbs to the first point and follows the line. At
            // the last point it drops back to the baseline and closes. With a single point only
            // this first branch runs.
            if (index == 0) {
                linePath.moveTo(x, y);

                fillPath.moveTo(x, y0);
                fillPath.lineTo(x, y);
            } else if (index == dataPoints.size() - 1) {
                linePath.lineTo(x, y);
                fillPath.lineTo(x, y);
                fillPath.lineTo(x, y0);
                fillPath.close();
            } else {
                linePath.lineTo(x, y);
                fillPath.lineTo(x, y);
            }

            index += 1;
        }

        // The fill is drawn before the line so the stroke stays visible on top.
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(linePath, linePaint);

    }

    private void drawYLabels(Canvas canvas) {

        float textY = 0;

        // Baselines keep labels inside the view. The top label sits one text height down and the
        // bottom one a text height above the bottom edge. Middle labels sit half a text height
        // above their line; for example height 300 and row 1 give 100 minus half the text height.
        for (int i = 0; i <= yDivisions; i++) {
            if (i == 0) {
                textY = getTextHeight(textPaint) - 0;
            } else if (i == yDivisions) {
                textY = viewHeight - getTextHeight(textPaint);
            } else {
                textY = viewHeight * i / yDivisions - getTextHeight(textPaint) / 2;
            }

            // Labels start 6 px from the left edge.
            canvas.drawText(NumConverter.formatDecimal(values[i], 2), 6, textY, textPaint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();

        drawGrid(canvas);
        drawYLabels(canvas);

        drawCurve(canvas);
    }

    public MoneyChangeTrendView(Context context) {
        super(context);
    }

    public MoneyChangeTrendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);

    }

    private void drawGrid(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        Paint paint = new Paint();
        paint.setStrokeWidth(2f);
        paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));

        // Lines sit at i * height / yDivisions in integer math. The first and last are pulled 1 px
        // inward so the 2 px stroke is not cut off at the edge; height 300 gives y values 1, 100,
        // 200 and 299.
        for (int i = 0; i <= yDivisions; i++) {

            int y = i * height / yDivisions;

            //不超出边框
            if (i == 0) {
                y += 1;
            }

            if (i == yDivisions) {
                y += -1;
            }

            canvas.drawLine(0, y, width, y, paint);
        }

        // Vertical lines use the same spacing; width 400 gives x values 1, 100, 200, 300 and 399.
        for (int i = 0; i <= xDivisions; i++) {
            int x = i * width / xDivisions;

            if (i == 0) {
                x = x + 1;
            }

            if (i == xDivisions) {
                x = x + -1;
            }

            canvas.drawLine(x, 0, x, height, paint);
        }

    }


    /**
     * Full line height from ascent to descent, used to offset the label baselines.
     */
    public float getTextHeight(Paint paint) {

        Paint.FontMetrics fm = paint.getFontMetrics();

        return fm.descent - fm.ascent;
    }

}
