/*
 * Renders the lower panel of a stock chart into the view's height. Depending on an integer code,
 * it draws either volume bars or one family of indicator lines or bars: KDJ, MACD, RSI, DMI, DDX,
 * bias, cci or wr values. setDrawInfo stores the data and the code and requests a redraw.
 * drawContent then dispatches through drawIndicator to one drawing method. Every method lays out
 * column i with the same rule: left edge at i * candleWidth + (i + 1) * 6, centre half a candle
 * further. The touch overrides turn touchX into a column index, snap touchX to that column's
 * centre, and report the index to the inherited listeners.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.chart.bean.DDXInfo;
import com.obnonia.wealth.hq.chart.bean.DMInfo;
import com.obnonia.wealth.hq.chart.bean.KDJ;
import com.obnonia.wealth.hq.chart.bean.MACD;
import com.obnonia.wealth.hq.chart.bean.RSI;
import com.gallenor.base.logger.QlgLog;

import java.util.List;

/**
 * touchX, showLine, viewHeight, the up, down and column colours, and the listeners are not
 * declared here, so they come from TrendGridChart.
 */
public class KLineDownView extends TrendGridChart {
  private KLineDrawInfo drawInfo;
  /**
   * The default code 11 selects drawReferenceLine until setDrawInfo passes another code.
   */
  private int indicType = 11;
  /**
   * Shared by drawKLineBars and drawDdxBars, which reset its style and colour for every bar, so
   * nothing carries over between bars.
   */
  private Paint barPaint;
  private static final String logTag = KLineDownView.class.getSimpleName();
  private OnClickSwitchIndicListener switchListener;
  /**
   * While false, clearSwitchIndicator does only the superclass work and never reaches the switch
   * listener.
   */
  private boolean switchEnabled = false;

  public KLineDownView(Context context) {
    super(context);
    initColors();
  }

