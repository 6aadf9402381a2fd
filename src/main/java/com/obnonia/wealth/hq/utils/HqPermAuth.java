/*
 * Decides from the user's comma-separated role ids whether Hong Kong and US quote features are
 * open, and classifies market and type codes as supported. The access-state and guide methods
 * check a stored username, the login state and config flags, and may open a product or child page
 * before they return. All the role checks go through hasPermission, which matches exact ids. The
 * rest are plain predicates on market and type numbers.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.manager.SecurePrefManager;
import com.gallenor.base.bean.StockInfo;

import java.util.HashMap;
import java.util.Map;

public class HqPermAuth {

    /**
     * Returns 0 when no username is stored and 1 when the user has no HK trade role, after opening
     * the HK product page. Otherwise it returns 2. Callers branch on these three codes.
     */
    public static int getHkAccessState(Context activity) {
        if (TextUtils.isEmpty(SecurePrefManager.getInstance().getString("username", ""))) {
            return 0;
        }
        if (!hasHkTradePermission()) {
            PageUtils.openHkProduct(activity);
            return 1;
        }
        return 2;
    }


    public static int getUsAccessState(Context activity) {
        if (TextUtils.isEmpty(SecurePrefManager.getInstance().getString("username"))) {
            return 0;
        }
        if (!hasUsPermission()) {
            // The US product is opened through a web route here, while the HK case uses a
            // dedicated PageUtils method.
            PageUtils.openUrl(activity, null, "#/product/us", true);
            return 1;
        }
        return 2;
    }

    public static boolean guideToHkPage(Context activity) {
        // A config value of 1 for isEnterHKPage turns the guide off, so the method returns false
        // without opening anything.
        if (QlgHqApp.getInstance().getBaseConfig().readInt("hqhksetting", "isEnterHKPage", 0) == 1) {
            return false;
        }
        if (!hasHkTradePermission()) {
            // The child page opens only when all three checks fail: no HK trade role, no role 31,
            // and not logged in.
            if (!hasPermission31()) {
                if (!LoginManager.getInstance().isLoggedIn()) {
                    PageUtils.openHqChildPage(activity);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasUsPermission() {
        // 美股权限	49
        return hasPermission("49");
    }

    public static boolean guideToUsPage(Context activity) {
        // The US guide has its own switch, isEnterUSPage. Without US permission it opens the
        // product page for logged-in users and the child page otherwise, and returns true in both
        // cases.
        if (QlgHqApp.getInstance().getBaseConfig().readInt("hqussetting", "isEnterUSPage", 0) == 1) {
            return false;
        }
        if (!hasUsPermission()) {
            if (LoginManager.getInstance().isLoggedIn()) {
                PageUtils.openUsProduct(activity);
            } else {
                PageUtils.openHqChildPage(activity);
            }
            return true;
        }
        return false;
    }

    public static boolean enterHkPage(Context activity) {
        if (QlgHqApp.getInstance().getBaseConfig().readInt("hqhksetting", "isEnterHKPage", 0) == 1) {
            return false;
        }
        if (!hasHkTradePermission()) {//没有港股权限
            if (LoginManager.getInstance().isLoggedIn()) { //是登录态
                PageUtils.openHkProduct(activity);
            } else {//非登录态
                PageUtils.openHqChildPage(activity);
            }
            return true;
        }
        return false;
    }

    public static boolean hasPermission31() {
        return hasPermission("31");
    }

    public static boolean hasPermission134() {
        return hasPermission("134");
    }

    public static boolean hasPermission131() {
        return hasPermission("131");
    }

    public static boolean hasPermission(String permission) {
        // Role ids are split on commas and trimmed before an exact comparison. So "32, 79" matches
        // "79", but "3" does not match "32". A null or empty role string gives false.
        String userIds = UserManager.getInstance().getRoleIds();
        if (TextUtils.isEmpty(userIds)) {
            return false;
        }
        boolean has = false;
        String[] split = userIds.split(",");
        for (String s : split) {
            if (TextUtils.equals(s.trim(), permission)) {
                has = true;
                break;
            }
        }
        return has;
    }

    public static boolean hasHkTradePermission() {
        // Holding any one of the roles 32, 79 or 73 counts as HK trade permission.
        return hasPermission("32") || hasPermission("79") || hasPermission("73");
    }

    /**
     * @param permissions 权限id列表
     * @return 判断权限集合中每个权限是否都有所需权限
     */
    public static boolean hasAllPermissions(int... permissions) {
        // Each requested id goes into the map as false and turns true if any role matches.
        // Duplicate arguments collapse into one key. With no arguments the map is empty, so the
        // result is true whenever the role string is non-empty.
        String userIds = UserManager.getInstance().getRoleIds();
        if (TextUtils.isEmpty(userIds)) {
            return false;
        }
        Map<Integer, Boolean> map = new HashMap<>();
        for (int permission : permissions) {
            map.put(permission, false);
            String[] split = userIds.split(",");
            for (String s : split) {
                if (TextUtils.equals(s.trim(), String.valueOf(permission))) {
                    map.put(permission, true);
                }
            }
        }

        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSupportedStock(StockInfo stockBean) {
        boolean result = false;

        // Market 1 accepts types 1, 2, 3, 5, 18, 19 and 22, and market 2 accepts types 1, 2, 3, 4,
        // 5, 8 and 19. Every other market gives false.
        if ((stockBean.market == 1 && (stockBean.type == 1 || stockBean.type == 2 || stockBean.type == 3 || stockBean.type == 5 || stockBean.type == 18 || stockBean.type == 19 || stockBean.type == 22))
                || (stockBean.market == 2 && (stockBean.type == 1 || stockBean.type == 2 || stockBean.type == 3 || stockBean.type == 4 || stockBean.type == 5 || stockBean.type == 8 || stockBean.type == 19))) {
            result = true;
        }

        return result;

    }


    public static boolean isMarketExcluded(int market) {
        boolean result = false;
        return result;
    }


    public static boolean isSupportedMarketType(int market, int subType) {
        boolean result = false;

        // Market 1 accepts every subtype except 1, so (1, 7) is true and (1, 1) is false.
        if (market == 1 && subType != 1) {
            result = true;
        } else if (market == 2 && (subType == 2 || subType == 3 || subType == 4 || subType == 8 || subType == 9 || subType == 19)) {
            result = true;
        } else if (market == 3 && (subType == 10 || subType == 11)) {
            result = true;
        } else if (market == 16 && (subType == 103 || subType == 104 || subType == 105)) {
            result = true;
        }

        return result;
    }

    public static boolean isExtendedSupportedType(int market, int subType) {
        boolean result = false;

        // The last clause accepts subType 1 on any market, so (3, 1) is true. Apart from subType
        // 1, market 1 accepts only subtypes 2 and 3.
        if (((market == 1) && (subType == 2 || subType == 3))
                || (market == 2 && (subType == 2 || subType == 3 || subType == 4 || subType == 8
                || subType == 9 || subType == 19))
                || (market == 3 && (subType == 10 || subType == 11))
                || (market == 16 && (subType == 103 || subType == 104 || subType == 105))
                || (1 == subType)) {
            result = true;
        }

        return result;
    }
}
