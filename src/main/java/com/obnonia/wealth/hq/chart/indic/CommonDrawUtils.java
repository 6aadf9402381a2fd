/*
 * Draws indicator series on a chart canvas by mapping values linearly from a [min, max] range onto
 * a pixel height, with samples spaced in fixed slots along x. Most helpers take a qlHJJTInfo that
 * supplies the range and the visible window (startIndex, drawCount, totalCount); they walk that
 * window in order and stop at totalCount. Methods taking mainTop start the plot at mainTop and
 * clamp y into [mainTop, params.height]. collectPoints turns a series into screen points for other
 * drawers to build shapes from, valueToY gives the zero line's y, and getMmqColor maps a value
 * band to a skin colour.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;

import cn.feng.skin.manager.loader.SkinManager;

import com.internet.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.List;

/**
 * Shared drawing helpers. Each slot is candleWidth wide plus a 6 px gap, and the first slot starts
 * after 6 px. Example: with candleWidth 10, slot centers are 11, 27, 43.
 */
public class CommonDrawUtils {
    /** 绘制折线 */
    public static void drawLinePath(Canvas canvas, CanvasParams params, KLineDrawInfo lineDrawInfo, List<Float> lineData, int color, float maxValue, float
            minValue) {
        // 要 绘制成折线的所有点
        Path path = new Path();

        if (maxValue - minValue == 0) {
            // A zero range is widened by 0.1 so the scale stays finite.
            maxValue = maxValue + 0.1f;
        }
        // This is pixels per value unit over the whole params.height, with no top offset, so y =
        // (maxValue - p) * dis. Example: with height 100, max 10 and min 0, dis is 10 and p = 4
        // lands at y 60.
        float dis = params.height / (maxValue - minValue);
        int i = 0;
        for (float p : lineData) {
            // Example for i = 2 and candleWidth 10: 20 + 18 + 5 = 43.
            float left = i * lineDrawInfo.candleWidth + (i + 1) * 6 + lineDrawInfo.candleWidth / 2;
            float y = (maxValue - p) * dis;
            // The first value starts the path and each later one extends it, so every value
            // becomes a vertex. An empty list leaves the path empty.
            if (i == 0) {
                path.moveTo(left, y);
            } else {
                path.lineTo(left, y);
            }
            i++;
        }

        Paint pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        // CornerPathEffect rounds each vertex with a 3 px radius, which softens sharp turns
        // between slots.
        PathEffect effect = new CornerPathEffect(3);
        pathPaint.setPathEffect(effect);
        pathPaint.setStrokeWidth(TrendGridChart.thinLineWidth);
        pathPaint.setStyle(Paint.Style.STROKE);
        // Here color is a resource id resolved through the current skin. The LINE_INFO colours
        // used by the other methods are already colour values.
        pathPaint.setColor(SkinManager.getInstance().getColor(color));
        canvas.drawPath(path, pathPaint);
    }

    /**
     * Strokes one series as a polyline over the visible window, with y = (maxValue - value) *
     * scaleY + mainTop clamped into [mainTop, params.height]. Example: height 200, mainTop 20 and
     * range -10..10 give scaleY 9, so value 0 maps to y 110.
     */
    public static void drawIndicatorLine(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo, qlHJJTInfo qlHJJT,
                                         double[] data, LINE_INFO line_info, int mainTop) {
        if (null == data || qlHJJT == null || line_info == null) {
            return;
        }
        int max = params.height;
        Paint paint = new Paint();
        paint.setColor(line_info.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line_info.lineWidth);

        double dis = qlHJJT.maxValue - qlHJJT.minValue;
        double scaleY = (double) (max - mainTop) / dis;
        int startX = 0;
        // The cast applies to candleWidth before halving, so x stays on whole pixels. Example:
        // candleWidth 10.5 gives a first centre of 11 and a step of 16.
        int tempStartX = (int) drawInfo.candleWidth / 2 + 6;
        int allLineWidth = (int) drawInfo.candleWidth + 6;
        int startY = max;
        Path tempPath = new Path();
        for (int position = 0; position < qlHJJT.drawCount; position++) {
            int index = position + qlHJJT.startIndex;
            if (index >= qlHJJT.totalCount) {
                break;
            }
            boolean success = true;

            if (IndicCalcUtils.isValid(data[index])) {
                // Values the helper treats as zero are written back as exactly 0.0. This changes
                // the caller's array as well as the drawn point.
                if (IndicCalcUtils.isZero(data[index])) {
                    data[index] = 0.0;
                }
                double v = (qlHJJT.maxValue - data[index]) * scaleY;
                startY = (int) v + mainTop;
                if (startY > max) {
                    startY = max;
                }
                if (startY < mainTop) {
                    startY = mainTop;
                }
            } else {
                success = false;
            }

            // Invalid entries neither move nor extend the path. Once a start exists, the next
            // valid entry uses lineTo, so the line bridges over gaps instead of breaking.
            if (index > 0 && startX != 0 && success) {
                tempPath.lineTo(tempStartX, startY);
            } else {
                if (success) {
                    tempPath.moveTo(tempStartX, startY);
                }
                if (startX == 0 && index >= 0 && success) {
                    startX = tempStartX;
                }
            }
            // x advances for every slot, valid or not, so later points keep their slot positions.
            tempStartX += allLineWidth;
        }
        canvas.drawPath(tempPath, paint);
    }

