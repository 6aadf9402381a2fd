/*
 * A process-wide debounce check based on one static timestamp, plus helpers that collect varargs
 * into raw ArrayLists.
 */
package com.obnonia.hstrade.common.utils;

import java.util.ArrayList;

public class TradeUtils {
    /**
     * Time of the last call that isFrequentCall let through, shared by every caller in the
     * process.
     */
    private static long lastCallTime = 0;

    /**
     * 检测是否短时间内重复请求 通用防抖函数
     */
    public static synchronized boolean isFrequentCall() {
        long now_time = System.currentTimeMillis();
        // A call within 500 ms of the last accepted call returns true and leaves the timestamp
        // unchanged, so the window is measured from the last accepted call. For example, calls at
        // t, t+300 and t+600 ms give false, true, false. Because the method is synchronized, the
        // check and the update happen together.
        if (now_time - lastCallTime < 500) {
            return true;
        } else {
            lastCallTime = now_time;
            return false;
        }
    }

    /**
     * 转成IntegerList
     */
    public static ArrayList toIntegerList(Integer... intArray){
        ArrayList res = new ArrayList();
        for(Integer i : intArray){
            // Each element is unboxed and re-boxed, so a null element throws NullPointerException.
            res.add(i.intValue());
        }
        return res;
    }
    /**
     * 转成StringList
     */
    public static ArrayList toStringList(String... intArray){
        ArrayList res = new ArrayList();
        for(String i : intArray){
            res.add(i);
        }
        return res;
    }
    /**
     * 转成ObjectList
     */
    public static ArrayList toObjectList(Object... intArray){
        ArrayList res = new ArrayList();
        for(Object i : intArray){
            res.add(i);
        }
        return res;
    }
}
