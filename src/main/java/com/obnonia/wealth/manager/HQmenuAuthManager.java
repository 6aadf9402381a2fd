/*
 * Decides which chart menus and features a stock may show, from integer market and type codes, a
 * stock code string, and permission codes checked through HqPermAuth as decimal strings. Small
 * predicates classify a market/type pair, for example market 1 or 2 with type 3, and OR chains of
 * them sort a stock into menu families. isPermittedAction is the main entry: it sorts the stock
 * into a family, accepts menus from fixed id lists, and otherwise falls through to
 * isMenuPermitted, which picks isMenuVisible, isSpecialMenuAllowed or isSpecialMenuOpen by market.
 * The class holds no state, so results change between calls only as permissions, app flags, config
 * values and K-line selections change.
 */
package com.obnonia.wealth.manager;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.login.TouguManager;
import com.obnonia.wealth.hq.utils.HqPermAuth;
import com.obnonia.wealth.hq.utils.HqStockTypeUtil;

public class HQmenuAuthManager {
    /**
     * Every permission check funnels through here; the int code is turned into its decimal string,
     * so code 608 is looked up as "608".
     */
    private static boolean hasPermCode(int i) {
        return HqPermAuth.hasPermission(String.valueOf(i));
    }

    /**
     * i is the menu id and i2 the market. Checks run in a fixed order and the first match wins:
     * menus 40-42 depend only on the option permission, then menu 21 with code 610, menus 56 and
     * 57 unconditionally, the market's level permission, and the hasPermRange group. Otherwise the
     * tiers 133, 89 and 88 each hide a longer list of menus, and a user with none of them sees
     * nothing. Example: with only code 88, menu 24 is hidden and menu 10 is shown.
     */
    private static boolean isMenuVisible(int i, int i2) {
        if (isTypeGroup40to42(i)) {
            return hasOptionPerm(i2);
        }
        if (i == 21 && hasPerm610()) {
            return true;
        }
        if (i == 56 || i == 57) {
            return true;
        }
        if (hasLevelPerm(i2)) {
            return true;
        }
        if (hasPermRange()) {
            return true;
        }
        // Tiers are tried from highest to lowest, so holding 133 uses the shortest hidden list
        // even if 89 or 88 is also held.
        if (hasPerm133()) {
            return (i == 34 || i == 25 || i == 26 || i == 27 || i == 28 || i == 29) ? false : true;
        } else if (hasPerm89()) {
            return (i == 35 || i == 34 || i == 25 || i == 26 || i == 27 || i == 28 || i == 29 || i == 30 || i == 31) ? false : true;
        } else if (hasPerm88()) {
            return (i == 34 || i == 35 || i == 25 || i == 26 || i == 27 || i == 28 || i == 29 || i == 30 || i == 31 || i == 24 || i == 15 || i == 16 || i == 21 || i == 32 || i == 36) ? false : true;
        } else {
            return false;
        }
    }

    /**
     * Used by isMenuPermitted for markets 10 and 16; without the level permission, code 122 opens
     * only menus 15, 16, 21 and 24.
     */
    private static boolean isSpecialMenuOpen(int i, int i2) {
        if (hasLevelPerm(i2)) {
            return true;
        }
        return hasPerm122() && (i == 15 || i == 16 || i == 21 || i == 24);
    }

    public static boolean hasTradePerm() {
        return hasPermCode(608);
    }

    /**
     * Markets 1, 2 and 9 require code 607; any other market checks the code -1 instead, so the
     * answer for those rests on how HqPermAuth treats "-1".
     */
    public static boolean hasOptionPerm(int i) {
        int i2;
        if (i != 1 && i != 2 && i != 9) {
            i2 = -1;
        } else {
            i2 = 607;
        }
        return hasPermCode(i2);
    }

    public static boolean hasPerm128() {
        return hasPermCode(128);
    }

    /**
     * True when the pair falls in any of the listed market/type classes or is one of the index
     * codes matched by isIndexCodeMatch.
     */
    public static boolean isMenuEnabled(int i, int i2, String str) {
        return isMarketType12(i, i2) || isMarketType13(i, i2) || isMarketType15(i, i2) || isType1_18(i, i2) || isMarketType119(i, i2) || isIndexCodeMatch(i, i2, str) || isType1_22(i, i2);
    }

    public static boolean hasPerm138() {
        return hasPermCode(138);
    }

    public static boolean hasPerm121() {
        return hasPermCode(121);
    }

