/*
 * Maps a bottom-toolbar menu id to its icon drawable, and a rise/fall period tab position to its
 * background shape. Each method keeps two parallel tables, one for the default skin and one for
 * the black variants, chosen by the boolean argument. Any unlisted id or type yields 0, so callers
 * get no resource rather than an exception.
 */
package com.obnonia.wealth.common.utils;

import com.obnonia.wealth.R;
import com.obnonia.wealth.app.QlgHqApp;

public class ResIDUtils {


    /**
     * 底部导航图标
     */
    public static int getToolbarIconRes(int menuId,boolean isDefualt){
        // Stays 0 when menuId matches no case in the chosen table.
        int resId = 0;
        // true selects the default-skin drawables and false the black ones; both switches use the
        // same case groups, so a new menu id must be added to both.
        if (isDefualt){
            // Several ids share one icon; for example 0 and 22 both map to the home selector, and
            // 5, 13, 20 and 26 all map to trade.
            switch (menuId) {
                case 0:
                case 22:
                    resId = R.drawable.toolbar_home_selector;
                    break;
                case 1:
                case 24:
                    resId = R.drawable.toolbar_selfcode_selector;
                    break;
                case 2:
                case 14:
                case 23:
                    resId = R.drawable.toolbar_hangqing_selector;
                    break;
                case 3:
                case 25:
                    resId = R.drawable.toolbar_news_selector;
                    break;
                case 5:
                case 13:
                case 20:
                case 26:
                    resId = R.drawable.toolbar_trade_selector;
                    break;
                case 4:
                case 15:
                    resId = R.drawable.toolbar_mine_selector;
                    break;
                case 21:
                    resId = R.drawable.toolbar_tougu_home_selector;
                    break;
                case 28:
                    resId = R.drawable.toolbar_tougu_selfcode_selector;
                    break;
                case 18:
                    // A user id equal to "1" picks the older drawable and any other id picks the
                    // "_new" variant; getUserId must not return null here, or equals throws.
                    if (QlgHqApp.getInstance().getUserId().equals("1")) {
                        resId = R.drawable.toolbar_tougu_hq_selector;
                    } else {
                        resId = R.drawable.toolbar_tougu_hq_selector_new;
                    }
                    break;
                case 16:
                    resId = R.drawable.toolbar_tougu_live_selector;
                    break;
                case 19:
                case 30:
                    // Ids 19 and 30 share the VIP icon, with the same user-id split as id 18.
                    if (QlgHqApp.getInstance().getUserId().equals("1")) {
                        resId = R.drawable.toolbar_tougu_vip_selector;
                    } else {
                        resId = R.drawable.toolbar_tougu_vip_selector_new;
                    }
                    break;
                case 17:
                    // The same "1" versus other split selects the mine icon for id 17.
                    if (QlgHqApp.getInstance().getUserId().equals("1")) {
                        resId = R.drawable.toolbar_tougu_mine_selector;
                    } else {
                        resId = R.drawable.toolbar_tougu_mine_selector_new;
                    }
                    break;
                case 27:
                    resId = R.drawable.toolbar_tougu_home_selector_new;
                    break;
            }
        }else {
            // Mirror of the default table with black drawables; the case groups must stay
            // identical to the ones above.
            switch (menuId) {
                case 0:
                case 22:
                    resId = R.drawable.toolbar_home_selector_balck;
                    break;
                case 1:
                case 24:
                    resId = R.drawable.toolbar_selfcode_selector_balck;
                    break;
                case 2:
                case 14:
                case 23:
                    resId = R.drawable.toolbar_hangqing_selector_balck;
                    break;
                case 3:
                case 25:
                    resId = R.drawable.toolbar_news_selector_balck;
                    break;
                case 5:
                case 13:
                case 20:
                case 26:
                    resId = R.drawable.toolbar_trade_selector_balck;
                    break;
                case 4:
                case 15:
                    resId = R.drawable.toolbar_mine_selector_balck;
                    break;
                case 21:
                    resId = R.drawable.toolbar_tougu_home_selector_black;
                    break;
                case 28:
                    resId = R.drawable.toolbar_tougu_self_selector_black;
                    break;
                case 18:
                    // Same user-id split as in the default table, selecting the black hq
                    // drawables.
                    if (QlgHqApp.getInstance().getUserId().equals("1")) {
                        resId = R.drawable.toolbar_tougu_hq_selector_black;
                    } else {
                        resId = R.drawable.toolbar_tougu_hq_selector_black_new;
                    }
                    break;
                case 16:
                    resId = R.drawable.toolbar_tougu_live_selector_black;
                    break;
                case 19:
                case 30:
                    if (QlgHqApp.getInstance().getUserId().equals("1")) {
                        resId = R.drawable.toolbar_tougu_vip_selector_black;
                    } else {
                        resId = R.drawable.toolbar_tougu_vip_selector_black_new;
                    }
                    break;
                case 17:
                    if (QlgHqApp.getInstance().getUserId().equals("1")) {
                        resId = R.drawable.toolbar_tougu_mine_selector_black;
                    } else {
                        resId = R.drawable.toolbar_tougu_mine_selector_black_new;
                    }
                    break;
                case 27:
                    resId = R.drawable.toolbar_tougu_home_selector_black_new;
                    break;
            }
        }
        return resId;
    }

    /**
     * Type 1 gives the left tab shape, type 2 the right, and anything else 0; isSkin true selects
     * the plain shapes and false the black ones.
     */
    public static int getRiseFallBgRes(int type, boolean isSkin) {
        int shapeResId = 0;
        if (isSkin) {
            if (type == 1) {
                shapeResId = R.drawable.shape_risefall_period_left_selector;
            }else if (type == 2){
                shapeResId = R.drawable.shape_risefall_period_right_selector;
            }
        }else {
            if (type == 1) {
                shapeResId = R.drawable.shape_risefall_period_left_selector_balck;
            }else if (type == 2){
                shapeResId = R.drawable.shape_risefall_period_right_selector_balck;
            }
        }
        return shapeResId;
    }
}
