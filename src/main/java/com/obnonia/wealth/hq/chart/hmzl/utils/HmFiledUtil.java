/*
 * Static tables that turn a tab index into request settings and display cells. applyScrollFieldSet
 * writes the tab's field ids and codes into a caller's HVScrollFiledInfo. toFieldCode,
 * toSignalCode, toRotationCode and toEntryEnum map the same index to single values, each with its
 * own fallback for unknown indexes. The two create methods build StockItemData cells from a signal
 * byte, with colours from SkinManager, and no state is kept between calls.
 */
package com.obnonia.wealth.hq.chart.hmzl.utils;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlEntryEnum;
import com.gallenor.base.bean.StockItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HmFiledUtil {

    /**
     * Replaces field.fieldIds with the tab's ten ids and, for tabs 0 to 5, field.fieldCodes with
     * its twelve codes, then returns the ids from index 2 on. A null field gives null; fieldIds
     * must be non-null or clear() throws. For tab 0 the result is [5, 23, 111, 90037, 48, 90043,
     * 54, 90049].
     */
    public static List<Integer> applyScrollFieldSet(HVScrollFiledInfo field, int tabIdx) {
        if (field == null) {
            return null;
        }
        byte[] flags = null;
        List<Integer> orignList = new ArrayList<>();
        // Every tab shares the leading 30, 10, 5, 23 and the fifth id equals toFieldCode(tabIdx);
        // the other ids rise by one per tab, e.g. 90037 for tab 0 and 90042 for tab 5, and the
        // codes repeat the fifth id and the 48- and 54-based ids.
        if (tabIdx == 0) {
            Integer[] pagefield = {
                    30, 10, 5, 23, 111, 90037, 48, 90043, 54, 90049
            };
            flags = new byte[]{
                    32, 10, 5, 23, 111, 48, 54, 121, 1, 9, 11, 19
            };
            orignList.addAll(Arrays.asList(pagefield));
        } else if (tabIdx == 1) {
            Integer[] pagefield = {
                    30, 10, 5, 23, 116, 90038, 49, 90044, 55, 90050
            };
            orignList.addAll(Arrays.asList(pagefield));
            flags = new byte[]{
                    32, 10, 5, 23, 116, 49, 55, 121, 1, 9, 11, 19
            };
        } else if (tabIdx == 2) {
            Integer[] pagefield = {
                    30, 10, 5, 23, 117, 90039, 50, 90045, 56, 90051
            };
            orignList.addAll(Arrays.asList(pagefield));
            flags = new byte[]{
                    32, 10, 5, 23, 117, 50, 56, 121, 1, 9, 11, 19
            };
        } else if (tabIdx == 3) {
            Integer[] pagefield = {
                    30, 10, 5, 23, 118, 90040, 51, 90046, 57, 90052
            };
            orignList.addAll(Arrays.asList(pagefield));
            flags = new byte[]{
                    32, 10, 5, 23, 118, 51, 57, 121, 1, 9, 11, 19
            };
        } else if (tabIdx == 4) {
            Integer[] pagefield = {
                    30, 10, 5, 23, 119, 90041, 52, 90047, 58, 90053
            };
            orignList.addAll(Arrays.asList(pagefield));
            flags = new byte[]{
                    32, 10, 5, 23, 119, 52, 58, 121, 1, 9, 11, 19
            };
        } else if (tabIdx == 5) {
            Integer[] pagefield = {
                    30, 10, 5, 23, 120, 90042, 53, 90048, 59, 90054
            };
            orignList.addAll(Arrays.asList(pagefield));
            flags = new byte[]{
                    32, 10, 5, 23, 120, 53, 59, 121, 1, 9, 11, 19
            };
        }

        // Any other tabIdx leaves orignList empty and flags null, so fieldIds ends up empty,
        // fieldCodes keeps its earlier value and an empty list is returned.
        field.fieldIds.clear();
        field.fieldIds.addAll(orignList);
        if (flags != null) {
            field.fieldCodes = flags;
        }
        List<Integer> subList = new ArrayList<>();
        // Starting at 2 drops the first two ids (30 and 10) from the returned copy only; fieldIds
        // keeps all ten.
        for (int i = 2; i < orignList.size(); i++) {
            subList.add(orignList.get(i));
        }
        return subList;
    }

    /**
     * Tab 0 gives 111 and tabs 1 to 5 give 116 to 120, the fifth id applyScrollFieldSet uses; any
     * other index falls back to 111.
     */
    public static int toFieldCode(int idx) {
        int filed = 111;
        switch (idx) {
            case 0:
                filed = 111;
                break;
            case 1:
                filed = 116;
                break;
            case 2:
                filed = 117;
                break;
            case 3:
                filed = 118;
                break;
            case 4:
                filed = 119;
                break;
            case 5:
                filed = 120;
                break;
        }
        return filed;
    }

    /**
     * Returns 0, 1, 3, 2 for tabs 0 to 3 in that order; tab 4 and any other index give 0, the same
     * as tab 0.
     */
    public static byte toSignalCode(int tabIdx) {
        byte signal = (byte) 0;
        if (tabIdx == 0) {
            signal = (byte) 0;
        } else if (tabIdx == 1) {
            signal = (byte) 1;
        } else if (tabIdx == 2) {
            signal = (byte) 3;
        } else if (tabIdx == 3) {
            signal = (byte) 2;
        }
        return signal;
    }

    /**
     * Gives tabIdx + 2 for tabs 0 to 4, so tab 3 gives 5; any other index gives 2, the same as tab
     * 0.
     */
    public static byte toRotationCode(int tabIdx) {
        byte rotationCode = (byte) 2;
        if (tabIdx == 0) {
            rotationCode = (byte) 2;
        } else if (tabIdx == 1) {
            rotationCode = (byte) 3;
        } else if (tabIdx == 2) {
            rotationCode = (byte) 4;
        } else if (tabIdx == 3) {
            rotationCode = (byte) 5;
        } else if (tabIdx == 4) {
            rotationCode = (byte) 6;
        }
        return rotationCode;
    }


    /**
     * Tabs 3 and 4 share HJWD; tab 0 and any unlisted id give HMZF.
     */
    public static HmzlEntryEnum toEntryEnum(int tabId) {
        HmzlEntryEnum entry = HmzlEntryEnum.HMZF;
        if (tabId == 0) {
            entry = HmzlEntryEnum.HMZF;
        } else if (tabId == 1) {
            entry = HmzlEntryEnum.HMTJ;
        } else if (tabId == 2) {
            entry = HmzlEntryEnum.BDQN;
        } else if (tabId == 3 || tabId == 4) {
            entry = HmzlEntryEnum.HJWD;
        }
        return entry;
    }


    /**
     * Only 1 and -1 get their own text with the up or down skin colour; every other byte, 0
     * included, shows "--" in the main text colour.
     */
    public static StockItemData createRotationItem(byte signal) {
        StockItemData item = new StockItemData();
        if (signal == 1) {
            item.text = "轮动中";
            item.textColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
        } else if (signal == -1) {
            item.text = "轮空";
            item.textColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
        } else {
            item.text = "--";
            item.textColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        }
        return item;
    }

    /**
     * Unmatched bytes show "--"; the colour is yellow for every signal, so only the text varies.
     */
    public static StockItemData createHighLowItem(byte signal) {
        StockItemData item = new StockItemData();
        if (signal == 3) {
            item.text = "高";
        } else if (signal == 1) {
            item.text = "亏损";
        } else if (signal == 2) {
            item.text = "低";
        } else {
            item.text = "--";
        }
        item.textColor = SkinManager.getInstance().getColor(R.color.qlColorYellow);
        return item;
    }
}
