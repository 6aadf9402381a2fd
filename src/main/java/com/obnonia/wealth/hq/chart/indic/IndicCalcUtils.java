package com.obnonia.wealth.hq.chart.indic;

/**
 * Value checks shared by the indicator strategies.
 */
public class IndicCalcUtils {

    private static final double EPSILON = 1e-6;
    private static final float FLOAT_EPSILON = 1e-6f;

    /** A value is usable when it is a number below 1e20 in magnitude. */
    public static boolean isValid(double value) {
        return -1E20 < value && value < 1E20;
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }

    public static boolean isFloatZero(float value) {
        return Math.abs(value) < FLOAT_EPSILON;
    }
}