    public static boolean hasPermGroup() {
        return hasAnyPerm(121, 134, 34);
    }

    private static boolean hasPerm133() {
        return hasPermCode(133);
    }

    public static boolean hasTradeAccess133() {
        return hasPermCode(133);
    }

    public static boolean hasPerm127() {
        return hasPermCode(127);
    }

    /**
     * Checked by isMenuVisible right after the level permission, and exposed again through
     * hasVipAuth.
     */
    public static boolean hasPermRange() {
        return hasAnyPerm(611, 613, 614, 615, 616);
    }

    /**
     * Checks the same code 121 as hasPerm121; isSpecialMenuAllowed uses this name.
     */
    public static boolean hasMarketPerm() {
        return hasPermCode(121);
    }

    public static boolean hasPerm89() {
        return hasPermCode(89);
    }

    public static boolean hasPerm88() {
        return hasPermCode(88);
    }

    public static boolean hasPerm122() {
        return hasPermCode(122);
    }

    /**
     * Reads the current indicator selection from the KLineMenuManager singleton; indicator 15, 16,
     * 26 or 41 makes it false, any other value true.
     */
    public static boolean isKLineTypeAllowed() {
        int iType = KLineMenuManager.getInstance().getIndicatorSelection();
        return (iType == 15 || iType == 16 || iType == 26 || iType == 41) ? false : true;
    }

    /**
     * i is the market and i2 the type; the app's enableHmzl flag gates everything, so with it off
     * every stock returns false. Market 1 accepts types 1, 2, 5 and 22, market 2 types 1, 2, 4, 5
     * and 8; for example market 2 type 22 is false.
     */
    public static boolean isQuickTradable(int i, int i2) {
        if (!QlgHqApp.getInstance().enableHmzl) {
            return false;
        }
        if (i == 1) {
            return i2 == 1 || i2 == 2 || i2 == 22 || i2 == 5;
        }
        if (i == 2) {
            return i2 == 1 || i2 == 2 || i2 == 4 || i2 == 8 || i2 == 5;
        }
        return false;
    }

    public static boolean isTrafficLightEnabled(int i, int i2) {
        // The config switch must hold exactly 1; a missing entry reads as 0 and turns the feature
        // off whatever the stock.
        boolean z = QlgHqApp.getInstance().getHqConfigFile().getInt("决策先锋", "enable", 0) == 1;
        // isType3or17 looks only at the market, so any market 3, 17, 21 or 22 qualifies whatever
        // its type.
        boolean z2 = isMarketType2347(i, i2) || isMarketType11(i, i2) || isType9(i) || isType1_22(i, i2) || isType3or17(i, i2);
        return z && z2;
    }

    /**
     * i is a market. The three market groups do not overlap, so their order does not matter:
     * market 21 maps to code 128 and market 10 to 129. A market in no group checks code -1.
     */
    public static boolean hasLevelPerm(int i) {
        int i2;
        if (isMarketSet(i)) {
            i2 = 127;
        } else if (isType3or21(i)) {
            i2 = 128;
        } else if (isType16or10(i)) {
            i2 = 129;
        } else {
            i2 = -1;
        }
        return hasPermCode(i2);
    }

    /**
     * Hands the whole list to HqPermAuth.hasAllPermissions in one call, so the outcome for a list
     * is whatever that method returns for it.
     */
    private static boolean hasAnyPerm(int... iArr) {
        return HqPermAuth.hasAllPermissions(iArr);
    }

    /**
     * isAnyMenuAllowed ORs these same classes with the base classes of isMenuEnabled and the
     * market 3 futures checks.
     */
    public static boolean isDetailMenu(int i, int i2, String str) {
        return isMarketType110(i, i2) || isStockMenu(i, i2, str) || isType2_7(i, i2) || isFundMenu(i, i2, str) || isType20(i) || isIndexMenu(i, i2, str) || isType16(i) || isType10(i) || isTypeGroupF(i);
    }

    public static boolean hasPerm610() {
        return hasPermCode(610);
    }

    /**
     * The VIP tier: the 611-616 codes that make every menu visible in isMenuVisible.
     */
    public static boolean hasVipAuth() {
        return hasPermRange();
    }

    /**
     * The strategy permission: code 610, which opens menu 21 early and the sector-rotation menu.
     */
    public static boolean hasStrategyAuth() {
        return hasPerm610();
    }

