package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.obnonia.wealth.hq.bean.SelfGridBean;
import com.gallenor.base.router.hqimpl.TrendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The small intraday line in a self-selected grid cell: the minute prices of SelfGridBean's
 * trendList across the day (241 minutes, or more points if the list holds more) against the
 * previous close, drawn as a gray middle line. The line is red when the last price is at or above
 * the previous close, green below it.
 */
public class SelfTrendView extends View {
    private static final int DAY_MINUTES = 241;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<TrendInfo> trendList = new ArrayList<>();
    private long preClose;

    public SelfTrendView(Context context) {
        this(context, null);
    }

    public SelfTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        basePaint.setColor(Color.GRAY);
        basePaint.setStrokeWidth(1f);
    }

    public void setTrendData(SelfGridBean item) {
        trendList = item == null ? new ArrayList<TrendInfo>() : new ArrayList<>(item.trendList);
        preClose = 0;
        // The stock's previous close; a trend point's preClose is that minute's price.
        if (item != null && item.stockInfo != null) {
            preClose = item.stockInfo.preClose;
        }
        if (preClose == 0 && !trendList.isEmpty()) {
            preClose = trendList.get(0).preClose;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        canvas.drawLine(0, h / 2, w, h / 2, basePaint);
        if (trendList.isEmpty() || preClose <= 0) {
            return;
        }
        // The price range is symmetric around the previous close so that it sits in the middle.
        long maxDiff = 0;
        for (TrendInfo info : trendList) {
            maxDiff = Math.max(maxDiff, Math.abs(info.price - preClose));
        }
        if (maxDiff == 0) {
            maxDiff = 1;
        }
        int points = Math.max(DAY_MINUTES, trendList.size());
        float stepX = points > 1 ? w / (points - 1) : w;
        path.reset();
        for (int i = 0; i < trendList.size(); i++) {
            float x = i * stepX;
            float y = h / 2 - (trendList.get(i).price - preClose) * (h / 2) / maxDiff;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        long last = trendList.get(trendList.size() - 1).price;
        linePaint.setColor(last >= preClose ? Color.RED : Color.rgb(0x1A, 0xA0, 0x3C));
        canvas.drawPath(path, linePaint);
    }
}
