/*
 * Merges cached and configured server addresses into one list without duplicates, saves it back to
 * the cache under spKey and returns it.
 */
package com.obnonia.hstrade.common.utils;

import android.text.TextUtils;

import com.obnonia.hstrade.app.QlMobileApp;
import com.gallenor.base.utils.QLSpUtils;

import java.util.HashSet;
import java.util.List;

public class AddrUtils {
    // 合并缓存与配置文件中的地址，保存并返回
    public static List<String> loadAddresses(String spKey, String shdm) {
        QlMobileApp app = QlMobileApp.getInstance();
        List<String> mStockIp;
        List<String> mCacheIps = QLSpUtils.getInstance().getStringList(spKey);
        // The set is built before the cached list is cleared below, so the clear loses no entries.
        // The HashSet also drops duplicates and leaves the order unspecified.
        HashSet<String> ips = new HashSet<>(mCacheIps);
        if (app.mIniFile == null) {
            app.mIniFile = app.getMIniFile();
        }
        // 从配置文件读取
        int num = app.mIniFile.readInt(shdm, "num", 0);
        for (int i = 0; i < num; i++) {
            String mStockIpKey = "ip" + (i + 1);
            String mStockIpValue = app.mIniFile.readString(shdm, mStockIpKey, "");
            if (!TextUtils.isEmpty(mStockIpValue)) {
                ips.add(mStockIpValue);
            }
        }

        mStockIp = mCacheIps;
        mStockIp.clear();
        mStockIp.addAll(ips);

        QLSpUtils.getInstance().putStringList(mStockIp, spKey);
        return mStockIp;
    }
}
