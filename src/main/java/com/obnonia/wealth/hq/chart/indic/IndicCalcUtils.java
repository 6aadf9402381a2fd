package com.obnonia.wealth.hq.chart.indic;

/**
 * Value checks of the indicator lines: a value is valid when it is a finite number below the
 * library's "no value" marks (|v| &gt;= 1e20); zero within 1e-6.
 */
public class IndicCalcUtils {
    private static final double INVALID_LIMIT = 1e20;
    private static final double EPSILON = 1e-6;

    public static boolean isValid(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value) && Math.abs(value) < INVALID_LIMIT;
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }

    public static boolean isFloatZero(float value) {
        return Math.abs(value) < EPSILON;
    }
}
