package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

import com.obnonia.wealth.hq.bean.BitPosition;

/**
 * Draws one indicator of the K-line chart from its draw info onto the canvas described by the
 * canvas params. IndicDrawFactory maps indicator ids to strategies.
 */
public interface IBaseIndicStrategy<T> {
    BitPosition draw(Canvas canvas, CanvasParams canvasParams, T info);
}