    /**
     * Every market 1 or 2 stock passes, because isStockMenu covers whatever the base classes
     * exclude, and every market 3 stock passes, because isIndexMenu covers whatever types 10, 11
     * and code "999999" exclude.
     */
    public static boolean isAnyMenuAllowed(int i, int i2, String str) {
        return isMarketType12(i, i2) || isMarketType13(i, i2) || isMarketType15(i, i2) || isType1_18(i, i2) || isMarketType119(i, i2) || isIndexCodeMatch(i, i2, str) || isMarketType110(i, i2) || isStockMenu(i, i2, str) || isType2_7(i, i2) || isFundMenu(i, i2, str) || isTypeOf3_10(i, i2) || isAnyOf3_11(i, i2) || isSpecialCodeMatch(i, i2, str) || isType20(i) || isIndexMenu(i, i2, str) || isType16(i) || isType10(i) || isTypeGroupF(i);
    }

    /**
     * isExtraMenu has the same body, and isBasicMenu differs only by leaving out market 1 type 22.
     */
    public static boolean isAnyBaseMenu(int i, int i2, String str) {
        return isMarketType12(i, i2) || isMarketType13(i, i2) || isMarketType15(i, i2) || isType1_18(i, i2) || isMarketType119(i, i2) || isIndexCodeMatch(i, i2, str) || isTypeOf3_10(i, i2) || isAnyOf3_11(i, i2) || isSpecialCodeMatch(i, i2, str) || isType1_22(i, i2);
    }

    /**
     * Market 3 stocks other than types 10 and 11 and the code "999999"; those three cases go to
     * isFuturesMenu instead.
     */
    public static boolean isIndexMenu(int i, int i2, String str) {
        return i == 3 && !isTypeOf3_10(i, i2) && !isAnyOf3_11(i, i2) && !isSpecialCodeMatch(i, i2, str);
    }

    /**
     * Markets 1 and 2 only, after removing types 2, 3, 4, 5, 8 and 19, market 1 type 18 and the
     * index codes; market 2 type 1 with "000002" counts, with "399001" it does not.
     */
    public static boolean isStockMenu(int i, int i2, String str) {
        if (i != 1 && i != 2) {
            return false;
        }
        return (isMarketType12(i, i2) || isMarketType13(i, i2) || isMarketType15(i, i2) || isType1_18(i, i2) || isMarketType119(i, i2) || isIndexCodeMatch(i, i2, str)) ? false : true;
    }

    /**
     * Type 1 in market 1 or 2, except the index codes of isIndexCodeMatch.
     */
    public static boolean isFundMenu(int i, int i2, String str) {
        return (i == 1 || i == 2) && i2 == 1 && !isIndexCodeMatch(i, i2, str);
    }

    /**
     * Code "999999" counts only when the market is 3 and the type 1, as isSpecialCodeMatch
     * requires.
     */
    public static boolean isFuturesMenu(int i, int i2, String str) {
        if (isSpecialCodeMatch(i, i2, str)) {
            return true;
        }
        return i == 3 && (i2 == 10 || i2 == 11);
    }

    /**
     * Markets 1 and 2 qualify when their type is outside 1, 6, 7, 9, 10 and 127; index codes and
     * futures stocks qualify too, so market 1 type 1 "000001" is true via the index check even
     * though type 1 fails the second test.
     */
    public static boolean isOtherMenu(int i, int i2, String str) {
        if (isIndexCodeMatch(i, i2, str)) {
            return true;
        }
        if ((i == 1 || i == 2) && i2 != 6 && i2 != 7 && i2 != 9 && i2 != 10 && i2 != 127 && i2 != 1) {
            return true;
        }
        return isFuturesMenu(i, i2, str);
    }

    /**
     * Only menus 48, 50, 56 and 57, and only while enableHmzl is on.
     */
    public static boolean isHkOrUsMenu(int i) {
        return (i == 48 || i == 50 || i == 56 || i == 57) && QlgHqApp.getInstance().enableHmzl;
    }

    /**
     * i is the menu id, i2 the market; the market groups match those of hasLevelPerm, so each
     * branch first tries that group's level permission. Markets in no group deny every menu.
     */
    public static boolean isMenuPermitted(int i, int i2) {
        if (isMarketSet(i2)) {
            return isMenuVisible(i, i2);
        }
        if (isType3or21(i2)) {
            return isSpecialMenuAllowed(i, i2);
        }
        if (isType16or10(i2)) {
            return isSpecialMenuOpen(i, i2);
        }
        return false;
    }

