/*
 * Shows a list column's sort state as a skin-matched icon and text colour, and returns a sorted
 * copy of a stock list ordered by one quote field. Both use the same direction codes: 0 unsorted,
 * 1 ascending, 2 descending.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortDrawableUtils {

    public static void setSortIcon(Context context, TextView tv, int currentSortDir) {
        if (tv == null) return;
        int sortstateResId = 0;

        // The default skin uses the plain icons and any other skin uses the black ones.
        boolean isDefualt = SkinManager.getInstance().isDefaultSkin();
        // A direction outside 0..2 leaves the drawable unchanged, but the text colour below is
        // still set.
        if (currentSortDir == 0) {
        // 默认状态
            sortstateResId = isDefualt ? R.mipmap.list_sort_normal : R.mipmap.list_sort_normal_black;
            DrawableUtils.setDrawable(context, tv, sortstateResId);
        } else if (currentSortDir == 1) {
        // 升序
            sortstateResId = isDefualt ? R.mipmap.list_sort_up : R.mipmap.list_sort_up_black;
            DrawableUtils.setDrawable(context, tv, sortstateResId);
        } else if (currentSortDir == 2) {
        // 降序
            sortstateResId = isDefualt ? R.mipmap.list_sort_down : R.mipmap.list_sort_down_black;
            DrawableUtils.setDrawable(context, tv, sortstateResId);
        }
        // Only the unsorted state uses the secondary text colour; both sorted states use the main
        // colour.
        tv.setTextColor(SkinManager.getInstance().getColor(currentSortDir == 0 ? R.color.qlColorSecondText : R.color.qlColorTextmain));
    }

    /**
     * 行情数据排序
     */
    public static List<StockInfo> sortStocks(List<StockInfo> result, final int sortField, final int sortOrder) {
        // Sorts a copy, so the caller's list is left in its original order; result must be
        // non-null.
        List<StockInfo> list = new ArrayList<StockInfo>(result);
        Collections.sort(list, new Comparator<StockInfo>() {
            @Override
            public int compare(StockInfo o1, StockInfo o2) {
                // With order 0 the stocks are sorted by stockCode in ascending string order,
                // whatever the sortField.
                if (sortOrder == 0) {
                    return o1.stockCode.compareTo(o2.stockCode);
                } else {
                    long first1 = 0, first2 = 0;
                    // Only fields 5, 23, 111, 116 and 117 are compared; any other field makes all
                    // stocks equal, and the stable Collections.sort keeps their input order.
                    switch (sortField) {
                        case 5:
                            first1 = o1.field5;
                            first2 = o2.field5;
                            break;
                        case 23:
                            first1 = o1.field23;
                            first2 = o2.field23;
                            break;
                        case 111:
                            first1 = o1.field111;
                            first2 = o2.field111;
                            break;
                        case 116:
                            first1 = o1.field116;
                            first2 = o2.field116;
                            break;
                        case 117:
                            first1 = o1.field117;
                            first2 = o2.field117;
                            break;
                        default:
                            first1 = 0;
                            first2 = 0;
                            break;
                    }



                    // With order 1, values 10 and 20 give -1, so the 10 comes first (ascending);
                    // with order 2, the same pair gives 1, so the 20 comes first (descending).
                    if (first1 > first2) {
                        return sortOrder == 1 ? 1 : -1;
                    } else if (first1 < first2) {
                        return sortOrder == 2 ? 1 : -1;
                    } else {
                        return 0;
                    }
                }
            }
        });
        return list;
    }
}
