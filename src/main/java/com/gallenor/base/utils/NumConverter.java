/*
 * Turns numbers into fixed-decimal text and does decimal arithmetic by passing every input through
 * dec, which turns strings, doubles and floats into BigDecimal and reads null, blank, unparsable,
 * NaN and infinite input as zero. Division goes through div, which answers zero for a zero divisor
 * and rounds half-up at the requested digits. text then fixes the scale and prints without
 * exponent notation. Many public methods only forward to a few formatters, so a change in dec, div
 * or text reaches all of them. No state is kept and every method is static.
 */
package com.gallenor.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting and decimal arithmetic for prices, amounts and rates.
 *
 * Quote prices arrive as scaled integers: format(value, decimals, showDigits) shows
 * value / 10^decimals with showDigits decimals, e.g. format(12345, 3, 2) is "12.35". Where the
 * second argument is a long it is a plain divisor instead: format(9.589f, 2L, 2) is "4.79".
 * Rounding is half-up throughout. Text arithmetic (add, subtract, multiply, divide on Strings)
 * is exact decimal arithmetic; text that is not a number counts as 0.
 */
public class NumConverter {

    // ---- core ----

    static BigDecimal dec(String s) {
        // Null, blank and unparsable text all read as 0, so callers never see a
        // NumberFormatException; BigDecimal syntax such as "1e3" or "+5" still parses after
        // trimming.
        if (s == null) {
            return BigDecimal.ZERO;
        }
        s = s.trim();
        if (s.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static BigDecimal dec(double d) {
        // NaN and infinities have no BigDecimal form, so they read as 0 instead of throwing.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return BigDecimal.ZERO;
        }
        // Double.toString gives the shortest decimal text, so 2.675 is taken as 2.675 and rounds
        // half-up to 2.68 at two digits; new BigDecimal(2.675) would see the binary value just
        // below it and give 2.67.
        return new BigDecimal(Double.toString(d));
    }

    static BigDecimal dec(float f) {
        if (Float.isNaN(f) || Float.isInfinite(f)) {
            return BigDecimal.ZERO;
        }
        // Float.toString gives the float's own shortest text, so 1.005f reads as 1.005 rather than
        // as the slightly smaller value it has when widened to double.
        return new BigDecimal(Float.toString(f));
    }

    static String text(BigDecimal d, int digits) {
        // A negative digit count is clamped to 0, giving a whole number instead of rounding to
        // tens.
        if (digits < 0) {
            digits = 0;
        }
        // HALF_UP rounds ties away from zero: 2.5 becomes "3" and -2.5 becomes "-3"; toPlainString
        // keeps very large or small values out of exponent form.
        return d.setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal pow10(int decimals) {
        // Negative decimals count as 0, so the divisor is 1 and the value is shown unscaled.
        return BigDecimal.ONE.scaleByPowerOfTen(Math.max(decimals, 0));
    }

    private static BigDecimal div(BigDecimal a, BigDecimal b, int digits) {
        // A zero divisor yields 0 instead of an ArithmeticException, so format(5.0, 0L, 2) prints
        // "0.00".
        if (b.signum() == 0) {
            return BigDecimal.ZERO;
        }
        // The quotient is rounded at the same scale text sets later, so nothing is rounded twice:
        // 2 / 3 at two digits is 0.67.
        return a.divide(b, Math.max(digits, 0), RoundingMode.HALF_UP);
    }

    // ---- scaled integers: value / 10^decimals, shown with showDigits decimals ----

    public static String format(long value, int decimals, int showDigits) {
        // BigDecimal.valueOf takes the long exactly, so values beyond double precision keep every
        // digit; format(-5L, 1, 0) is -0.5, rounded half-up to "-1".
        return text(div(BigDecimal.valueOf(value), pow10(decimals), showDigits), showDigits);
    }

    /**
     * An int second argument selects this scaled overload and a long selects the divisor one:
     * format(9.589, 2, 2) is 9.589 / 100, "0.10", while format(9.589, 2L, 2) is "4.79".
     */
    public static String format(double value, int decimals, int showDigits) {
        return text(div(dec(value), pow10(decimals), showDigits), showDigits);
    }

    /**
     * This and the following formatScaled, intToDecimalString, toDecimalString, formatPrice,
     * formatNumber, formatValue, formatDouble and formatLong forward to format unchanged.
     */
    public static String formatScaled(long value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    public static String formatScaled(double value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    public static String intToDecimalString(long value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    public static String toDecimalString(long value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    public static String formatPrice(long value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    public static String formatNumber(double value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    public static String formatValue(double value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    public static String formatFloat(float value, int decimals, int showDigits) {
        // Differs from format(double, ...) only in reading the value through Float.toString, so a
        // float formats from its short text.
        return text(div(dec(value), pow10(decimals), showDigits), showDigits);
    }

    public static String formatDouble(double value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    public static String formatLong(long value, int decimals, int showDigits) {
        return format(value, decimals, showDigits);
    }

    // ---- plain divisor: value / divisor, shown with showDigits decimals ----

    public static String format(double value, long divisor, int showDigits) {
        // The divisor is used as given, not as a power of ten.
        return text(div(dec(value), BigDecimal.valueOf(divisor), showDigits), showDigits);
    }

    public static String formatScaled(double value, long divisor, int showDigits) {
        return format(value, divisor, showDigits);
    }

    public static String formatFloat(float value, long divisor, int showDigits) {
        // floatToString, formatDecimal, divideFormat and round(float, long, int) below all forward
        // here.
        return text(div(dec(value), BigDecimal.valueOf(divisor), showDigits), showDigits);
    }

    public static String floatToString(float value, long divisor, int showDigits) {
        return formatFloat(value, divisor, showDigits);
    }

    public static String formatDecimal(float value, long divisor, int showDigits) {
        return formatFloat(value, divisor, showDigits);
    }

    public static String divideFormat(float value, long divisor, int showDigits) {
        return formatFloat(value, divisor, showDigits);
    }

    public static String round(float value, long divisor, int showDigits) {
        return formatFloat(value, divisor, showDigits);
    }

    /** value / divisor with showDigits decimals, e.g. formatDivided(123456, 10000, 2) is "12.35". */
    public static String formatDivided(double value, double divisor, int showDigits) {
        // The divisor also passes through dec, so a NaN or infinite divisor counts as 0 and the
        // result is zeros.
        return text(div(dec(value), dec(divisor), showDigits), showDigits);
    }

    public static String formatDivide(double value, double divisor, int showDigits) {
        return formatDivided(value, divisor, showDigits);
    }

    public static String divideToString(double value, double divisor, int showDigits) {
        return formatDivided(value, divisor, showDigits);
    }

    public static String formatRatio(double value, double divisor, int showDigits) {
        return formatDivided(value, divisor, showDigits);
    }

    /** value * factor with showDigits decimals, e.g. formatMultiplied(0.1234, 100, 2) is "12.34". */
    public static String formatMultiplied(double value, double factor, int showDigits) {
        // The exact product is rounded once, at the end: 0.125 * 10 is 1.250, shown as "1.3" at
        // one digit.
        return text(dec(value).multiply(dec(factor)), showDigits);
    }

    // ---- fixed decimals ----

    public static String format(double value, int showDigits) {
        return text(dec(value), showDigits);
    }

    public static String formatDecimal(double value, int showDigits) {
        return format(value, showDigits);
    }

    public static String formatNumber(double value, int showDigits) {
        return format(value, showDigits);
    }

    /** A number as short text, without trailing zeros: 100.0 is "100", 0.010 is "0.01". */
    public static String format(double value) {
        // Trailing zeros go first, so 0.010 keeps only "0.01".
        BigDecimal d = dec(value).stripTrailingZeros();
        // stripTrailingZeros leaves whole numbers with a negative scale (100 becomes 1E+2, scale
        // -2); setScale(0) brings the scale back to 0.
        if (d.scale() < 0) {
            d = d.setScale(0);
        }
        return d.toPlainString();
    }

    public static String shortToString(short value) {
        return String.valueOf(value);
    }

    /** value rounded half-up to digits decimals. */
    public static float round(float value, int digits) {
        // Rounding happens on the float's short text, so 1.005f gives 1.01 at two digits; the
        // result is then the nearest float to that decimal.
        return dec(value).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).floatValue();
    }

    public static double round(double value, int digits) {
        return dec(value).setScale(Math.max(digits, 0), RoundingMode.HALF_UP).doubleValue();
    }

    // ---- decimal arithmetic on text ----

    public static String add(String a, String b, int digits) {
        // The sum is exact before the one rounding: add("0.1", "0.2", 2) is "0.30", and add("abc",
        // "1", 0) is "1".
        return text(dec(a).add(dec(b)), digits);
    }

    public static String format(String a, String b, int digits) {
        // Adds exactly as add does; formatDecimal(String, String, int) below does the same.
        return add(a, b, digits);
    }

    public static String formatDecimal(String a, String b, int digits) {
        return add(a, b, digits);
    }

    public static double add(String a, String b) {
        // The exact sum becomes a double only at the end, so "0.1" + "0.2" gives 0.3, not
        // 0.30000000000000004.
        return dec(a).add(dec(b)).doubleValue();
    }

    public static String subtract(String a, String b, int digits) {
        return text(dec(a).subtract(dec(b)), digits);
    }

    public static double subtract(String a, String b) {
        return dec(a).subtract(dec(b)).doubleValue();
    }

    public static String multiply(String a, String b, int digits) {
        // The product is exact before rounding: "1.25" * "1.5" is 1.875, shown as "1.88" at two
        // digits.
        return text(dec(a).multiply(dec(b)), digits);
    }

    public static String multiply(float a, float b, int digits) {
        // Each float goes in through its short text, so 0.1f * 0.2f is exactly 0.02, "0.0200" at
        // four digits.
        return text(dec(a).multiply(dec(b)), digits);
    }

    public static String multiplyFloats(float a, float b, int digits) {
        return multiply(a, b, digits);
    }

    public static String multiplyValues(float a, float b, int digits) {
        return multiply(a, b, digits);
    }

    /** a * b as a whole number, e.g. multiplyAmount("12", "100") is "1200". */
    public static String multiplyAmount(String a, String b) {
        // The product is rounded half-up to a whole number, so "1.5" * "3" is 4.5, shown as "5".
        return text(dec(a).multiply(dec(b)), 0);
    }

    public static String divide(String a, String b, int digits) {
        // A zero or unparsable divisor gives zeros: divide("1", "0", 2) is "0.00".
        return text(div(dec(a), dec(b), digits), digits);
    }

    public static String divide(int a, int b, int digits) {
        // Widened to long, so results match the long overload.
        return divide((long) a, (long) b, digits);
    }

    public static String divide(long a, long b, int digits) {
        return text(div(BigDecimal.valueOf(a), BigDecimal.valueOf(b), digits), digits);
    }

    /** a / b rounded to digits decimals; 0 when b is 0. */
    public static double divide(double a, int b, int digits) {
        // The rounded decimal comes back as a double: 1.0 / 3 at two digits is 0.33.
        return div(dec(a), BigDecimal.valueOf(b), digits).doubleValue();
    }

    /** a / b rounded to digits decimals, as a float for drawing; 0 when b is 0. */
    public static float divide(double a, double b, int digits) {
        // Rounded at digits first, then converted to the nearest float, so 0.33 comes back as the
        // float closest to 0.33.
        return div(dec(a), dec(b), digits).floatValue();
    }

    /** Boxed values give the quotient as text, e.g. divide(1f, 3f, 3) is "0.333". */
    public static String divide(Float a, Float b, int digits) {
        // A null box reads as 0, so a null divisor gives zeros rather than a NullPointerException.
        return text(div(dec(a == null ? 0f : a), dec(b == null ? 0f : b), digits), digits);
    }

    /** Whole-number division; 0 when b is 0. */
    public static int divide(long a, long b) {
        // Java division truncates toward zero, so divide(-7L, 2L) is -3; the long quotient is then
        // narrowed to int.
        return b == 0 ? 0 : (int) (a / b);
    }

    public static int divide(int a, int b) {
        return b == 0 ? 0 : a / b;
    }

    public static float divideToScale(double a, double b, int digits) {
        // divideToScale and divideFloatToScale both forward to the float divide.
        return divide(a, b, digits);
    }

    public static float divideFloatToScale(double a, double b, int digits) {
        return divide(a, b, digits);
    }

    // ---- price steps ----

    private static BigDecimal tick(int digits) {
        // The step is 10^-digits: two digits give 0.01, and negative digits count as 0, a step of
        // 1.
        return BigDecimal.ONE.scaleByPowerOfTen(-Math.max(digits, 0));
    }

    /** The price one step (10^-digits) higher, e.g. increaseByTick("1.23", 2) is "1.24"; "" starts at one step. */
    public static String increaseByTick(String price, int digits) {
        // Unparsable text also starts from 0, so increaseByTick("abc", 2) is "0.01".
        return text(dec(price).add(tick(digits)), digits);
    }

    /** The price one step lower, never below 0. */
    public static String decreaseByTick(String price, int digits) {
        BigDecimal d = dec(price).subtract(tick(digits));
        // decreaseByTick("0.00", 2) would reach -0.01 and is held at "0.00".
        if (d.signum() < 0) {
            d = BigDecimal.ZERO;
        }
        return text(d, digits);
    }

    public static String increase(String price, int digits) {
        // increase and decrease only forward to the tick methods.
        return increaseByTick(price, digits);
    }

    public static String decrease(String price, int digits) {
        return decreaseByTick(price, digits);
    }
}
