/*
 * Static helpers that choose the text a quote field shows, using "----" as the placeholder for a
 * missing value. The two string helpers treat an empty string or "----" as missing. getTypeLabel
 * maps integer codes to display labels.
 */
package com.obnonia.hstrade.common.utils;

/**
 * @描述 行情参考价相关工具类
 * 规则  :
 *  1.有参考价 则展示参考价
 *  2.当无参考价时  然后再判断 是否存在昨收价，若存在 ，则显示昨收价
 *  3.若既无参考价，也无昨收价  则统一显示  ----

 */
public class HQRefMathUtils {
    /**
     *   参考价展示规则
     */
    public static String  chooseValidValue(String refValue,String lastClose){
        //1.有参考价 则展示参考价   2.当无参考价时  然后再判断 是否存在昨收价，若存在 ，则显示昨收价
        // 3.若既无参考价，也无昨收价  则统一显示  ----
        if (refValue.length() <= 0|| refValue.equals("----")) {
            // Reached only when refValue is empty or "----". For example, ("", "10.5") returns
            // "10.5" and ("----", "") returns "----". A null argument throws NullPointerException
            // from length().
            if (lastClose.length() <= 0|| lastClose.equals("----")) {
                refValue = "----";
            } else {
                refValue = lastClose;
            }
        }
        return refValue;
    }

    /**
     * 两个值都为空或为占位符“----”时返回占位符“----”，否则返回第一个值
     */
    public static String placeholderIfBothEmpty(String newPrice,String mktCap){
        // Only the first value is ever returned, and mktCap just decides whether it becomes the
        // placeholder. For example, ("", "1.2") returns "" unchanged, while ("", "----") returns
        // "----".
        if ( (newPrice.length()<=0||"----".equals(newPrice))
                 && (mktCap.length() <= 0||"----".equals(mktCap))   ) {
            newPrice = "----";
        }
        return newPrice;
    }

    public static String getTypeLabel(int code) {
        String text;
        // Any code not listed, including 0, falls to default and shows "----".
        switch (code) {

            case 60:
                text = "协议转让";
                break;
            case 61:
                text = "做市交易";
                break;
            case 64:
                text = "其他交易";
                break;
            case 63:
                text = "两网退市";
                break;
            case 74:
                text = "连续竞价";
                break;
            case 67:
                text = "集合竞价";
                break;
            case 1:
                text = "股转指数";
                break;
            case 68:
                text = "优先股";
                break;
            case 69:
                text = "首日新增";
                break;
            default:
                text = "----";
        }
        return text;
    }

}