    public static boolean isMenuFlagOn(int i, int i2) {
        // The stock test is computed first, but the enableBdw flag alone can still turn the result
        // false.
        boolean z = isMarketType12(i, i2) || isMarketType11(i, i2) || isType9(i) || isType1_22OrType5(i, i2);
        return QlgHqApp.getInstance().enableBdw && z;
    }

    /**
     * z selects the default K-line selection and false the capital one; only the value 42 makes
     * the result false.
     */
    public static boolean isKLineNotType42(boolean z) {
        return (z ? KLineMenuManager.getInstance().getDefaultSelection() : KLineMenuManager.getInstance().getCapitalSelection()) != 42;
    }

    public static boolean hasPerm151() {
        return hasPermCode(151);
    }

    public static boolean isExtraMenu(int i, int i2, String str) {
        return isMarketType12(i, i2) || isMarketType13(i, i2) || isMarketType15(i, i2) || isType1_18(i, i2) || isMarketType119(i, i2) || isIndexCodeMatch(i, i2, str) || isTypeOf3_10(i, i2) || isAnyOf3_11(i, i2) || isSpecialCodeMatch(i, i2, str) || isType1_22(i, i2);
    }

    public static boolean isBasicMenu(int i, int i2, String str) {
        return isMarketType12(i, i2) || isMarketType13(i, i2) || isMarketType15(i, i2) || isType1_18(i, i2) || isMarketType119(i, i2) || isIndexCodeMatch(i, i2, str) || isTypeOf3_10(i, i2) || isAnyOf3_11(i, i2) || isSpecialCodeMatch(i, i2, str);
    }

    /**
     * i is the menu id, i2 the market, i3 the type, str the stock code. Menus 56 and 57 are
     * settled first; other menus go to the first matching family: other, code/type, market 9, then
     * markets 3, 17, 21, 22 with HK/US menus, else isTypeGroupB. Example: menu 17 for market 3
     * type 1 code "000300" lands in the code/type family and is refused.
     */
    public static boolean isPermittedAction(int i, int i2, int i3, String str) {
        if (i == 56 || i == 57) {
            if (isMenuFor9(i2, i3)) {
                // Menu 56 is granted outright here, while menu 57 also needs code 610.
                return i == 57 ? hasDerivPerm() : true;
            }
            if (isType3or17(i2, i3)) {
                return hasPermGroup();
            }
            return false;
        }
        if (isOtherMenu(i2, i3, str)) {
            // The HK/US case comes before the fixed lists, so menus 48 and 50 for markets 3, 17,
            // 21 and 22 hinge on code 121 alone.
            if (isType3or17(i2, i3) && isHkOrUsMenu(i)) {
                return hasPerm121();
            }
            if (isTypeGroupA(i)) {
                return true;
            }
            return isMenuPermitted(i, i2);
        } else if (isCodeOrTypeMenu(i2, i3, str)) {
            if (isType3or17(i2, i3) && isHkOrUsMenu(i)) {
                return hasPerm121();
            }
            if (isTypeGroupC(i)) {
                return true;
            }
            // Menus 17-20 are refused in this family, whereas in the other family they still reach
            // isMenuPermitted.
            if (i == 17 || i == 18 || i == 19 || i == 20) {
                return false;
            }
            return isMenuPermitted(i, i2);
        } else if (isType9(i2)) {
            if (isTypeGroupC(i)) {
                return true;
            }
            return isMenuPermitted(i, i2);
        } else if (isType3or17(i2, i3) && isHkOrUsMenu(i)) {
            return hasPerm121();
        } else {
            return isTypeGroupB(i);
        }
    }

    public static boolean hasDerivPerm() {
        return hasPermCode(610);
    }

    public static boolean hasPerm607() {
        return hasPermCode(607);
    }

    /**
     * i is the market and i2 the type; str is only dereferenced once the type is 1 and the market
     * is 1 or 2, so a null code throws only then. Market 1 accepts "000001", market 2 accepts
     * "399001", "399005" and "399006".
     */
    public static boolean isIndexCodeMatch(int i, int i2, String str) {
        if (i2 == 1 && i == 1 && str.equals("000001")) {
            return true;
        }
        if (i2 == 1 && i == 2 && str.equals("399001")) {
            return true;
        }
        if (i2 == 1 && i == 2 && str.equals("399005")) {
            return true;
        }
        return i2 == 1 && i == 2 && str.equals("399006");
    }

