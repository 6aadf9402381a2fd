package com.obnonia.hstrade.common.bean;

import com.gallenor.trade.R;

public class SheetItem {
    /**
     * @describe(CN, 题目)
     * @describe(EN, name of the item.)
     */
    public String title;

    public int id;

    public int textColor;

    /**
     * textColor holds a color resource id, defaulting to qlColorTextBlue.
     */
    public SheetItem(String title) {
        this.textColor = R.color.qlColorTextBlue;
        this.title = title;
    }
}
