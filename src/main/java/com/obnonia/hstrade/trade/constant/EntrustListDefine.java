/*
 * Decides whether an entrust state code allows withdrawal; only the three codes checked below
 * qualify, and a null state yields false.
 */
package com.obnonia.hstrade.trade.constant;

import android.text.TextUtils;

public class EntrustListDefine {

    public static boolean isWithdrawable(String state) {
        return TextUtils.equals("CC", state)
                || TextUtils.equals("WT", state)
                || TextUtils.equals("DRWT", state);
    }
}
