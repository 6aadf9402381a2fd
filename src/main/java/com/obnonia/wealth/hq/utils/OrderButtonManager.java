/*
 * Decides whether the quick-order button shows for a market and type. For markets 1 and 2, 3 and
 * 16, it checks the type against a comma-separated whitelist in the HQ config. Other markets are
 * decided by fixed rules, the broker code, and HQMarket.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.constant.HQMarket;
import com.gallenor.base.utils.MIniFile;

public class OrderButtonManager {

    /**
     * This holds the application instance and is reassigned at the start of every call.
     */
    private static QlgHqApp app;

    /**
     * 闪电下单是否展示，沪深、港股、美股按配置中的白名单判断
     *
     * @param market 市场
     * @param type   证券类别
     * @return 是否展示闪电下单
     */
    public static boolean isQuickOrderAvailable(int market, int type) {
        app = QlgHqApp.getInstance();
        boolean isQuickOrderAvailable = false;
        MIniFile hqConfigFile = app.getHqConfigFile();

        // Markets 1 and 2 share one whitelist of type numbers. With "2,19", type 19 passes and
        // type 1 does not. Entries are not trimmed, so " 19" would not match 19.
        if (market == 1 || market == 2) {
            //沪深闪电下单
            String isShowQuickOrderHS = hqConfigFile.readString("isShowQuickOrderHS", "isHSLightningTrade", "");

            if (TextUtils.isEmpty(isShowQuickOrderHS)) {
                isQuickOrderAvailable = false;
            } else {
                String[] split = isShowQuickOrderHS.split(",");
                for (String zqdm : split) {
                    if (String.valueOf(type).equals(zqdm)) {
                        isQuickOrderAvailable = true;
                        return isQuickOrderAvailable;
                    }
                }
            }

        } else if (market == 3) {
            //港股闪电下单
            String isShowQuickOrderHK = hqConfigFile.readString("isShowQuickOrderHK", "isHKLightningTrade", "");
            // An empty or missing whitelist means no type on this market shows the button.
            if (TextUtils.isEmpty(isShowQuickOrderHK)) {
                isQuickOrderAvailable = false;
            } else {
                String[] split = isShowQuickOrderHK.split(",");
                for (String zqdm : split) {
                    if (String.valueOf(type).equals(zqdm)) {
                        isQuickOrderAvailable = true;
                        return isQuickOrderAvailable;
                    }
                }
            }
        } else if (market == 16) {
            //美股闪电下单
            String isShowQuickOrderUS = hqConfigFile.readString("isShowQuickOrderUS", "isUSLightningTrade", "");
            if (TextUtils.isEmpty(isShowQuickOrderUS)) {
                isQuickOrderAvailable = false;
            } else {
                String[] split = isShowQuickOrderUS.split(",");
                for (String zqdm : split) {
                    if (String.valueOf(type).equals(zqdm)) {
                        isQuickOrderAvailable = true;
                        return isQuickOrderAvailable;
                    }
                }
            }
        } else if (market == 18 && type == 3) {
            isQuickOrderAvailable = false;
        } else if (market == 18 || market == 19) {
            // Markets 18 and 19 show the button except under broker code 4000.
            if (app.brokerCode == 4000) {
                isQuickOrderAvailable = false;
            } else {
                isQuickOrderAvailable = true;
            }
        } else if (HQMarket.isSpecialSecurity(market, type)) {
            isQuickOrderAvailable = true;
        }
        return isQuickOrderAvailable;
    }

}
