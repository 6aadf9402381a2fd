/*
 * Draws a bar chart of integer values with a label under each bar, taking the labels and a
 * highlight position from RiseFallCfgManager. setValues stores the numbers and triggers a redraw.
 * onDraw draws the labels and then the bars, and both steps compute the same bar width and gap so
 * each label sits under its bar. Bars before the highlight position are green, the bar at it is
 * gray, and later bars are red, each with its value above it. Bar width and label text size shrink
 * in steps of 2 until they fit.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.newlogin.RiseFallCfgManager;

public class RiseFallDisView extends View {
    private String[] labels;
    private int[] values;
    private Paint barPaint;
    private Paint textPaint;

    /**
     * Bars before this index are green, the bar at it is gray, and later bars are red. It stays 0
     * when no config exists.
     */
    private int highlightIndex;

    public RiseFallDisView(Context context) {
        super(context);
        init(context);
    }

    public RiseFallDisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        loadConfig();
        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.font_money_flow));
        // Values and labels use a digital font bundled in the app's assets.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/digital" +
                ".ttf");
        textPaint.setTypeface(typeface);
        textPaint.setAntiAlias(true);
    }

    private void loadConfig() {
        if (RiseFallCfgManager.getInstance().hasConfig()) {
            labels = RiseFallCfgManager.getInstance().getLabels();
            highlightIndex = RiseFallCfgManager.getInstance().getHighlightIndex();
        }
    }

    public void setValues(int[] values) {
        this.values = values;
        // Labels are reloaded only when they exist and their count differs from the new values,
        // because labels and bars are matched by index.
        if (labels != null && labels.length != values.length) {
            loadConfig();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters: drawLabels may shrink the text size and leaves barPaint in STROKE
        // style. drawBars then restores the normal text size and FILL style for the bars and
        // values.
        drawLabels(canvas);
        drawBars(canvas);
    }

    private void drawBars(Canvas canvas) {
        if (values == null || values.length == 0) {
            return;
        }

        // The scale is set by the largest absolute value, and when every value is zero no bars are
        // drawn.
        long max = 0;
        for (int value : values) {
            max = Math.max(max, Math.abs(value));
        }

        if (max == 0) {
            return;
        }

        int w = getWidth();
        int h = getHeight();
        int paddingTop = (int) getResources().getDimension(R.dimen.SPACE_20);
        int paddingBottom = (int) getResources().getDimension(R.dimen.SPACE_20);
        int availableHeight = h - paddingTop - paddingBottom;

        int barWidth = (int) getResources().getDimension(R.dimen.SPACE_20);
        int minSpace = (int) getResources().getDimension(R.dimen.SPACE_3);
        if (barWidth * values.length + minSpace * (values.length - 1) > w) {
            // 放不下重新计算barWidth
            barWidth = fitBarWidth(barWidth, w, minSpace, values.length);
        }

        // Leftover width is spread over the gaps, so the first bar starts at 0. Example: w=300, 10
        // bars of 20 gives space (300-200)/9 = 11. A single value has no gap.
        int space = values.length > 1 ? (w - barWidth * values.length) / (values.length - 1) : 0;

        int colorRed = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        int colorGreen = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        int colorGray = SkinManager.getInstance().getColor(R.color.qlColorColumnGray);

        barPaint.setStrokeWidth(3);
        barPaint.setStyle(Paint.Style.FILL);

        textPaint.setTextSize(getResources().getDimension(R.dimen.font_money_flow));

        float textHeight = measureTextHeight(textPaint);

        float bottom = (h - paddingBottom);

        int i = 0;
        for (int value : values) {
            if (i < highlightIndex) {
                barPaint.setColor(colorGreen);
                textPaint.setColor(colorGreen);
            } else if (i == highlightIndex) {
                barPaint.setColor(colorGray);
                textPaint.setColor(colorGray);
            } else {
                barPaint.setColor(colorRed);
                textPaint.setColor(colorRed);
            }

            // Bar height grows linearly from the bottom edge, and a value equal to max reaches
            // paddingTop. The math is done in long, so the offset is truncated before it becomes a
            // float. Example: availableHeight 200, max 50 and value 10 give 200*40/50 = 160, so
            // top is paddingTop + 160.
            float top = paddingTop + availableHeight * (max - value) / max;

            float left = i * (barWidth + space);
            float right = left + barWidth;

            canvas.drawRect(left, top, right, bottom, barPaint);

            String text = String.valueOf(value);
            // The value text sits just above the bar top and is clamped at 0 so it stays on screen
            // for tall bars. Its x is centered on the bar and clamped at the left edge.
            float valueY = top - textHeight / 2;
            if (valueY < 0) {
                valueY = 0;
            }

            float valueLeft = (left + right - measureTextWidth(textPaint, text)) / 2;
            if (valueLeft < 0) {
                valueLeft = 0;
            }
            canvas.drawText(text, valueLeft, valueY, textPaint);
            i++;
        }

    }

    private void drawLabels(Canvas canvas) {
        if (labels == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int paddingBottom = (int) getResources().getDimension(R.dimen.SPACE_20);
        int barWidth = (int) getResources().getDimension(R.dimen.SPACE_20);
        int minSpace = (int) getResources().getDimension(R.dimen.SPACE_3);
        if (barWidth * labels.length + minSpace * (labels.length - 1) > w) {
            // 放不下重新计算barWidth
            barWidth = fitBarWidth(barWidth, w, minSpace, labels.length);
        }

        int space = labels.length > 1 ? (w - barWidth * labels.length) / (labels.length - 1) : 0;

        // Labels get a smaller font only when their total width plus the gaps exceeds the view.
        // Otherwise the paint keeps its current size.
        if (labelsOverflow(labels, w, space)) {
            // 文本溢出根据barWidth初始化字体

            float textSize = getResources().getDimension(R.dimen.font_money_flow);
            textSize = fitTextSize(labels, barWidth, textSize);
            textPaint.setTextSize(textSize);
        }

        int labelSpace = (int) getResources().getDimension(R.dimen.SPACE_5);
        float textHeight = measureTextHeight(textPaint);

        // Labels sit inside the bottom padding, one text height plus SPACE_5 below the bottom edge
        // of the bars.
        float labelBaseline = (h - paddingBottom + textHeight + labelSpace);

        textPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));

        int i = 0;
        for (String label : labels) {
            float left = i * (barWidth + space);
            float right = left + barWidth;

            // An empty label still advances i, so the next label stays under its own bar.
            if (TextUtils.isEmpty(label)) {
                i++;
                continue;
            }

            float x = (left + right - measureTextWidth(textPaint, label)) / 2;
            if (x < 0) {
                x = 0;
            }

            // A > in a label is drawn as a stroked chevron whose point ends at the bar's center,
            // and the rest of the text starts at the center, to its right. The chevron is two
            // thirds as wide as that text, capped at half the bar width.
            if (label.contains(">")) {
                label = label.replaceAll(">", "");
                x = (left + right) / 2;
                // 画小于号
                barPaint.setStyle(Paint.Style.STROKE);
                barPaint.setColor(SkinManager.getInstance().getColor(R.color
                        .qlColorSecondText));

                Path path = new Path();

                float nextX = (measureTextWidth(textPaint, label) * 2) / 3;
                nextX = nextX > barWidth / 2 ? barWidth / 2 : nextX;

                path.moveTo(x - nextX, labelBaseline - textHeight / 2.1f);
                path.lineTo(x - 1, labelBaseline - textHeight / 3.7f);
                path.lineTo(x - nextX, labelBaseline - textHeight / 11f);

                canvas.drawPath(path, barPaint);
            } else if (i == labels.length - 1) {
                if (x + measureTextWidth(textPaint, label) > w) {
                    x = x - ((x + measureTextWidth(textPaint, label)) - w);
                }
            }

            canvas.drawText(label, x, labelBaseline, textPaint);


            i++;
        }
    }


    /**
     * Shrinks the bar width by 2 per call until the bars plus minimum gaps fit. Example: total
     * 300, 12 bars, minSpace 6, starting at 30: width 20 needs 240+66=306, which is too wide, so
     * the result is 18 (216+66=282).
     */
    private int fitBarWidth(int barWidth, int total, int minSpace, int barCount) {
        if (barWidth * barCount + minSpace * (barCount - 1) > total) {
            // 放不下重新计算barWidth
            barWidth = fitBarWidth(barWidth - 2, total, minSpace, barCount);
        }
        return barWidth;
    }

    /**
     * 文本是否溢出
     */
    private boolean labelsOverflow(String[] labels, int totalWidth, int space) {
        // Empty labels add no width but still count toward the gaps.
        float totalLabelWidth = 0;
        for (String label : labels) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            totalLabelWidth = totalLabelWidth + measureTextWidth(textPaint, label);
        }

        totalLabelWidth = totalLabelWidth + (labels.length - 1) * space;

        return totalLabelWidth > totalWidth;
    }

    private float fitTextSize(String[] labels, int barWidth, float originSize) {
        // Drops the size by 2 per call until every non-empty label is no wider than one bar.
        // textPaint is left at the returned size.
        textPaint.setTextSize(originSize);
        boolean overflow = false;
        for (String label : labels) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            if (measureTextWidth(textPaint, label) > barWidth) {
                overflow = true;
                break;
            }
        }

        if (!overflow) {
            return originSize;
        }

        return fitTextSize(labels, barWidth, originSize - 2);
    }

    public float measureTextWidth(Paint paint, String content) {
        return paint.measureText(content);
    }

    public float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Descent minus ascent gives the full line height at the current text size.
        return fontMetrics.descent - fontMetrics.ascent;
    }
}