    /**
     * Draws a two-sided column per slot from the zero line: the first series goes upward for
     * non-negative values, the second downward for non-positive ones. Bar left edges start at 6
     * and step by the truncated candle width plus 6, e.g. 6, 22, 38 for width 10. Without
     * lineInfo, the skin's price-up and price-down colours are used.
     */
    public static void drawDualBars(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo,
                                    qlHJJTInfo qlHJJT, double[][] data, LINE_INFO[] lineInfo, int mainTop, boolean invertIndex2) {
        if (null == data) {
            return;
        }
        if (null == qlHJJT) {
            return;
        }
        double[] index1 = data[0];
        double[] index2 = data[1];
        if (null == index1 || null == index2) {
            return;
        }

        int index1Color, index2Color;
        if (lineInfo == null) {
            index1Color = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp);
            index2Color = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown);
        } else {
            index1Color = lineInfo[0].color;
            index2Color = lineInfo[1].color;
        }
        double dis = qlHJJT.maxValue - qlHJJT.minValue;
        // A zero range would make the scale infinite, so nothing is drawn in that case.
        if (dis == 0) {
            return;
        }
        int max = params.height;
        float lineWidth = TrendGridChart.thinLineWidth;

        double scaleY = (double) (max - mainTop) / dis;
        int width = (int) drawInfo.candleWidth;
        //0所在的Y 点坐标
        int zeroStartY = (int) ((qlHJJT.maxValue - 0) * scaleY) + mainTop;
        // The zero line is clamped like the bars. When the range is all positive it sits on the
        // bottom edge; when the range is all negative it sits on the top edge.
        if (zeroStartY > max) {
            zeroStartY = max;
        }
        if (zeroStartY < mainTop) {
            zeroStartY = mainTop;
        }
        Paint columnPaint1 = new Paint();
        columnPaint1.setAntiAlias(true);
        columnPaint1.setStyle(Paint.Style.STROKE);
        columnPaint1.setStrokeWidth(lineWidth);
        columnPaint1.setColor(index1Color);
        Paint columnPaint2 = new Paint();
        columnPaint2.setAntiAlias(true);
        columnPaint2.setStyle(Paint.Style.STROKE);
        columnPaint2.setStrokeWidth(lineWidth);
        columnPaint2.setColor(index2Color);

        // 上一根正值柱子以两条细线绘制时，负值柱子从零线下移一像素开始
        boolean index1Outlined = false;
        int allLineWidth = 6;
        for (int position = 0; position < qlHJJT.drawCount; position++) {
            int index = position + qlHJJT.startIndex;
            if (index >= qlHJJT.totalCount) {
                break;
            }
            int endX = allLineWidth;
            // Zero and invalid values draw nothing for this series in the slot. Example with
            // height 200, mainTop 0 and range -10..10: scaleY is 10, the zero line is at 100, and
            // value 3 gives a bar from 70 down to 100.
            if (IndicCalcUtils.isValid(index1[index]) && !IndicCalcUtils.isZero(index1[index])) {
                double value1 = index1[index];
                double v = ((qlHJJT.maxValue - value1) * scaleY);
                int startY = (int) v + mainTop;
                if (startY > max) {
                    startY = max;
                }
                if (startY < mainTop) {
                    startY = mainTop;
                }
                // Capping at the zero line keeps a positive bar from reaching below it.
                if (startY > zeroStartY) {
                    startY = zeroStartY;
                }

                if (value1 >= 0) {
                    boolean narrow = false;

                    // narrow marks a value whose scaled distance above the range minimum
                    // IndicCalcUtils.isFloatZero accepts. Bars under 2 px that are not narrow
                    // become two thin lines, one at the top and one on the zero line, instead of a
                    // filled rectangle.
                    float zeroEndY = (float) ((value1 - qlHJJT.minValue) * scaleY);
                    narrow = IndicCalcUtils.isFloatZero(zeroEndY);
                    if (zeroStartY - startY < 2 && !narrow) {
                        columnPaint1.setStyle(Paint.Style.STROKE);
                        canvas.drawLine(endX, startY, endX + width, startY, columnPaint1);
                        canvas.drawLine(endX, zeroStartY, endX + width, zeroStartY, columnPaint1);
                        index1Outlined = true;
                    } else {
                        columnPaint1.setStyle(Paint.Style.FILL);
                        canvas.drawRect(endX, startY, endX + width, zeroStartY, columnPaint1);
                        // The flag is cleared only when a positive bar is filled. It therefore
                        // carries into later slots where the first series draws nothing.
                        index1Outlined = false;
                    }
                }
            }

            if (IndicCalcUtils.isValid(index2[index]) && !IndicCalcUtils.isZero(index2[index])) {
                double value2 = index2[index];
                // With invertIndex2, a positive second value is mirrored below the zero line, so 5
                // draws like -5. Without it, positive second values are skipped by the value2 <= 0
                // test.
                if (invertIndex2) {
                    if (value2 > 0) {
                        value2 = -value2;
                    }
                }
                double v = ((qlHJJT.maxValue - value2) * scaleY);
                int startY = (int) v + mainTop;
                if (startY > max) {
                    startY = max;
                }
                if (startY < mainTop) {
                    startY = mainTop;
                }
                // Capping keeps a negative bar from starting above the zero line.
                if (startY < zeroStartY) {
                    startY = zeroStartY;
                }

                if (value2 <= 0) {
                    boolean narrow = false;
                    float endY = (float) ((value2 - qlHJJT.minValue) * scaleY);

                    narrow = IndicCalcUtils.isFloatZero(endY);
                    if (startY - (index1Outlined ? zeroStartY + 1 : zeroStartY) < 2 && !narrow) {
                        columnPaint2.setStyle(Paint.Style.STROKE);
                        canvas.drawLine(endX, index1Outlined ? zeroStartY + 1 : zeroStartY, endX + width, index1Outlined ? zeroStartY + 1 : zeroStartY,
                                columnPaint2);
                        canvas.drawLine(endX, startY, endX + width, startY, columnPaint2);
                    } else {
                        columnPaint2.setStyle(Paint.Style.FILL);
                        canvas.drawRect(endX, index1Outlined ? zeroStartY + 1 : zeroStartY, endX + width, startY, columnPaint2);
                    }
                }
            }
            // Both bars in a slot share endX, and the next slot moves right by one bar width plus
            // the 6 px gap.
            allLineWidth += width + 6;
        }
    }

    /**
     * Draws one polyline through the first data row and colours each segment by comparing the
     * first and second rows at the segment's end. The first colour is used when the first row is
     * greater, the second when it is smaller, and the third when they are equal. It needs at least
     * five line entries and reads the first three colours. Here y uses the full params.height with
     * no mainTop offset and is clamped into [0, height].
     */
    public static void drawMultiLine(Canvas canvas, CanvasParams params, KLineDrawInfo drawInfo, qlHJJTInfo qlHJJT, LINE_INFO[] mlindex_line_info, int
            mlindex_line_num1) {
        if (mlindex_line_info == null || mlindex_line_num1 < 5) return;

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TrendGridChart.highlightLineWidth);
        linePaint.setColor(mlindex_line_info[0].colorValue);
        Paint linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStyle(Paint.Style.STROKE);
        linePaint2.setStrokeWidth(TrendGridChart.highlightLineWidth);
        linePaint2.setColor(mlindex_line_info[1].colorValue);
        Paint linePaint3 = new Paint();
        linePaint3.setAntiAlias(true);
        linePaint3.setStyle(Paint.Style.STROKE);
        linePaint3.setStrokeWidth(TrendGridChart.highlightLineWidth);
        linePaint3.setColor(mlindex_line_info[2].colorValue);

        double[][] kunData = qlHJJT.data;
        double[] data0 = kunData[0];
        double[] data1 = kunData[1];
        double[] data2 = kunData[2];
        double[] data3 = kunData[3];

        if (null == data0 || null == data1 || null == data2 || null == data3) {
            return;
        }

        float lineWidth = drawInfo.candleWidth;

        double maxY = qlHJJT.maxValue;
        double minY = qlHJJT.minValue;
        int yHeight = params.height;
        // A zero range is widened by 0.1 so scaleY stays finite.
        if (maxY - minY == 0) {
            maxY = maxY + 0.1;
        }
        double gap = maxY - minY;
        double scaleY = yHeight / gap;
        // 首个可见点之前的连线从此处起画
        float xPos1 = 6 + lineWidth / 2;
        int curX = (int) xPos1;
        int yPos1, yPos3, yPos4;
        int index = 0;
        int posX = 0, posY = 0;
        for (int position = 0; position < qlHJJT.drawCount; position++) {
            int pureIndex = position + qlHJJT.startIndex;
            if (pureIndex >= qlHJJT.totalCount) break;
            // Slots where either of the first two rows is invalid or zero are skipped but still
            // advance x. The next drawn segment starts from the last drawn point, so the line
            // bridges the gap.
            if (!IndicCalcUtils.isValid(data0[pureIndex])
                    || !IndicCalcUtils.isValid(data1[pureIndex])
                    || (IndicCalcUtils.isZero(data0[pureIndex]))
                    || (IndicCalcUtils.isZero(data1[pureIndex]))) {
                curX = (int) (curX + (lineWidth + 6));
                continue;
            }

            yPos1 = (int) ((maxY - data0[pureIndex]) * scaleY);
            if (yPos1 > yHeight) {
                yPos1 = yHeight;
            }
            if (yPos1 < 0) {
                yPos1 = 0;
            }
            // A point clamped onto the bottom edge is lifted by 1 px unless its value sits at the
            // range minimum, which keeps it inside the plot.
            if (yPos1 == yHeight && !IndicCalcUtils.isFloatZero((float) ((data0[pureIndex] - minY) * scaleY))) {
                yPos1--;
            }
            yPos3 = (int) ((maxY - data2[pureIndex]) * scaleY);
            if (yPos3 > yHeight) {
                yPos3 = yHeight;
            }
            if (yPos3 < 0) {
                yPos3 = 0;
            }
            if (yPos3 == yHeight) {
                IndicCalcUtils.isFloatZero((float) ((data2[pureIndex] - minY) * scaleY));
            }
            yPos4 = (int) ((maxY - data3[pureIndex]) * scaleY);
            if (yPos4 > yHeight) {
                yPos4 = yHeight;
            }
            if (yPos4 < 0) {
                yPos4 = 0;
            }
            if (yPos4 == yHeight) {
                IndicCalcUtils.isFloatZero((float) ((data3[pureIndex] - minY) * scaleY));
            }

            // index records whether any point has been drawn yet. The first drawn point gets a
            // flat lead-in from the first slot centre only when earlier slots were skipped; at
            // position 0 there is nothing to its left.
            if (index == 0) {
                index = 1;
                if (position != 0) {
                    if (!IndicCalcUtils.isZero(data0[pureIndex] - data1[pureIndex]))
                        if (data0[pureIndex] > data1[pureIndex]) {
                            canvas.drawLine(xPos1, yPos1, curX, yPos1, linePaint);
                        } else {
                            canvas.drawLine(xPos1, yPos1, curX, yPos1, linePaint2);
                        }
                    else {
                        canvas.drawLine(xPos1, yPos1, curX, yPos1, linePaint3);
                    }
                }
            } else {
                if (IndicCalcUtils.isZero(data0[pureIndex] - data1[pureIndex])) {
                    canvas.drawLine(posX, posY, curX, yPos1, linePaint3);
                } else if (data0[pureIndex] > data1[pureIndex]) {
                    canvas.drawLine(posX, posY, curX, yPos1, linePaint);
                } else {
                    canvas.drawLine(posX, posY, curX, yPos1, linePaint2);
                }
            }
            // The last drawn point becomes the start of the next segment.
            posX = curX;
            posY = yPos1;

            // The sum is truncated at each step, which keeps x on whole pixels and matches
            // collectPoints for the same candle width.
            curX = (int) (curX + (lineWidth + 6));
        }
    }

    /***
     * 收集 points
     */
    public static void collectPoints(qlHJJTInfo qlHJJT, CanvasParams params, KLineDrawInfo drawInfo, double[] data, List<Point> points, int mainTop) {
        // Adds one point per visible slot up to totalCount, so two series read through the same
        // qlHJJTInfo yield lists of equal length. Null data or a zero range adds no points.
        if (null == data) {
            return;
        }

        int max = params.height;
        double dis = qlHJJT.maxValue - qlHJJT.minValue;
        if (dis == 0) {
            return;
        }

        double scaleY = (double) (max - mainTop) / dis;
        int startX = 0;
        float lineWidth = drawInfo.candleWidth;
        int tempStartX = (int) (lineWidth / 2 + 6);
        int startY = max;
        for (int position = 0; position < qlHJJT.drawCount; position++) {
            int index = position + qlHJJT.startIndex;
            if (index >= qlHJJT.totalCount) {
                break;
            }
            boolean success = true;

            if (IndicCalcUtils.isValid(data[index])) {
                if (IndicCalcUtils.isZero(data[index])) {
                    // As in drawIndicatorLine, near-zero values are stored back as 0.0 in the
                    // caller's array.
                    data[index] = 0.0;
                }
                double v = (qlHJJT.maxValue - data[index]) * scaleY;
                startY = (int) v + mainTop;
                if (startY > max) {
                    startY = max;
                }
                if (startY < mainTop) {
                    startY = mainTop;
                }
            } else {
                // An invalid value still yields a point. It takes the previous valid y, or
                // params.height if no valid value has come yet, so shapes built from the list hold
                // level or sit on the baseline there.
                success = false;
            }

            if (startX == 0 && index >= 0 && success) {
                startX = tempStartX;
            }
            Point point = new Point();
            point.x = tempStartX;
            point.y = startY;
            points.add(point);
            // The compound assignment truncates to int at every step. Example with candleWidth 10.5:
            // 11, then 27, then 43.
            tempStartX += lineWidth + 6;
        }
    }

    /** 数值 0 所在的 Y 坐标 */
    public static int valueToY(qlHJJTInfo qlHJJT, CanvasParams params, int mainTop) {
        // Unlike the zero line in drawDualBars, this result is not clamped. With range -10..10,
        // height 200 and mainTop 20 it returns 110, but a wholly negative range gives a y above
        // mainTop. A null info or a zero range returns 0.
        if (qlHJJT == null) {
            return 0;
        }
        int max = params.height;
        double dis = qlHJJT.maxValue - qlHJJT.minValue;
        if (dis == 0) {
            return 0;
        }

        double scaleY = (double) (max - mainTop) / dis;
        return (int) (qlHJJT.maxValue * scaleY) + mainTop;
    }


    /** 按数值区间取颜色 */
    public static int getMmqColor(double data) {
        // The cast truncates toward zero, so 20.9 falls in the 1-to-20 band and -0.5 counts as 0.
        long value = (long) data;
        if (value == 0) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq0);
        }
        // Positive bands end inclusively at 20, 40, 70 and 100. On the negative side, both -70 and
        // -40 fall in the middle band, and -20 falls in the band next to zero.
        if (value > 0 && value <= 20) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq1);
        }
        if (value > 20 && value <= 40) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq2);
        }
        if (value > 40 && value <= 70) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq3);
        }
        if (value > 70 && value <= 100) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq4);
        }
        if (value >= -100 && value < -70) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq8);
        }
        if (value >= -70 && value <= -40) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq7);
        }
        if (value >= -40 && value < -20) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq6);
        }
        if (value >= -20 && value <= 0) {
            return SkinManager.getInstance().getColor(R.color.qlColorMmq5);
        }
        // Values beyond ±100 return 0 rather than a skin colour.
        return 0;
    }
}
