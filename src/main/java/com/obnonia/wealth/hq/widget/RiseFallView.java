/*
 * Draws one horizontal bar split into red, gray and green segments whose widths are proportional
 * to the rise, flat and fall counts passed to setCounts. The outer ends are rounded with radius 10
 * and the joins between segments are square. Each onDraw recomputes the widths from the current
 * view width, and nothing is drawn when all three counts are zero.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;

public class RiseFallView extends View {
    /**
     * Segment widths are recomputed in onDraw; green has no field because it fills whatever
     * remains up to the full width.
     */
    private float grayWidth;
    private float redWidth;
    private int riseCount = 0;
    private int flatCount = 0;
    private int fallCount = 0;

    private Paint paint;

    public RiseFallView(Context context) {
        super(context);
        initPaint(context);
    }

    public RiseFallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }


    private void initPaint(Context context) {
        this.paint = new Paint();
        this.paint.setStrokeWidth(2.0F);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 更新涨跌平数
     * @param riseCount 涨数
     * @param flatCount 平数
     * @param fallCount 跌数
     */
    public void setCounts(int riseCount, int flatCount, int fallCount) {
        this.riseCount = riseCount;
        this.flatCount = flatCount;
        this.fallCount = fallCount;
        this.invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // With all counts zero the total would be zero, so the division below is skipped entirely.
        if (this.riseCount != 0 || this.flatCount != 0 || this.fallCount != 0) {
            this.grayWidth = 0.0F;
            this.redWidth = 0.0F;
            int total = this.riseCount + this.flatCount + this.fallCount;
            if (this.riseCount > 0) {
                // Width share of the total, e.g. counts 60, 10 and 30 on a 200 px view give red
                // 120, gray 20, and green from 140 to 200.
                this.redWidth = (float) width * ((float) this.riseCount / (float) total);
                this.paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorColumnRed));
                canvas.drawRoundRect(new RectF(0.0F, 0.0F, this.redWidth, height), 10.0F, 10.0F, this.paint);
                if (this.flatCount > 0 || this.fallCount > 0) {
                    // Paints over the rounded right corners where another segment follows, so the
                    // join is square.
                    canvas.drawRect(this.redWidth - 10.0F, 0.0F, this.redWidth, (float) height, this.paint);
                }
            }

            if (this.flatCount > 0) {
                this.grayWidth = (float) width * ((float) this.flatCount / (float) total);
                this.paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorColumnGray));
                RectF grayRect;
                // Between red and green the gray segment has no outer end, so a plain rectangle is
                // enough.
                if (this.riseCount != 0 && this.fallCount != 0) {
                    grayRect = new RectF(this.redWidth, 0.0F, this.redWidth + this.grayWidth, (float) height);
                    canvas.drawRect(grayRect, this.paint);
                } else {
                    // Gray is at an outer end here: it is drawn rounded, then the side touching
                    // its one neighbour is squared off.
                    grayRect = new RectF(this.redWidth, 0.0F, this.redWidth + this.grayWidth, (float) height);
                    canvas.drawRoundRect(grayRect, 10.0F, 10.0F, this.paint);
                    if (this.riseCount > 0) {
                        canvas.drawRect(this.redWidth, 0.0F, this.redWidth + 10.0F, (float) height, this.paint);
                    } else if (this.fallCount > 0) {
                        canvas.drawRect(this.grayWidth + this.redWidth - 10.0F, 0.0F, this.grayWidth + this.redWidth, (float) height, this.paint);
                    }
                }
            }

            if (this.fallCount > 0) {
                this.paint.setColor(SkinManager.getInstance().getColor(R.color.qlColorColumnGreen));
                // Green runs to the full view width and squares its left corners when another
                // segment sits before it.
                canvas.drawRoundRect(new RectF(this.redWidth + this.grayWidth, 0.0F, (float) width, (float) height), 10.0F, 10.0F, this.paint);
                if (this.riseCount > 0 || this.flatCount > 0) {
                    canvas.drawRect(this.redWidth + this.grayWidth, 0.0F, this.redWidth + this.grayWidth + 10.0F, (float) height, this.paint);
                }
            }

        }
    }
}
