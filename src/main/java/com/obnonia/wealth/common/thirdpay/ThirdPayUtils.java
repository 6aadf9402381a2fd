package com.obnonia.wealth.common.thirdpay;

import android.app.Activity;

import org.apache.cordova.CallbackContext;

/**
 * The WeChat payment in progress: the page that started it (its callback gets the result), the
 * order, and the product (黑马战略家 purchases are also recorded).
 */
public class ThirdPayUtils {
    public static Activity activity;
    public static CallbackContext payCallback;
    public static PayInfo payInfo;
    public static String productName = "";

    public static class PayInfo {
        public String payType;
        public String orderId;
        public String tradeNo;
    }
}
