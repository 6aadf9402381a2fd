package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.indic.CanvasParams;
import com.obnonia.wealth.hq.chart.indic.IBaseIndicStrategy;
import com.obnonia.wealth.hq.chart.indic.IndicDrawFactory;

/**
 * A lower pane of the K-line chart: draws one indicator of the shared draw info through the
 * strategy IndicDrawFactory holds for its id. A tap (without the crosshair) asks to switch the
 * indicator.
 */
public class QLNewKLineDownView extends TrendGridChart {

    private int indicatorType = 1;
    private OnClickSwitchIndicListener switchIndicListener;
    private final CanvasParams params = new CanvasParams();
    private final Paint paint = new Paint();

    public QLNewKLineDownView(Context context) {
        super(context);
        init();
    }

    public QLNewKLineDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // One inner grid row: the pane is split in two bands.
        rowCount = 1;
        columnCount = 0;
        paint.setAntiAlias(true);
    }

    public void setDrawInfo(KLineDrawInfo info, int indicatorType) {
        this.priceDrawInfo = info;
        this.indicatorType = indicatorType;
        invalidate();
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public void setOnClickSwitchIndicListener(OnClickSwitchIndicListener listener) {
        this.switchIndicListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void drawContent(Canvas canvas) {
        IBaseIndicStrategy<KLineDrawInfo> strategy = IndicDrawFactory.getStrategy(indicatorType);
        if (priceDrawInfo == null || strategy == null || viewHeight <= 0) {
            return;
        }
        params.width = viewWidth;
        params.height = viewHeight;
        params.left = 0;
        params.right = viewWidth;
        params.top = 0;
        params.bottom = viewHeight;
        params.riseColor = upColor;
        params.fallColor = downColor;
        // The volume bars take their colours from these two slots.
        params.gridCount = upColor;
        params.pointCount = downColor;
        params.paint = paint;
        if (params.topMarkBitmap == null) {
            // Sell marks sit on top of a signal column, buy marks below it.
            params.topMarkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hmzl_s);
            params.bottomMarkBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hmzl_b);
        }
        strategy.draw(canvas, params, priceDrawInfo);
    }

    @Override
    protected void clearSwitchIndicator() {
        super.clearSwitchIndicator();
        // A tap while the crosshair is shown only dismisses it; a tap that switches shows no
        // crosshair (switchIndicEnabled, as the price pane's), so the next tap switches again.
        if (!showLine && switchIndicListener != null) {
            switchIndicListener.onSwitchIndic();
            switchIndicEnabled = true;
        }
    }

    /** Taps on a K-line pane. */
    public interface OnClickSwitchIndicListener {
        /** A tap outside a highlighted area: show the next indicator. */
        void onSwitchIndic();

        /** A tap on the 黑马战略家 area of the price chart. */
        void onClickHmzlArea();
    }
}