    // In the special app mode, menus 37-39 need level 3 and menus 43-44 need level 2
    public static boolean isTouguLevelOk(int i) {
        if (HqStockTypeUtil.isSpecialAppMode()) {
            if (isType37to39(i) || isType43or44(i)) {
                int iA = TouguManager.getInstance().getLevel();
                // Menu 38 at level 2 fails the first test; menu 43 at level 2 passes, since each
                // test applies only to its own menu group.
                if (!isType37to39(i) || iA >= 3) {
                    return !isType43or44(i) || iA >= 2;
                }
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Used by isMenuPermitted for markets 3 and 21: the level permission opens every menu,
     * otherwise code 121 opens all but menus 25-29, 34 and 35.
     */
    private static boolean isSpecialMenuAllowed(int i, int i2) {
        if (hasLevelPerm(i2)) {
            return true;
        }
        return hasMarketPerm() && i != 34 && i != 35 && i != 25 && i != 26 && i != 27 && i != 28 && i != 29;
    }

    public static boolean isSpecialCodeMatch(int i, int i2, String str) {
        return i2 == 1 && i == 3 && str.equals("999999");
    }

    public static boolean isKLineActive() {
        return KLineMenuManager.getInstance().getCycle() == 1;
    }

    /**
     * Menu 50 gives 1, 48 gives 3, 46 gives 4 and 57 gives 5; any id outside these eight gives 0,
     * and isTypeList accepts exactly the same eight ids.
     */
    public static int getMenuGroup(int i) {
        if (i == 49 || i == 50) {
            return 1;
        }
        if (i == 45 || i == 48) {
            return 3;
        }
        if (i == 46) {
            return 4;
        }
        return (i == 47 || i == 56 || i == 57) ? 5 : 0;
    }

    public static boolean isTypeGroup40to42(int i) {
        return i == 42 || i == 41 || i == 40;
    }

    /**
     * Market 9 passes for any type; markets 1 and 2 pass unless the type is 3, 6, 7 or 127.
     */
    public static boolean isMenuFor9(int i, int i2) {
        if (i == 9) {
            return true;
        }
        return (i == 1 || i == 2) && !(i2 == 3 || i2 == 7 || i2 == 6 || i2 == 127);
    }

    public static boolean isAnyOf3_11(int i, int i2) {
        return i == 3 && i2 == 11;
    }

    public static boolean isType9or21(int i) {
        return i == 9 || i == 21;
    }

    public static boolean isTypeOf3_10(int i, int i2) {
        return i == 3 && i2 == 10;
    }

    /**
     * Menu ids accepted outright in the other family: 0, 1, 3-14, 22, 33, 37-39 and 43-54; any id
     * reaching the innermost default is refused.
     */
    private static boolean isTypeGroupA(int i) {
        if (i == 0 || i == 1 || i == 22 || i == 33) {
            return true;
        }
        switch (i) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return true;
            default:
                switch (i) {
                    case 37:
                    case 38:
                    case 39:
                        return true;
                    default:
                        switch (i) {
                            case 43:
                            case 44:
                            case 45:
                            case 46:
                            case 47:
                            case 48:
                            case 49:
                            case 50:
                            case 51:
                            case 52:
                            case 53:
                            case 54:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }

    public static boolean isMarketType12(int i, int i2) {
        return (i == 1 || i == 2) && (i2 == 2 || i2 == 4 || i2 == 8);
    }

    /**
     * Fallback list for stocks in no family: 0, 1, 3-10, 12-14, 33, 43 and 44.
     */
    private static boolean isTypeGroupB(int i) {
        if (i == 0 || i == 1 || i == 33 || i == 43 || i == 44) {
            return true;
        }
        switch (i) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return true;
            default:
                switch (i) {
                    case 12:
                    case 13:
                    case 14:
                        return true;
                    default:
                        return false;
                }
        }
    }

    public static boolean isMarketType2347(int i, int i2) {
        return (i == 1 || i == 2) && (i2 == 2 || i2 == 3 || i2 == 4 || i2 == 7 || i2 == 8);
    }

    /**
     * Used for the code/type and market 9 families; the same ids as isTypeGroupA but without 11
     * and with 56 and 57 added.
     */
    private static boolean isTypeGroupC(int i) {
        if (i == 0 || i == 1 || i == 22 || i == 33 || i == 56 || i == 57) {
            return true;
        }
        switch (i) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return true;
            default:
                switch (i) {
                    case 12:
                    case 13:
                    case 14:
                        return true;
                    default:
                        switch (i) {
                            case 37:
                            case 38:
                            case 39:
                                return true;
                            default:
                                switch (i) {
                                    case 43:
                                    case 44:
                                    case 45:
                                    case 46:
                                    case 47:
                                    case 48:
                                    case 49:
                                    case 50:
                                    case 51:
                                    case 52:
                                    case 53:
                                    case 54:
                                        return true;
                                    default:
                                        return false;
                                }
                        }
                }
        }
    }

    public static boolean isMarketType13(int i, int i2) {
        return (i == 1 || i == 2) && i2 == 3;
    }

    public static boolean isType20(int i) {
        return i == 20;
    }

    public static boolean isMarketType15(int i, int i2) {
        return (i == 1 || i == 2) && i2 == 5;
    }

    public static boolean isType10(int i) {
        return i == 10;
    }

    public static boolean isMarketType11(int i, int i2) {
        return (i == 1 || i == 2) && i2 == 1;
    }

    public static boolean isType3or21(int i) {
        return i == 3 || i == 21;
    }

    public static boolean isMarketType110(int i, int i2) {
        return (i == 1 || i == 2) && i2 == 10;
    }

    /**
     * Market group whose level code is 127 in hasLevelPerm and whose menus go through
     * isMenuVisible.
     */
    public static boolean isMarketSet(int i) {
        return i == 1 || i == 2 || i == 4 || i == 7 || i == 9 || i == 20;
    }

    public static boolean isMarketType119(int i, int i2) {
        return (i == 1 || i == 2) && i2 == 19;
    }

    public static boolean isType1_18(int i, int i2) {
        return i == 1 && i2 == 18;
    }

    /**
     * i is the market, i2 the type. Markets 1 and 2 with type 1, 6, 7, 9, 10 or 127 pass at once;
     * any other stock passes when its market is 4, 7, 10, 16, 20, or 3 with a type other than 10
     * and 11. For example market 2 type 8 is refused.
     */
    public static boolean isCodeOrTypeMenu(int i, int i2, String str) {
        if ((i != 1 && i != 2) || !(i2 == 6 || i2 == 7 || i2 == 9 || i2 == 10
                || i2 == 127 || i2 == 1)) {
            if (i == 20) {
                return true;
            }
            if (i == 16) {
                return true;
            }
            if (i == 10) {
                return true;
            }
            if (i == 7) {
                return true;
            }
            if (i == 4) {
                return true;
            }
            return i == 3 && i2 != 10 && i2 != 11;
        }
        return true;
    }

    public static boolean isTypeList(int i) {
        return i == 49 || i == 50 || i == 45 || i == 46 || i == 47 || i == 48 || i == 56 || i == 57;
    }

    public static boolean isType1_22(int i, int i2) {
        return i == 1 && i2 == 22;
    }

    public static boolean isType9(int i) {
        return i == 9;
    }

    /**
     * Market 1 type 22, or type 5 in market 1 or 2.
     */
    public static boolean isType1_22OrType5(int i, int i2) {
        if (i == 1 && i2 == 22) {
            return true;
        }
        return (i == 1 || i == 2) && i2 == 5;
    }

    public static boolean isType37to39(int i) {
        return i == 37 || i == 38 || i == 39;
    }

    public static boolean isTypeGroupD(int i) {
        return i == 15 || i == 16 || i == 20 || i == 21 || i == 24;
    }

    public static boolean isType2_7(int i, int i2) {
        return i == 2 && i2 == 7;
    }

    public static boolean isTypeGroupE(int i) {
        return i == 17 || i == 18 || i == 19 || i == 23;
    }

    public static boolean isType43or44(int i) {
        return i == 43 || i == 44;
    }

    /**
     * The second argument is not read; only the market decides.
     */
    public static boolean isType3or17(int i, int i2) {
        return i == 3 || i == 17 || i == 21 || i == 22;
    }

    public static boolean isTypeGroupF(int i) {
        return i == 4 || i == 6 || i == 7 || i == 11 || i == 12 || i == 13 || i == 14 || i == 15;
    }

    public static boolean isType18or19(int i) {
        return i == 18 || i == 19;
    }

    public static boolean isType16or10(int i) {
        return i == 16 || i == 10;
    }

    public static boolean isType16(int i) {
        return i == 16;
    }
}
