/*
 * Turns raw long market values into short display strings. formatPrice and the formatNumber
 * overloads divide by the given divisor (named decimalLen), then hand off to one of two
 * formatters. formatAmount scales into 万, 亿 and 万亿, and formatVolumeUnit scales into K, M and B.
 * Both count the integer digits to choose the unit, rescale with formatWan, and tidy with trimZero
 * and trimDot.
 */
package com.gallenor.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CommonUtils {

    public static boolean isType3(int market) {
        return market == 3 ? true : false;
    }

    /**
     * Markets 3 and 16 are formatted with a divisor of 1, so their values are taken as already
     * scaled.
     */
    public static boolean isSpecialType(int market) {
        return market == 3 || market == 16;
    }

    public static String formatPrice(long val, int decimalLen, int type) {
        String formatStr;
        // A zero divisor would make BigDecimal.divide throw, so it yields the placeholder up
        // front.
        if (decimalLen == 0) {
            return "--";
        }
        // Type 3 goes to K/M/B units with divisor 1, type 16 to 万/亿 with divisor 1, and any other
        // type to 万/亿 with decimalLen, since isType3 is false there.
        if (isSpecialType(type)) {
            formatStr = formatNumber(val, 1, isType3(type));
        } else {
            formatStr = formatNumber(val, decimalLen, isType3(type));
        }
        return formatStr;
    }


    /**
     * The two-argument form always uses the K/M/B volume units.
     */
    public static String formatNumber(long value, int decimalLen) {
        return formatNumber(value, decimalLen, true);
    }

    public static String formatNumber(long value, int decimalLen, int type) {
        boolean isVolumeUnit = false;
        // Only types 3 and 21 get volume units; every other type is formatted as an amount.
        if (type == 3 || type == 21) {
            isVolumeUnit = true;
        }
        return formatNumber(value, decimalLen, isVolumeUnit);
    }

    public static String formatNumber(long value, int decimalLen, boolean volume) {
        String result = "--";
        if (value == 0) {
            return result;
        }
        try {
            if (volume) {
                result = formatVolumeUnit(String.valueOf(value), decimalLen);
            } else {
                result = formatAmount(String.valueOf(value), decimalLen);
            }
            return result;
        } catch (Exception e) {
        }

        // Zero, and any parse or division failure such as a zero divisor, all end with the
        // placeholder.
        return result;
    }


    /**
     * 金额，单位中文；
     *
     * @param amount
     * @param precision
     * @param xsw
     */
    public static String formatAmountUnit(String amount, int precision, int xsw) {
        // Unlike formatAmount, xsw sets the quotient's scale, and four digits or fewer come back
        // trimmed, not rounded to a whole number. xsw must be above zero: with no '.' in the
        // quotient, indexOf gives -1 and substring throws.
        StringBuilder builder = new StringBuilder();
        amount = divide(amount, precision, xsw);
        int len = amount.indexOf(".");
        String temp = amount.substring(0, len);
        if (temp.contains("-")) {
            temp = temp.substring(1, len);
        }
        len = temp.length();
        if (len > 4 && len < 9) { // 几位数，不算小数点
            String tempStr = formatWan(amount, 4);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("万");
        } else if (len >= 9 && len < 13) {
            String tempStr = formatWan(amount, 8);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("亿");
        } else if (len < 13){
            amount = trimZero(amount);
            return trimDot(amount);
        } else {
            String tempStr = formatWan(amount, 12);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("万亿");
        }
        return builder.toString();
    }

    public static String formatAmount(String amount, int precision) {
        StringBuilder builder = new StringBuilder();
        String source = amount;
        // The divisor is the precision argument itself, not a power of ten: formatAmount("500",
        // 100) divides to 5.00.
        amount = divide(amount, precision, 2);
        int len = amount.indexOf(".");
        String temp = amount.substring(0, len);
        // A leading minus sign is dropped so only integer digits choose the unit.
        if (temp.contains("-")) {
            temp = temp.substring(1, len);
        }
        len = temp.length();
        // Five to eight integer digits become 万 and nine to twelve become 亿. With divisor 1,
        // 12345678 becomes 12345678.00, and formatWan(…, 4) gives 1235, so 1235万. 123456789 gives
        // 1.23亿.
        if (len > 4 && len < 9) { // 几位数，不算小数点
            String tempStr = formatWan(amount, 4);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("万");
        } else if (len >= 9 && len < 13) {
            String tempStr = formatWan(amount, 8);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("亿");
        } else if (len < 13){
            // Four digits or fewer return the plain quotient rounded half-up to a whole number, so
            // 1234 stays 1234.
            return divide(source, precision, 0);
        } else {
            String tempStr = formatWan(amount, 12);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("万亿");
        }
        return builder.toString();
    }

    /**
     * 数量单位
     *
     * @param amount
     * @param precision
     */
    private static String formatVolumeUnit(String amount, int precision) {
        StringBuilder builder = new StringBuilder();
        String source = amount;
        amount = divide(amount, precision, 2);
        int len = amount.indexOf(".");
        String temp = amount.substring(0, len);
        if (temp.contains("-")) {
            temp = temp.substring(1, len);
        }
        len = temp.length();
        // Thresholds here go by thousands. With divisor 1, 123456 has six digits, and formatWan(…,
        // 3) turns 123.46 into 123.5, giving 123.5K. Ten digits or more become B.
        if (len > 4 && len < 7) { // 几位数，不算小数点
            String tempStr = formatWan(amount, 3);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("K");
        } else if (len >= 7 && len < 10) {
            String tempStr = formatWan(amount, 6);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("M");
        } else if (len < 10){
            return divide(source, precision, 0);
        } else {
            String tempStr = formatWan(amount, 9);
            tempStr = trimZero(tempStr);
            builder.append(trimDot(tempStr)).append("B");
        }
        return builder.toString();
    }

    /**
     * 两数相除
     *
     * @param s1        字符形式数字
     * @param unit      除数
     * @param precision 精度
     */
    private static String divide(String s1, int unit, int precision) {
        BigDecimal b1 = new BigDecimal(s1);
        BigDecimal b2 = new BigDecimal(unit);
        b1 = b1.divide(b2, precision, BigDecimal.ROUND_HALF_UP);
        return b1.toString();
    }


    /**
     * 几万，几万万
     *
     * @param amount    原始值
     * @param precision 原始值的精度
     */
    private static String formatWan(String amount, int precision) {
        BigDecimal b1 = new BigDecimal(amount);
        // Dividing by 10^precision with two decimals gives the value in the chosen unit, e.g.
        // 12345678.00 / 10^4 = 1234.57.
        BigDecimal b2 = new BigDecimal(Math.pow(10, precision));
        b1 = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
        amount = b1.toString();
        //判断小数点前的整数位 格式化处理
        Double aDouble = Double.parseDouble(amount);//变成double类型的
        String bString = String.valueOf(Math.abs(aDouble));//不带正负号的字符串（转换了双精度之后的）
        DecimalFormat df;
        // Keeps about four significant figures: a four-digit integer part such as 1234.57 rounds
        // to 1235, three digits keep one decimal (123.46 to 123.5), and fewer keep two.
        if (bString.contains(".") && bString.length() >= 5) {
            if (bString.substring(0, 5).endsWith(".")) {
                df = new DecimalFormat("####");//整数有4位
            } else {
                if (bString.indexOf(".") == 3) {
                    df = new DecimalFormat("###.0");//整数有3位
                } else {
                    df = new DecimalFormat("##.00");//整数不足3位
                }

            }
        } else {
            if (bString.contains(".") || bString.length() < 4) {
                // Strings shorter than five characters, such as 5.6, return the BigDecimal text
                // with its trailing zero (5.60) for trimZero to tidy.
                return amount;
            }
            df = new DecimalFormat("####");
        }
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(aDouble);
    }


    /**
     * 动态去掉小数点
     */
    public static String trimDot(String string) {
        if (string.endsWith(".")) {
            return string.substring(0, string.length() - 1);
        }
        return string;
    }

    /**
     * 动态去掉0
     */
    public static String trimZero(String string) {
        // Trailing zeros go only when there is a decimal point, so 1.20 becomes 1.2 and 5.00
        // becomes "5.", which trimDot turns into 5; 100 is left alone.
        if (string.contains(".")) {
            if (string.endsWith("0")) {
                return trimZero(string.substring(0, string.length() - 1));
            }
        }
        return string;
    }



}