  public KLineDownView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initColors();
  }

  /**
   * Called from both constructors, so barPaint exists before any draw; the grid gets a single row
   * and no vertical columns.
   */
  private void initColors() {
    rowCount = 1;
    columnCount = 0;
    barPaint = new Paint();
    barPaint.setAntiAlias(true);
    barPaint.setStrokeWidth(thinLineWidth);
    setBtmRectVisiblity(false);
  }

  private void drawIndicator(Canvas canvas) {
    if (drawInfo == null) {
      return;
    }

    // Codes that have no case here, such as 6, draw nothing.
    switch (indicType) {
    case 1:
      drawKLineBars(canvas);
      break;
    case 2:
      drawBorder(canvas);
      break;
    case 3:
      drawMacd(canvas);
      break;
    case 4:
      drawKdj(canvas);
      break;
    case 5:
      drawRsi(canvas);
      break;
    case 7:
      drawBoll(canvas);
      break;
    case 8:
      drawHorizontalGrid(canvas);
      break;
    case 9:
      drawVerticalGrid(canvas);
      break;
    case 10:
      drawDmi(canvas);
      break;
    case 11:
      drawReferenceLine(canvas);
      break;

    default:
      break;
    }
  }

  private void drawBorder(Canvas canvas) {

  }

  private void drawKdj(Canvas canvas) {
    if (drawInfo.kdjDraw == null || drawInfo.kdjDraw.kdjList.size() == 0)
      return;

    Path kPath = new Path();
    Path dPath = new Path();
    Path jPath = new Path();
    int i = 0;
    // Values map to y = (max - v) * viewHeight / (max - min), so max lands at the top and min at
    // viewHeight; e.g. max 100, min 0, viewHeight 200 gives v = 80 at y = 40.
    float rangeValue = drawInfo.kdjDraw.maxValue - drawInfo.kdjDraw.minValue;
    float yRatio = viewHeight / rangeValue;
    for (KDJ item : drawInfo.kdjDraw.kdjList) {
      // Centre of column i; with candleWidth 10, i = 2 gives 20 + 18 + 5 = 43.
      float index = (i * drawInfo.candleWidth + (i + 1) * 6.0F + drawInfo.candleWidth / 2);
      float y = clampY((drawInfo.kdjDraw.maxValue - item.kValue) * yRatio,
          canvas.getHeight());
      // The first point starts each path and later points extend it, so the three lines never join
      // each other.
      if (0 == i) {
        kPath.moveTo(index, y);
      } else {
        kPath.lineTo(index, y);
      }

      y = clampY((drawInfo.kdjDraw.maxValue - item.dValue) * yRatio, canvas.getHeight());
      if (0 == i) {
        dPath.moveTo(index, y);
      } else {
        dPath.lineTo(index, y);
      }
      y = clampY((drawInfo.kdjDraw.maxValue - item.jValue) * yRatio, canvas.getHeight());
      if (0 == i) {
        jPath.moveTo(index, y);
      } else {
        jPath.lineTo(index, y);
      }
      i++;
    }
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setPathEffect(new CornerPathEffect(3));
    paint.setStrokeWidth(thinLineWidth);
    paint.setStyle(Paint.Style.STROKE);
    // Colours the lines gray for K, orange for D and purple for J, reusing one paint and changing
    // only its colour between draws.
    paint.setColor(SkinManager
        .getInstance()
        .getColor(
            R.color.qlColorIndexGray));
    canvas.drawPath(kPath, paint);
    paint.setColor(SkinManager
        .getInstance()
        .getColor(
            R.color.qlColorIndexOrange));
    canvas.drawPath(dPath, paint);
    paint.setColor(SkinManager
        .getInstance()
        .getColor(
            R.color.qlColorIndexPurple));
    canvas.drawPath(jPath, paint);
  }

  private void drawMacd(Canvas canvas) {
    if (drawInfo.macdInfo == null || drawInfo.macdInfo.macdList.size() == 0)
      return;

    float rangeValue = drawInfo.macdInfo.maxValue - drawInfo.macdInfo.minValue;
    float per = viewHeight / rangeValue;

    Path difPath = new Path();
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setPathEffect(new CornerPathEffect(3));
    paint.setStrokeWidth(thinLineWidth);
    paint.setStyle(Paint.Style.STROKE);

    Path deaPath = new Path();
    int index = 0;
    // startIndex shifts list positions to absolute positions, so the thresholds below work on the
    // full series, not on the visible slice.
    int startDrawIndex = drawInfo.macdInfo.startIndex;
    for (MACD item : drawInfo.macdInfo.macdList) {
      float lineIndex = (index * drawInfo.candleWidth + (index + 1)
          * 6.0F + drawInfo.candleWidth / 2f);
      float top = (drawInfo.macdInfo.maxValue - item.diff) * per;
      float bottom = (drawInfo.macdInfo.maxValue - item.bar) * per;
      // Screen y of the value 0, used as the base of every histogram bar.
      float zero = (drawInfo.macdInfo.maxValue - 0f) * per;
      // The diff line begins at absolute position 25, and earlier points are skipped; e.g. with
      // startIndex 20 it starts at list position 5.
      if (index + startDrawIndex == 25) {
        difPath.moveTo(lineIndex, top);
      } else if (index + startDrawIndex > 25) {
        difPath.lineTo(lineIndex, top);
      }
      top = (drawInfo.macdInfo.maxValue - item.dea) * per;
      // The dea line begins at absolute position 33, which is the same point where bars begin.
      if (index + startDrawIndex == 33) {
        deaPath.moveTo(lineIndex, top);
      } else if (index + startDrawIndex > 33) {
        deaPath.lineTo(lineIndex, top);
      }

      // A bar of exactly 0 takes downColor.
      if (item.bar > 0) {
        paint.setColor(upColor);
      } else {
        paint.setColor(downColor);
      }
      if (index + startDrawIndex >= 33) {
        // The paint is still in STROKE style here, so each bar is a vertical line from the zero
        // line to the bar value, not a rectangle.
        canvas.drawLine(lineIndex, zero, lineIndex, bottom, paint);
      }

      index++;
    }

    paint.setColor(SkinManager
        .getInstance()
        .getColor(
            R.color.qlColorIndexGray));
    canvas.drawPath(difPath, paint);

    paint.setColor(SkinManager
        .getInstance()
        .getColor(
            R.color.qlColorIndexOrange));
    canvas.drawPath(deaPath, paint);
  }

  private void drawRsi(Canvas canvas) {
    if (drawInfo.rsiDraw == null || drawInfo.rsiDraw.rsi6List.size() == 0)
      return;
    // A maxValue of 0 skips drawing entirely.
    if (drawInfo.rsiDraw.maxValue == 0)
      return;

    Path path1 = new Path();
    Path path2 = new Path();

    int i = 0;
    boolean first = true;
    float rangeValue = drawInfo.rsiDraw.maxValue - drawInfo.rsiDraw.minValue;
    float per = viewHeight / rangeValue;
    for (RSI item : drawInfo.rsiDraw.rsi6List) {
      float lineIndex = (i * drawInfo.candleWidth + (i + 1) * 6.0F + drawInfo.candleWidth / 2f);
      float top = (drawInfo.rsiDraw.maxValue - item.value) * per;
      top = clampY(top, canvas.getHeight());
      // Invalid points are skipped but i still advances, so later points keep their columns; the
      // path starts at the first valid point.
      if (item.valid) {
        if (first) {
          first = false;
          path1.moveTo(lineIndex, top);
        }
        else {
          path1.lineTo(lineIndex, top);
        }
      }
      i++;
    }

    i = 0;
    first = true;
    // The second list uses the same max and min as the first, so both lines share one vertical
    // scale.
    for (RSI item : drawInfo.rsiDraw.rsi12List) {
      float lineIndex = (i * drawInfo.candleWidth + (i + 1) * 6.0F + drawInfo.candleWidth / 2f);
      float top = (drawInfo.rsiDraw.maxValue - item.value) * per;
      top = clampY(top, canvas.getHeight());
      if (item.valid) {
        if (first) {
          first = false;
          path2.moveTo(lineIndex, top);
        }
        else {
          path2.lineTo(lineIndex, top);
        }
      }
      i++;
    }

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setPathEffect(new CornerPathEffect(3));
    paint.setStrokeWidth(thinLineWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(SkinManager
        .getInstance()
        .getColor(
            R.color.qlColorIndexGray));
    canvas.drawPath(path1, paint);
    paint.setColor(SkinManager
        .getInstance()
        .getColor(
            R.color.qlColorIndexOrange));
    canvas.drawPath(path2, paint);
  }

  private void drawKLineBars(Canvas canvas) {
    if (drawInfo == null || drawInfo.kLineList.size() == 0)
      return;
    float rangeValue = drawInfo.maxVolume - drawInfo.minVolume;
    float per = viewHeight / rangeValue;
    // Holds the colour of the previous bar, which the unchanged-bar case below may reuse.
    int currentColor = columnRedColor;
    for (int i = 0; i < drawInfo.kLineList.size(); i++) {
      KLineInfo item = drawInfo.kLineList.get(i);
      // A rising bar (open below close) is a hollow red outline; a falling bar, handled in the
      // last branch, is filled green.
      if (item.open < item.close) {
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(columnRedColor);
        currentColor = columnRedColor;
      }
      else if (item.open == item.close) {
        // Unchanged bar: compare with the previous close to pick the color
        boolean selectColor = true;
        // A first bar with open equal to close stays red. A later one is red if its close is above
        // the previous close and green if below. If the close is equal, it copies the previous
        // bar's colour, e.g. red, then flat at the same close, stays red.
        if (i > 0) {
          KLineInfo before = drawInfo.kLineList.get(i - 1);
          if (item.close == before.close) {
            selectColor = (currentColor == columnRedColor);
          }
          else {
            selectColor = (item.close > before.close);
          }
        }
        if (selectColor)
          currentColor = columnRedColor;
        else
          currentColor = columnGreenColor;

        barPaint.setColor(currentColor);
        barPaint.setStyle(selectColor ? Paint.Style.STROKE
            : Paint.Style.FILL);
      }
      else {
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(columnGreenColor);
        currentColor = columnGreenColor;
      }
      float top = (drawInfo.maxVolume - item.volume) * per;
      // Volume at or above maxVolume would reach y 0 or above the view, so top is held at 2.
      if (top <= 0) {
        top = 2;
      }
      float bottom = viewHeight;
      // Bars run from the volume's y down to viewHeight, one candleWidth wide with the shared 6px
      // gaps.
      canvas.drawRect(i * drawInfo.candleWidth + (i + 1) * 6.0F,
          top, i
              * drawInfo.candleWidth + (i + 1) * 6.0F + drawInfo.candleWidth,
          bottom, barPaint);
    }
  }

  private void drawBoll(Canvas canvas) {
    // Both wr lists are drawn on the fixed 0..100 scale of drawPercentLine, wr10 in gray and wr6
    // in yellow.
    drawPercentLine(canvas, drawInfo.wr10List, R.color.qlColorIndexGray);
    drawPercentLine(canvas, drawInfo.wr6List, R.color.qlColorIndexYellow);
  }

  @Override
  protected void drawContent(Canvas canvas) {
    drawIndicator(canvas);
  }

  /**
   * Stores the data by reference together with the dispatch code; invalidate() asks the view to
   * redraw, which reaches drawContent.
   */
  public void setDrawInfo(KLineDrawInfo drawInfo, int indicType) {
    this.drawInfo = drawInfo;
    this.indicType = indicType;
    invalidate();
  }

  /**
   * 设置点击切换指标的监听器
   */
  public void setOnClickSwitchIndicListener(OnClickSwitchIndicListener listener) {
    this.switchListener = listener;
  }

  public void setSwitchEnabled(boolean switchEnabled) {
    this.switchEnabled = switchEnabled;
  }

  @Override
  protected void clearSwitchIndicator() {
    super.clearSwitchIndicator();
    // The superclass step always runs first; the switch logic below only follows when switching is
    // enabled.
    if (!switchEnabled)
      return;

    // The flag is set even when showLine stops the listener call below.
    switchIndicEnabled = true;
    if (showLine)
      return;

    // onSwitch fires only when switching is enabled, no line is shown, and a listener is set.
    if (switchListener != null) {
      switchListener.onSwitch();
    }
  }

  /**
   * 切换指标的接口
   */
  public interface OnClickSwitchIndicListener {
    void onSwitch();
  }

  private void drawDmi(Canvas canvas) {
    if (drawInfo == null || drawInfo.dmiData == null)
      return;

    // All four DMI lists share dmi.maxValue and minValue, so their lines use one scale.
    DMInfo dmi = drawInfo.dmiData;
    drawDmiLineByList(canvas, dmi.di1List, R.color.qlColorIndexGray,
        dmi.maxValue, dmi.minValue);
    drawDmiLineByList(canvas, dmi.di2List, R.color.qlColorIndexYellow,
        dmi.maxValue, dmi.minValue);
    drawDmiLineByList(canvas, dmi.adxList, R.color.qlColorIndexPink,
        dmi.maxValue, dmi.minValue);
    drawDmiLineByList(canvas, dmi.adxrList, R.color.qlColorIndexGreen,
        dmi.maxValue, dmi.minValue);
  }

  private void drawDmiLineByList(Canvas canvas, List<Float> values,
      int colorId, float max, float min) {
    Path path = new Path();
    float rangeValue = max - min;
    float per = viewHeight / rangeValue;
    int index = 0;
    boolean first = true;
    for (float value : values) {
      float lineIndex = (index * drawInfo.candleWidth + (index + 1)
          * 6.0F + drawInfo.candleWidth / 2f);
      // index advances before the skip, so a -1 gap leaves a missing point without shifting later
      // points left.
      index++;
      // -1 marks a point without a value
      if (value == -1)
        continue;

      float py = (max - value) * per;
      // Logs every plotted point, so long lists log once per value on each redraw.
      QlgLog.print("drawDMILineByList:" + lineIndex + ",py:" + py);
      py = clampY(py, canvas.getHeight());
      if (first) {
        first = false;
        path.moveTo(lineIndex, py);
      }
      else {
        path.lineTo(lineIndex, py);
      }
    }
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setPathEffect(new CornerPathEffect(3));
    paint.setStrokeWidth(thinLineWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(
        SkinManager.getInstance().getColor(colorId));
    canvas.drawPath(path, paint);
  }

  private void drawDdxBars(Canvas canvas, DDXInfo mainInfo,
      float columnWidth) {
    float rangeValue = mainInfo.maxValue - mainInfo.minValue;
    float per = viewHeight / rangeValue;
    int i = 0;

    for (float value : mainInfo.xList) {
      float top = 0;
      float bottom = 0;
      // Non-negative values draw a filled red bar from the value down to the zero line; negative
      // ones draw a green bar from the zero line down to the value.
      if (value >= 0) {
        barPaint.setColor(columnRedColor);
        barPaint.setStyle(Paint.Style.FILL);
        top = ((mainInfo.maxValue - value) * per);
        bottom = ((mainInfo.maxValue - 0f) * per);
      }
      else {
        barPaint.setColor(columnGreenColor);
        barPaint.setStyle(Paint.Style.FILL);
        top = ((mainInfo.maxValue - 0f) * per);
        bottom = ((mainInfo.maxValue - value) * per);
      }

      // Same column layout as the candles, with the width passed in.
      float mLeft = i * columnWidth + (i + 1) * 6.0F;
      float mRight = i * columnWidth + (i + 1) * 6.0F
          + columnWidth;

      canvas.drawRect(mLeft, top, mRight, bottom, barPaint);
      i++;
    }
  }

  private void drawVerticalGrid(Canvas canvas) {
    drawSeriesLine(canvas, drawInfo.cciList, R.color.qlColorIndexGray);
  }

  private void drawSeriesLine(Canvas canvas, List<Float> mDataA, int color) {
    if (mDataA == null || mDataA.size() == 0)
      return;
    // max starts at 0, so it never falls below 0; e.g. [-5, -3] gives max 0 and min -5, which
    // leaves the top of the scale empty.
    float max = 0f;
    float min = mDataA.get(0);
    for (float value : mDataA) {
      max = Math.max(max, value);
      min = Math.min(min, value);
    }
    drawCciLine(canvas, mDataA, color, max, min);
  }

  private void drawCciLine(Canvas canvas, List<Float> mDataA, int color,
      float max, float min) {
    QlgLog.printTagged(logTag, "cci--->max:" + max + " min:" + min);
    Path ma5Path = new Path();
    // Takes max and min from the caller, so several lines drawn with the same pair line up on one
    // scale.
    float rangeValue = max - min;
    float per = viewHeight / rangeValue;
    int index = 0;
    for (float value : mDataA) {
      float mLeft = (index * drawInfo.candleWidth + (index + 1)
          * 6.0F + drawInfo.candleWidth / 2);
      float py = (max - value) * per;
      py = clampY(py, canvas.getHeight());
      // The first value starts the path; no value is skipped, so every list element becomes a
      // point.
      if (0 == index) {
        ma5Path.moveTo(mLeft, py);
      } else {
        ma5Path.lineTo(mLeft, py);
      }
      index++;
    }
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setPathEffect(new CornerPathEffect(3));
    paint.setStrokeWidth(thinLineWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(
        SkinManager.getInstance().getColor(color));
    canvas.drawPath(ma5Path, paint);
  }

  // Values are on a fixed 0..100 scale
  private void drawPercentLine(Canvas canvas, List<Float> mDataA, int color) {
    if (mDataA == null || mDataA.size() == 0)
      return;
    Path path = new Path();
    int index = 0;
    // The scale ignores the data: 100 maps to y 0 (clamped to 2) and 0 maps to viewHeight.
    float per = viewHeight / 100;
    for (float value : mDataA) {
      float mLeft = (index * drawInfo.candleWidth + (index + 1)
          * 6.0F + drawInfo.candleWidth / 2);
      float py = clampY((100 - value) * per, canvas.getHeight());
      if (0 == index) {
        path.moveTo(mLeft, py);
      } else {
        path.lineTo(mLeft, py);
      }
      index++;
    }
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setPathEffect(new CornerPathEffect(3));
    paint.setStrokeWidth(thinLineWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(
        SkinManager.getInstance().getColor(color));
    canvas.drawPath(path, paint);
  }

  private void drawHorizontalGrid(Canvas canvas) {
    // All four lists share one max and min so the lines use a common scale. bias6List must not
    // be empty, because its first value seeds min. max starts at 0 as in drawSeriesLine.
    float max = 0f;
    float min = drawInfo.bias6List.get(0);
    for (float value : drawInfo.bias6List) {
      max = Math.max(max, value);
      min = Math.min(min, value);
    }
    for (float value : drawInfo.bias12List) {
      max = Math.max(max, value);
      min = Math.min(min, value);
    }
    for (float value : drawInfo.bias24List) {
      max = Math.max(max, value);
      min = Math.min(min, value);
    }
    for (float value : drawInfo.biasList) {
      max = Math.max(max, value);
      min = Math.min(min, value);
    }

    // All four bias lines share the combined max and min found above.
    drawCciLine(canvas, drawInfo.bias6List, R.color.qlColorIndexGray, max, min);
    drawCciLine(canvas, drawInfo.bias12List, R.color.qlColorIndexYellow, max, min);
    drawCciLine(canvas, drawInfo.bias24List, R.color.qlColorIndexPink, max, min);
    drawCciLine(canvas, drawInfo.biasList, R.color.qlColorIndexGreen, max, min);
  }

  private void drawReferenceLine(Canvas canvas) {
    if (drawInfo == null || drawInfo.ddxInfo == null) {
      return;
    }

    DDXInfo mainInfo = drawInfo.ddxInfo;
    // The DDX bars and the x1, x2 and x3 lines all use ddxInfo's max and min, so the bars and
    // lines share one scale.
    drawDdxBars(canvas, mainInfo, drawInfo.candleWidth);
    drawCciLine(canvas, mainInfo.x1List, R.color.qlColorIndexYellow,
        mainInfo.maxValue, mainInfo.minValue);
    drawCciLine(canvas, mainInfo.x2List, R.color.qlColorIndexPink,
        mainInfo.maxValue, mainInfo.minValue);
    drawCciLine(canvas, mainInfo.x3List, R.color.qlColorIndexGreen,
        mainInfo.maxValue, mainInfo.minValue);
  }

  @Override
  protected void scheduleHideIndicator() {
    super.scheduleHideIndicator();
    int index;
    if (drawInfo == null || drawInfo.kLineList.size() == 0)
      return;

    int nItem = drawInfo.kLineList.size();

    // Map the touch position to the index of the touched column
    float total = nItem * (drawInfo.candleWidth + 6.0F);
    // A touch at or past the last column's right edge selects the last item.
    if (touchX >= total) {
      index = nItem - 1;
      int k = nItem;
      scrollToIndex(k);
    } else if (touchX <= (0 + drawInfo.candleWidth + 6.0F)) {
      index = 0;
      scrollToIndex(1);
    } else {
      // k is the 1-based column under the finger; e.g. 50 items, candleWidth 10, total 800, touchX
      // 100 gives 6.25, so k = 7 and index = 6.
      float per = touchX * nItem / total;
      int k = (int) Math.ceil(per);
      index = (k - 1);
      scrollToIndex(k);
    }

    // Reports the chosen index with the raw touchX and whether the line is shown, after
    // scrollToIndex has already moved touchX.
    if (curShowListener != null) {
      curShowListener.onCurShow(showLine, touchX, index);
    }
  }

  // Keeps y at least 2px inside the top and bottom edges of the canvas
  private float clampY(float py, int canvasHeight) {
    // Comparisons with NaN are always false, so without this check a NaN from a zero range would
    // pass through unclamped.
    if (Float.isNaN(py) || py < 2) {
      py = 2;
    } else if (py >= canvasHeight - 2) {
      py = canvasHeight - 2;
    }
    return py;
  }

  /**
   * Sets touchX to the centre of column k - 1; e.g. k = 7, candleWidth 10 gives 7 * 16 - 5 = 107,
   * matching 6 * 10 + 7 * 6 + 5.
   */
  public void scrollToIndex(int k) {
    touchX = (k * (drawInfo.candleWidth + 6.0F))
        - drawInfo.candleWidth / 2;
  }
}
